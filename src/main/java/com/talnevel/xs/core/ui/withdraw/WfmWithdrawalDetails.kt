/*
 * Shows the progress and details of one withdrawal. The trade number, withdrawal type and type
 * come from the launching intent and go into a bill-detail request to a BillViewModel. All view
 * work happens in that request's callback. There, the trade status picks which step row is shown
 * and how the three-step timeline is coloured and labelled. Then the content panel is filled, the
 * remark row is shown only if a remark exists, and the customer-service button is wired to a web
 * page.
 */
package com.talnevel.xs.core.ui.withdraw

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.kproduce.roundcorners.RoundLinearLayout
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.bill.BillViewModel
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ScreenUtil
import com.zd.wfm.R
import org.jetbrains.anko.startActivity

class WfmWithdrawalDetails : UenBaseActivity() {

    /**
     * Assigned at the start of initView, before the detail request uses it.
     */
    private lateinit var viewModel: BillViewModel

    override fun bindLayout(): Int = R.layout.view_stub_withdraw_detail_wfm

    override fun initView() {
        setTitleText("提现")
        val llstate1: LinearLayout = findViewById(R.id.llState1)
        // The first state row is always hidden; the status branches below reveal llState2 or
        // llState3 instead.
        llstate1.hide()
        // Missing tradeNo or type become empty strings, but withdrawType may stay null and is
        // passed through unchanged.
        val tradeNo = intent?.getStringExtra("tradeNo") ?: ""
        val withdrawType = intent?.getStringExtra("withdrawType")
        val type = intent?.getStringExtra("type") ?: ""
        // Calling create on the factory directly builds a new instance each time, rather than one
        // held in the activity's ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(BillViewModel::class.java)

        // Positional arguments: tradeNo is the seventh and type the tenth; the remaining slots are
        // zero or empty.
        val request =
            BillListRequest(0, 0, "", "", "", "", tradeNo, "", "", type, "", withDrawType = withdrawType)
        // The callback receives the detail record, and every view update in this screen runs
        // inside it.
        viewModel.getBillDetailV2(request) {
            when(it.tradeStatus){
                "S"->{
                    val llState3: LinearLayout = findViewById(R.id.llState3)
                    llState3.show()
                    findViewById<TextView>(R.id.tvTime1).text = it.tradeDate + "发起提现"
                    findViewById<TextView>(R.id.tvText2).setTextColor(takeColor(WfmWithdrawalDetails@this,R.color.c242424))
                    findViewById<TextView>(R.id.tvTime2).text = "预计" + it.preToAccountDate + "前到账"
                    findViewById<TextView>(R.id.tvText3).setTextColor(takeColor(WfmWithdrawalDetails@this,R.color.c242424))
                    findViewById<TextView>(R.id.tvTime3).apply {
                        this.show()
                        text = it.finishTime + "到账"
                    }
                }
                "I"->{
                    val llState2: LinearLayout = findViewById(R.id.llState2)
                    llState2.show()
                    findViewById<TextView>(R.id.tvTime1).text = it.tradeDate + "发起提现"
                    findViewById<TextView>(R.id.tvText2).setTextColor(takeColor(WfmWithdrawalDetails@this,R.color.c242424))
                    findViewById<TextView>(R.id.tvTime2).text = "预计" + it.preToAccountDate + "前到账"
                }
                "F"->{
                    val llState3: LinearLayout = findViewById(R.id.llState3)
                    llState3.show()
                    findViewById<TextView>(R.id.tvTime1).text = it.tradeDate + "发起提现"
                    findViewById<TextView>(R.id.tvText2).setTextColor(takeColor(WfmWithdrawalDetails@this,R.color.c242424))
                    findViewById<TextView>(R.id.tvTime2).text = "预计" + it.preToAccountDate + "前到账"
                    findViewById<TextView>(R.id.tvText3).apply {
                        setTextColor(takeColor(this@WfmWithdrawalDetails,R.color.c242424))
                        text = "提现失败"
                    }
                    findViewById<TextView>(R.id.tvTime3).apply {
                        this.hide()
                    }
                    findViewById<ImageView>(R.id.ivState3).apply {
                        setImageResource(R.drawable.balance_state_failure)
                    }
                    findViewById<TextView>(R.id.tvText3).apply {
                        // The cast requires the parent's layout params to be MarginLayoutParams.
                        // requestLayout makes the new 6dp bottom margin take effect.
                        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.bottomMargin = ScreenUtil.dp2px(6f)
                        requestLayout()
                    }
                }
            }
            // 提现详细
            val fl_withdrawContent: FrameLayout = findViewById(R.id.fl_withdrawContent)
            fl_withdrawContent.show()
            findViewById<TextView>(R.id.tvWithdrawAmount).text = "¥ " + it.tradeAmount
            // The fee is shown with a minus sign before the yen symbol, for example "- ¥2.00".
            findViewById<TextView>(R.id.tvWithdrawalFee).text = "- ¥" +it.drawFee
            findViewById<TextView>(R.id.tvWithdrawBank).text = it.transferWay
            findViewById<TextView>(R.id.tvWithdrawNo).text = it.tradeNo
            findViewById<TextView>(R.id.tvWithdrawalWay).text = it.withDrawTypeDesc
            findViewById<TextView>(R.id.tvIncomeSource).text = it.incomeSource
            // 提现备注
            if (it.withdrawRemark.isNullOrEmpty().not()) {
                val rl_remark: RelativeLayout = findViewById(R.id.rlRemark)
                rl_remark.show()
                findViewById<TextView>(R.id.tvRemark).text = it.withdrawRemark
            }

            // 提现联系客服
            findViewById<RoundLinearLayout>(R.id.llKeFu).click {
                startActivity<CommonWebActivity>(
                    "url" to H5UrlRouter.url(UrlEnum.CUSTOMER),
                    "show_title_bar" to true,
                    "SHOW_TITLE_CONTENT" to "我的客服"
                )
            }
        }
    }
}
