/*
 * Shows the result of one refund read from the launching intent, and keeps polling the server for
 * its final status while the screen is open. initView fills the views from the passed
 * OpenRefundResponse and posts two delayed messages to MyHandler: a one-second countdown and a
 * three-second refund query that reposts itself. Each query goes through
 * TuikuanViewModel.queryRefundInfo, and a status of S or F rewrites the state text and cancels
 * both messages. The back key, toolbar back and finish button all exit through dealStatus.
 */
package com.talnevel.xs.core.ui.bill

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.kproduce.roundcorners.RoundTextView
import com.talnevel.xs.core.bean.OpenRefundResponse
import com.talnevel.xs.core.bean.QueryRefundRequest
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.takeColor
import com.zd.wfm.R
import java.lang.ref.WeakReference

/**
 * 退款结果
 */
class TuikuanResultActivity : UenBaseActivity() {

    companion object {
        /**
         * Intent extra key for the launch type, which is compared with CLASS_TUIKUAN to choose the
         * result code and which time field is shown.
         */
        const val CLASS_TYPE = "type"
        const val KEY_DATA = "data"
        const val CLASS_TUIKUAN = "Tuikuan"
        const val CLASS_BILLDETAIL = "BillDetail"

        /**
         * Number of one-second ticks before polling stops, so status polling lasts about 60
         * seconds.
         */
        const val COUNT = 60
        const val MSG_COUNT = 101
        const val MSG_REQUEST = 102
    }

    /**
     * The handler reaches the activity only through a WeakReference, so request does nothing once
     * the activity has been collected.
     */
    private val mHandler: MyHandler by lazy {
        MyHandler(WeakReference(this))
    }

    class MyHandler(val activity: WeakReference<TuikuanResultActivity>) : Handler() {
        var mCount = COUNT
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 60 times count
                MSG_COUNT -> {
                    // Example: mCount starts at 60, and the 60th tick, about 60 s after initView,
                    // brings it to 0 and removes both message kinds, which ends polling after
                    // roughly 20 queries.
                    mCount--
                    if (mCount > 0) {
                        sendEmptyMessageDelayed(MSG_COUNT, 1000)
                    } else {
                        removeMessages(MSG_COUNT)
                        removeMessages(MSG_REQUEST)
                    }
                }
                // request refund info
                MSG_REQUEST -> {
                    request()
                    // This message is reposted before the async reply arrives, so a reply that
                    // ends polling removes the message that is already queued.
                    sendEmptyMessageDelayed(MSG_REQUEST, 3000)
                }
            }
        }

        private fun request() {
            val tradeActivity = activity.get()
            tradeActivity?.let {
                // Only the refund number is sent, and if tk is null the request carries null.
                val data = QueryRefundRequest(tradeActivity.tk?.refundNo)
                tradeActivity.viewModel.queryRefundInfo(data) {
                    // A null reply or any status other than S or F leaves the view unchanged, and
                    // polling continues.
                    if (it?.refundStatus == "S") {
                        tradeActivity.findViewById<TextView>(R.id.tv_tk_state)?.text = "退款成功"
                        removeMessages(MSG_COUNT)
                        removeMessages(MSG_REQUEST)
                    } else if (it?.refundStatus == "F") {
                        tradeActivity.findViewById<TextView>(R.id.tv_tk_state)?.apply {
                            this.text = "退款失败"
                            setTextColor(takeColor(tradeActivity, R.color.color_E20000))
                        }
                        removeMessages(MSG_COUNT)
                        removeMessages(MSG_REQUEST)
                    }
                }
            }
        }
    }

    private lateinit var viewModel: TuikuanViewModel

    /**
     * Set from the intent in initView; when no extra was passed, every field below gets a null or
     * empty value.
     */
    private var tk: OpenRefundResponse? = null
    private var type: String? = null
    /**
     * The back key, toolbar back and finish button all use this exit. Other launch types finish
     * without setting a result.
     */
    private fun dealStatus() {
        if (type == CLASS_TUIKUAN) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun bindLayout(): Int = R.layout.activity_tuikuan_result

    override fun back(view: View) {
        dealStatus()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        tk = intent?.getParcelableExtra(KEY_DATA)
        type = intent?.getStringExtra(CLASS_TYPE)

        // Both timers start here. The first query runs 3 s later, after viewModel has been
        // assigned below.
        mHandler.sendEmptyMessageDelayed(MSG_COUNT, 1000)
        mHandler.sendEmptyMessageDelayed(MSG_REQUEST, 3000)

        setTitleText("账单详情")

        // 初始化ViewModel
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(TuikuanViewModel::class.java)

        // A null or unlisted trade type leaves the layout's default icon and title.
        when (tk?.tradeType) {
            "2" -> {
                findViewById<ImageView>(R.id.iv_tk_icon).setImageResource(R.drawable.ic_bill_ali_item)
                findViewById<TextView>(R.id.tv_tk_title).text = "支付宝退款"
            }
            "0" -> {
                findViewById<ImageView>(R.id.iv_tk_icon).setImageResource(R.drawable.ic_bill_wfb_item)
                findViewById<TextView>(R.id.tv_tk_title).text = "新闪退款"
            }
            "3" -> {
                findViewById<ImageView>(R.id.iv_tk_icon).setImageResource(R.drawable.ic_bill_yinlian_item)
                findViewById<TextView>(R.id.tv_tk_title).text = "银联二维码退款"
            }
            "1" -> {
                findViewById<ImageView>(R.id.iv_tk_icon).setImageResource(R.drawable.ic_bill_wx_item)
                findViewById<TextView>(R.id.tv_tk_title).text = "微信退款"
            }
            "7" -> {
                findViewById<ImageView>(R.id.iv_tk_icon).setImageResource(R.drawable.ic_bill_xsf_item)
                findViewById<TextView>(R.id.tv_tk_title).text = "新闪付退款"
            }
        }

        // 退款金额
        findViewById<TextView>(R.id.tv_tk_amount)?.text =
                "-" + AmountUtil.changeTwoDecimals(tk?.refundAmount)

        // 状态
        findViewById<TextView>(R.id.tv_tk_state)?.setTextColor(takeColor(this, R.color.c404040))
        // The colour is reset to neutral first, and only F turns it red. An unknown status shows
        // an empty string.
        findViewById<TextView>(R.id.tv_tk_state)?.text = when (tk?.refundStatus) {
            "S" -> "退款成功"
            "F" -> {
                findViewById<TextView>(R.id.tv_tk_state)
                        ?.setTextColor(takeColor(this, R.color.color_E20000))
                "退款失败"
            }
            "I" -> "退款中"
            else -> ""
        }

        findViewById<TextView>(R.id.tv_tk_trade_no)?.text = tk?.refundNo

        // 时间
        findViewById<TextView>(R.id.tv_tk_time)?.text = when (type) {
            // The refund flow shows refundTime. Any other type, including null, shows finishTime.
            CLASS_TUIKUAN -> tk?.refundTime
            else -> tk?.finishTime
        }

        // 备注
        if (!tk?.refundRemark.isNullOrBlank()) {
            // The notes row is shown only when the remark is not null or blank.
            findViewById<RelativeLayout>(R.id.rl_tk_notes).show()
            findViewById<TextView>(R.id.tv_tk_notes)?.text = tk?.refundRemark
        }

        // 完成
        findViewById<RoundTextView>(R.id.tv_tk_finish)?.click {
            dealStatus()
        }

    }

    override fun onDestroy() {
        // Clears every pending count and request message, so no further queries run after the
        // screen is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes the back key so dealStatus can set the result before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dealStatus()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
