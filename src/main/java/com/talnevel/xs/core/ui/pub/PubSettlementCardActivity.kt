/*
 * Shows the user's corporate settlement card and chooses, from the first card's review status,
 * whether to list it and what the bottom button offers. onResume reloads on every return, so
 * changes made on the add/modify or password screens appear here. getPubCardList keeps the full
 * server list in originalList, while the adapter ends up with at most the first card, and only
 * when its status is "2". The button label doubles as page state: the click handler set up in
 * initView reads it to pick between the password check, adding with prefilled data, or modifying.
 * A string event on EventBus closes the page.
 */
package com.talnevel.xs.core.ui.pub

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.bean.BankPubCardInfoResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showImageBg
import com.talnevel.xs.core.widget.CircleImageView
import com.yuyh.library.view.image.RounderImageView
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_pub_settlement_card_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class PubSettlementCardActivity : UenBaseActivity() {
    private lateinit var viewModel: PubSettlementCardViewModel
    /**
     * This is the full server result, kept even when the adapter shows nothing, so the button
     * handler can still pass the first card on.
     */
    var originalList: MutableList<BankPubCardInfoResponse> = mutableListOf()

    private val adapter = object : BaseAdapter<BankPubCardInfoResponse>() {
            override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: BankPubCardInfoResponse) {

                //银行图标
                holder.getView<RounderImageView>(R.id.iv_bg)?.apply {
                    this.showImageBg(t.bGIcons, R.drawable.bg_bank_red)
                }

                //银行LOGO
                holder.getView<CircleImageView>(R.id.iv_bank_logo)?.apply {
                    this.showImageBg(t.savePath, R.drawable.bank_card_default_v2)
                }

                //银行名称
                holder.getView<TextView>(R.id.tv_bank_name)?.apply {
                    this.text = t.bankName
                }

                //账户类型
                holder.getView<TextView>(R.id.tv_card_type)?.apply {
                    // The label is the same on every row and is not read from the card data.
                    this.text = "对公账户"
                }

                //银行卡号
                holder.getView<TextView>(R.id.tv_bank_card_no)?.apply {
                    this.text = t.cardNoShow
                }


                //卡片点击
                holder.itemView.click {
                    //只有审核成功的卡 才可以点击查看详情
                    if (t.cardCheckStatus == "2") {
                        //查看详情
                        t.id?.let {
                            // The card object travels as an intent extra alongside its id and a
                            // read-only show_type.
                            startActivity<AddPubSettlementCardActivity>(
                                "card_id" to it,
                                "show_type" to "show_type_only_look",
                                "card_info_key" to t
                            )
                        }
                    }
                }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_bank_card_pub_list
            }
        }


    private fun getPubCardList() {
        viewModel.getBankCardCommonList({ data ->
            adapter.setData(data)
            // Clearing first replaces the previous contents, so repeated onResume loads do not
            // pile up duplicates.
            originalList.clear()
            originalList.addAll(data as ArrayList<BankPubCardInfoResponse>)
            if (data.isEmpty()) {
                adapter.notifyDataSetChanged()
                //无数据，说明是第一次添加，不存在修改
                ll_card_tips.show()
                rv_card_list.hide()
                // The click handler in initView compares against this exact text.
                txvPubBankCard.text = "添加对公账户"
            } else {
                //判断当前卡片状态，然后判断文字
                val list = adapter.data
                if (list.isNotEmpty()) {
                    // Only the first card decides the page state. Any later cards in data are
                    // never displayed.
                    val currentItem = list[0]

                    /**
                     * [cardCheckStatus]  0	未提交基本信息
                     *                    1	基本信息待审核
                     *                    2	基本信息审核成功
                     *                    3	基本信息审核失败
                     */
                    val newList = mutableListOf<BankPubCardInfoResponse>()
                    // With status "0" or "1" the button is hidden. With "2" the card is listed and
                    // the label becomes "修改". With "3" the button shows with the add label and no
                    // card is listed. Any other value leaves the button's visibility as it was.
                    when (currentItem.cardCheckStatus) {
                        "0" -> {
                            //未提交信息 不展示按钮
                            btn_add_pub_bank_card.visibility = View.GONE
                        }
                        "1" -> {
                            //审核中 修改按钮和添加按钮都不展示
                            btn_add_pub_bank_card.visibility = View.GONE
                        }
                        "2" -> {
                            //审核通过 显示列表
                            btn_add_pub_bank_card.visibility = View.VISIBLE
                            newList.add(data[0])
                        }
                        "3" -> {
                            //审核拒绝 展示添加按钮
                            btn_add_pub_bank_card.visibility = View.VISIBLE
                        }
                    }

                    // newList is non-empty only in the "2" case, so every other status falls
                    // through to the add-account layout.
                    if (newList.isEmpty()) {
                        //添加对公账户
                        ll_card_tips.show()
                        rv_card_list.hide()
                        txvPubBankCard.text = "添加对公账户"
                    } else {
                        //修改
                        ll_card_tips.hide()
                        rv_card_list.show()
                        txvPubBankCard.text = "修改"
                    }

                    // This overrides the earlier setData(data), so the adapter holds zero or one
                    // card.
                    adapter.setData(newList)
                }
            }
        }, true)
    }

    private fun initRecyclerView() {
        rv_card_list.layoutManager = LinearLayoutManager(this)
        rv_card_list.adapter = adapter
    }

    override fun initView() {
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(PubSettlementCardViewModel::class.java)
        setTitleText("对公账户管理")
        initRecyclerView()
        btn_add_pub_bank_card.click {
            // This works only because getPubCardList sets exactly these two strings.
            if (txvPubBankCard.text == "添加对公账户") {
                // A non-empty list with the add label comes from a status other than "2", such as
                // a rejected "3" card. That card is reopened in modify mode with its existing
                // data.
                if (originalList.isNotEmpty()) {
                    val currentItem = originalList[0]
                    //带入卡片信息去添加
                    currentItem.id?.let {
                        startActivity<AddPubSettlementCardActivity>(
                            "card_id" to it,
                            "show_type" to "show_type_modify",
                            "card_info_key" to currentItem
                        )
                    }

                } else {
                    //先校验支付密码
                    startActivity<PayPwdVerifyActivity>()
                }
            } else if (txvPubBankCard.text == "修改") {
                // The modify label is set only when the first card has status "2", so originalList
                // is normally non-empty here.
                if (originalList.isNotEmpty()) {
                    val currentItem = originalList[0]
                    //带入卡片信息去修改
                    currentItem.id?.let {
                        startActivity<AddPubSettlementCardActivity>(
                            "card_id" to it,
                            "show_type" to "show_type_modify",
                            "card_info_key" to currentItem
                        )
                    }
                }
            }
        }
    }

    override fun bindLayout(): Int = R.layout.activity_pub_settlement_card_list

    /**
     * Any String posted on the bus arrives here, and only this exact value closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netState(event: String) {
        //收到关闭事件时结束页面
        if (event == "close_add_pub_card_page") {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, not only on first start, so the card's status and
        // the button text stay current.
        getPubCardList()
    }

}
