/*
 * Edits the amount of a withdrawal summary and hands the same object back to the caller. Input is
 * limited by LimitDigitsFilter and ten characters. confirm accepts a number that is not zero and
 * not above the balance, then makes one fee query. Only that query's success callback sets the
 * result and finishes, so after a failed query the screen stays open with totalWithDrawAmount
 * already rewritten.
 */
package com.talnevel.xs.core.ui.withdraw

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.WithdrawDataResp
import com.talnevel.xs.core.bean.WithdrawFeeRequest
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.LimitDigitsFilter
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.showToast
import com.zd.wfm.R
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_tx_modify_withdrawal_amount.*

/**
 * 修改提现金额
 * TxWithdrawalActivity 以 requestCode 257 带 "data"(WithdrawDataResp) 打开，
 * 确认后向服务端查询新金额的手续费（queryWithdrawFee），把改过 totalWithDrawAmount、
 * totalActualFee、totalActualAmount 的同一份数据以 "data" 和 RESULT_OK 返回。
 */
class TxModifyWithdrawalAmountActivity : UenBaseActivity() {

    private var wdr: WithdrawDataResp? = null

    private val withdrawModel by lazy {
        AndroidViewModelFactory(App.getApplication()).create(WithdrawViewModel::class.java)
    }

    override fun bindLayout(): Int = R.layout.activity_tx_modify_withdrawal_amount

    override fun initView() {
        setTitleText("修改提现金额")
        wdr = intent?.getParcelableExtra("data")

        tv_withdraw_balance.text = "可提现金额 ¥${AmountUtil.changeTwoDecimals(wdr?.totalWithDrawBalance)}"
        et_amount.filters = arrayOf<InputFilter>(LimitDigitsFilter(), InputFilter.LengthFilter(10))
        et_amount.setText(wdr?.totalWithDrawAmount ?: "")
        et_amount.setSelection(et_amount.text.length)

        btn_confirm.click {
            hideKeyboard(it)
            confirm()
        }
    }

    private fun confirm() {
        val text = et_amount.text.toString().trim()
        val amount = text.toBigDecimalOrNull()
        if (amount == null) {
            showToast("请输入提现金额")
            return
        }
        // compareTo ignores scale, so 0, 0.0 and 0.00 are all rejected, which equals would not do.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            showToast("提现金额不能为0")
            return
        }
        // 可提现余额缺失时按 0 处理，任何金额都超出
        val balance = wdr?.totalWithDrawBalance?.replace(",", "")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val data = wdr
        // A missing data object is reported with the same balance message, since there is nothing
        // to return.
        if (amount > balance || data == null) {
            showToast("提现金额不能大于可提现金额")
            return
        }
        // Normalised before the query, so the request and the later subtraction use the same text.
        data.totalWithDrawAmount = AmountUtil.changeTwoDecimals(text)
        val request = WithdrawFeeRequest(data.totalWithDrawAmount, data.channelWithDarws?.firstOrNull()?.channelType)
        withdrawModel.queryWithdrawFee(request, {
            data.totalActualFee = AmountUtil.changeTwoDecimals(it.withDrawFee)
            // Actual amount is amount minus fee, e.g. 100.00 − 0.60 = 99.40; toPlainString keeps
            // exponent notation out of the formatted string.
            data.totalActualAmount = AmountUtil.changeTwoDecimals(
                (BigDecimal(data.totalWithDrawAmount) - BigDecimal(data.totalActualFee)).toPlainString())
            setResult(Activity.RESULT_OK, Intent().putExtra("data", data))
            finish()
        }, true, true)
    }
}
