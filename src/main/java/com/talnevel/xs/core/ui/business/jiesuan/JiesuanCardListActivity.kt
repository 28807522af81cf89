/*
 * Shows the user's bank cards and lets them pick the settlement card, sending each pick to the
 * server at once. initView loads the list through JiesuanCardListViewModel, checks the row whose
 * isdefaultSettleCard is "1", and then hands the list to the adapter. Tapping a row checks it
 * straight away and calls TixianViewModel.setMercDrawlOptions with that card's id. A success shows
 * a toast, and a failure restores the earlier check. selectedIndex is shared by the row binding
 * and these callbacks, so each change to it is followed by notifyDataSetChanged.
 */
package com.talnevel.xs.core.ui.business.jiesuan

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.FormatUtil
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showImageBg
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_jiesuan_card_list.*

class JiesuanCardListActivity : UenBaseActivity() {

    private lateinit var viewModel: JiesuanCardListViewModel
    internal lateinit var tixianViewModel: TixianViewModel

    // Index of the checked row. At -1 no row is checked, until the loaded list marks a default
    // card.
    var selectedIndex: Int = -1

    // Binds each card row and handles its taps, reading and writing the activity's selectedIndex.
    private val adapter = object : BaseAdapter<BankCardInfoResponse>() {
        override fun onBindViewHolderImpl(
            holder: BaseViewHolder,
            position: Int,
            t: BankCardInfoResponse
        ) {
            //背景图片
            holder.getView<ImageView>(R.id.iv_bg)
                ?.showImageBg(if (t.BGIcons.isNullOrEmpty()) "111" else t.BGIcons, R.drawable.bg_bank_red_1)
            //显示银行logo
            holder.getView<ImageView>(R.id.iv_logo)
                ?.showImageBg(if (t.savePath.isNullOrEmpty()) "222" else t.savePath, R.drawable.bank_card_default_3)

            //银行名
            holder.getView<TextView>(R.id.tv_bank_name)?.text = t.bankName
            //卡类型
            holder.getView<TextView>(R.id.tv_card_type)?.text = FormatUtil.cardType(t.cardType)
            //尾号
            holder.getView<TextView>(R.id.tv_card_no)?.text = t.cardNo?.takeLast(4)

            // The first row gets a 15dp top margin and later rows 10dp. The cast assumes the root
            // layout's params support margins.
            if (position == 0) {
                (holder.getView<RelativeLayout>(R.id.rootLayout)?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    ScreenUtil.dp2px(15f)
            } else {
                (holder.getView<RelativeLayout>(R.id.rootLayout)?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    ScreenUtil.dp2px(10f)
            }
            if (position == selectedIndex) {
                holder.getView<ImageView>(R.id.iv_checked)?.setImageResource(R.drawable.jiesuan_checked)
            } else {
                holder.getView<ImageView>(R.id.iv_checked)?.setImageResource(R.drawable.jiesuan_notchecked)
            }

            holder.itemView.click {
                // The check moves to the tapped row before the server answers, and a failed call
                // moves it back to the previously checked row.
                val previousIndex = selectedIndex
                selectedIndex = position
                notifyDataSetChanged()
                // The card id is sent as a string, and the two lambdas run only after the call
                // answers.
                tixianViewModel.setMercDrawlOptions(t.id.toString(),"1",{
                    showToast("更换成功", CustomToast.SUCCESS)
                },{
                    // If another row was tapped while this call was pending, selectedIndex no
                    // longer equals position. In that case the newer choice is kept and only the
                    // error toast shows.
                    if (selectedIndex == position) {
                        selectedIndex = previousIndex
                        notifyDataSetChanged()
                    }
                    showToast("更换失败", CustomToast.ERROR)
                })
            }
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_jiesuan_card_list
        }

    }

    override fun bindLayout(): Int {
        return R.layout.activity_jiesuan_card_list
    }

    override fun initView() {
        setTitleText("结算账户选择")

        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(JiesuanCardListViewModel::class.java)
        tixianViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(TixianViewModel::class.java)

        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        viewModel.getBankList({
            if (it != null) {
                // On an empty list, 0..-1 is an empty range. If several cards carry "1", the last
                // one wins: flags at indexes 1 and 3 leave selectedIndex at 3.
                for (i in 0..it.size - 1) {
                    if ("1" == it[i].isdefaultSettleCard) {
                        selectedIndex = i
                    }
                }
            }
            // selectedIndex is set before the data, so the first bind already shows the default
            // check.
            adapter.setData(it)
        }, true)
    }
}
