/*
 * Lets the user pick a bank card and returns the choice to the calling screen instead of sending
 * it anywhere. The caller passes the current index in the "position" extra, and initView loads the
 * cards through JiesuanCardListViewModel. The adapter checks the row at that index. Tapping a row
 * puts its position into the result Intent under the same "position" key and finishes with
 * RESULT_OK.
 */
package com.talnevel.xs.core.ui.business.jiesuan

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.FormatUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showImageBg
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_jiesuan_card_list_new.*

class JiesuanCardListNewActivity : UenBaseActivity() {

    private lateinit var viewModel: JiesuanCardListViewModel

    // Defaults to 0, so without a "position" extra the first card shows as checked.
    private var selectedIndex: Int = 0

    private val adapter = object : BaseAdapter<BankCardInfoResponse>() {
        override fun onBindViewHolderImpl(
            holder: BaseViewHolder,
            position: Int,
            t: BankCardInfoResponse
        ) {
            //背景图片
            holder.getView<ImageView>(R.id.iv_bg)
                ?.showImageBg(t.BGIcons, R.drawable.bg_bank_red_1)
            //显示银行logo
            holder.getView<ImageView>(R.id.iv_logo)
                ?.showImageBg(t.savePath, R.drawable.bank_card_default_3)

            //卡类型
            var cardType = FormatUtil.cardType(t.cardType)
            // Accounts of type "BC" show the tvBroughtAccount label and drop the card-type text
            // after the bank name. Other accounts hide the label explicitly, since a recycled row
            // may still be showing it.
            if ("BC" == t.bankAccountType) {
                holder.getView<TextView>(R.id.tvBroughtAccount)?.show()
                cardType = ""
            } else {
                holder.getView<TextView>(R.id.tvBroughtAccount)?.hide()
            }

            //银行名
            holder.getView<TextView>(R.id.tv_bank_name)?.text = t.bankName + cardType

            //尾号
            holder.getView<TextView>(R.id.tv_card_no)?.text = "**** " + t.cardNo?.takeLast(4)
            val ivChecked = holder.getView<ImageView>(R.id.iv_checked)
            if (position == selectedIndex) {
                ivChecked?.setImageResource(R.drawable.ic_jiesuan_checked_54)
            } else {
                ivChecked?.setImageResource(R.drawable.ic_jiesuan_notchecked_54)
            }

            // The result is the row's index in the list as loaded here, so the caller has to read
            // it against the same card order.
            holder.itemView.click {
                val intent = Intent()
                intent.putExtra("position", position)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_jiesuan_card_list_new
        }

    }

    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun requestBank() {
        viewModel.getBankList(
            {
                adapter.setData(it)
            }, true
        )
    }

    override fun bindLayout(): Int {
        return R.layout.activity_jiesuan_card_list_new
    }

    override fun initView() {
        // Read before the list loads, so the first bind checks the right row.
        selectedIndex = intent.getIntExtra("position", 0)
        setTitleText("结算账户选择")

        viewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(JiesuanCardListViewModel::class.java)
        initAdapter()
        requestBank()
    }

}
