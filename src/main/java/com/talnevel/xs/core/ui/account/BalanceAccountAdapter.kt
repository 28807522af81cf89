/*
 * Binds each withdrawal-account entry into an item_balance_account row, showing the bank icon, the
 * name, the last four digits of the card, a selection mark, a change-status label and the creation
 * time. The host stores a position through setSelectIndex, and each bind compares its position
 * against it to pick the checked or unchecked drawable. The callback fields hold no-op lambdas
 * until the host replaces them.
 */
package com.talnevel.xs.core.ui.account

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.talnevel.xs.core.bean.BalanceBankCardInfoListResponse
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.utils.FormatUtil
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showImageBg
import com.zd.wfm.R

/**
 * 商户提现账户
 */
class BalanceAccountAdapter : BaseAdapter<BalanceBankCardInfoListResponse>() {
    var checkCardListener: (Int, BankCardInfoResponse) -> Unit = { _, _ -> }
    var clickListener: (Int, BankCardInfoResponse) -> Unit = { _, _ -> }
    var clickCheckListener: (BankCardInfoResponse) -> Unit = { }
    /**
     * -1 matches no position, so every row shows the unchecked drawable until an index is set.
     */
    var selectedIndex = -1
    // 选择卡片下标
    fun setSelectIndex(index: Int) {
        // Only stores the index, so rows already bound keep their old drawable until they are
        // bound again.
        this.selectedIndex = index
    }

    companion object {
        const val TAG_CHECK_PROCESS = "校验中"
        const val TAG_CHECK_SUCCEED = "校验成功"
        const val TAG_CHECK_FAIL = "校验失败"
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: BalanceBankCardInfoListResponse) {
        // When savePath is null or empty, a fixed string is passed in its place, with
        // bank_card_default_3 as the default drawable.
        holder.getView<ImageView>(R.id.iv_icon)?.showImageBg(if (t.savePath.isNullOrEmpty()) "222" else t.savePath!!, R.drawable.bank_card_default_3)
        val tv_card_name = holder.getView<TextView>(R.id.tv_card_name)
        val tv_commonAccount_flag = holder.getView<TextView>(R.id.tv_commonAccount_flag)
        val tv_card_number = holder.getView<TextView>(R.id.tv_card_number)
        // takeLast keeps the final four characters, so a cardNo of 1234567890123456 shows 3456; a
        // shorter value shows whole, and a null cardNo sets null text.
        tv_card_number?.text = t.cardNo?.takeLast(4)
        val iv_checked = holder.getView<ImageView>(R.id.iv_checked)
        if (position == selectedIndex) {
            iv_checked?.setImageResource(R.drawable.jiesuan_checked)
        } else {
            iv_checked?.setImageResource(R.drawable.jiesuan_notchecked)
        }

        val tv_comAccount_process = holder.getView<TextView>(R.id.tv_comAccount_process)
        val tv_comAccount_wait = holder.getView<TextView>(R.id.tv_comAccount_wait)
        val tv_comAccount_fail = holder.getView<TextView>(R.id.tv_comAccount_fail)
        val tv_comAccount_time = holder.getView<TextView>(R.id.tv_comAccount_time)
        // Codes "1" to "5" each pick a label, while a null or any other code leaves the view's
        // previous text in place.
        t.changeStatus?.let {
            when(it){
                "1" ->{
                    tv_comAccount_fail?.text="已提交"
                }
                "2" ->{
                    tv_comAccount_fail?.text="校验中"
                }
                "3" ->{
                    tv_comAccount_fail?.text="待审核"
                }
                "4" ->{
                    tv_comAccount_fail?.text="成功"
                }
                "5" ->{
                    tv_comAccount_fail?.text="失败"
                }
            }
        }
        // BC accounts show the flag and the bare bank name; other accounts hide the flag and
        // append the text FormatUtil.cardType returns for cardType.
        if (t.bankAccountType == "BC") {
            tv_commonAccount_flag?.show()
            tv_card_name?.text = t.bankName
        } else {
            tv_commonAccount_flag?.hide()
            tv_card_name?.text = t.bankName + FormatUtil.cardType(t.cardType)
        }
        // Whether the status label shows depends on changeType, not changeStatus: only types 2, 3
        // and 4 show it, so a label set above can stay hidden.
        if(t.changeType=="2"|| t.changeType=="3"|| t.changeType=="4"){
            tv_comAccount_fail?.show()
        }else{
            tv_comAccount_fail?.hide()
        }
        // A null createTime skips the assignment, so the view keeps whatever text it had.
        if (t.createTime != null) {
            tv_comAccount_time?.text = t.createTime
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_balance_account
    }

}
