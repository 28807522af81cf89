/*
 * Shows the outcome of a scan payment from a ScanPayQueryResultResp passed in the intent under
 * COLLECTION_DATA. initView reads the response, picks the success or failure layout by its
 * tradeStatus and wires the button. The button leaves through MainActivity on success or restarts
 * ScanCollectionActivity otherwise, while the title-bar back and system back both start
 * MainActivity after the normal back handling.
 */
package com.talnevel.xs.core.ui.scancollect

import android.view.View

import com.talnevel.xs.core.bean.ScanPayQueryResultResp
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.takeColor
import com.zd.wfm.R
import org.jetbrains.anko.startActivity

import kotlinx.android.synthetic.main.scan_collection_result_layout.*

class ScanCollectionResultActivity : UenBaseActivity() {
    private var mScanPayResp: ScanPayQueryResultResp? = null

    companion object {
        const val COLLECTION_DATA = "collection_data"
        /**
         * Only "S" counts as success; any other tradeStatus, including null, takes the failure
         * path.
         */
        const val COLLECTION_SUCCESS = "S"
        const val COLLECTION_FAILED = "F"
    }

    override fun bindLayout(): Int = R.layout.scan_collection_result_layout

    /**
     * 点击事件
     */
    private fun initListener() {
        bt_sure.click {
            // A missing response fails this check and so restarts collection.
            if (this.mScanPayResp?.tradeStatus == COLLECTION_SUCCESS) {
                startActivity<MainActivity>()
            } else {
                //重新收款
                startActivity<ScanCollectionActivity>()
            }
        }
    }

    private fun initViewStatus(paymentStatus: String?) {
        if (paymentStatus == COLLECTION_SUCCESS) {
            title_bar_layout.visibility = View.INVISIBLE
            iv_result_icon.setImageResource(R.drawable.ic_vertify_succeed)
            tv_result.text = "支付成功"
            amount_layout.visibility = View.VISIBLE
            tv_pay_fail_hint.visibility = View.GONE
            // Falls back to "0.00" when the response has no amount.
            tv_amount.text = mScanPayResp?.tradeAmount?:"0.00"

            ll_success_layout.visibility = View.VISIBLE
            tv_name.text = AppConfig.shopName
            tv_note.text = mScanPayResp?.tradeInfo ?: "无"

            tv_failed_reason.visibility = View.GONE
            bt_sure.setBackgroundColor(takeColor(R.color.cF8F7F7))
            bt_sure.text = "完成"
            bt_sure.setTextColor(takeColor(R.color.c404040))
        } else {
            setTitleText("")

            topLine.hide()
            iv_result_icon.setImageResource(R.drawable.ic_vertif_fail)
            tv_result.text = "交易失败"
            amount_layout.visibility = View.GONE
            tv_pay_fail_hint.visibility = View.VISIBLE

            ll_success_layout.visibility = View.GONE

            tv_failed_reason.visibility = View.VISIBLE
            // Shows the server message when present, else a fixed failure text.
            tv_failed_reason.text = mScanPayResp?.respMsg ?: "支付失败"
            bt_sure.setBackgroundColor(takeColor(R.color.mainColor))
            bt_sure.text = "重新收款"
            bt_sure.setTextColor(takeColor(R.color.white))
        }
    }

    // super.back runs first, then MainActivity is started explicitly.
    override fun back(view: View) {
        super.back(view)
        startActivity<MainActivity>()
    }

    override fun initView() {
        intent?.let {
            // A missing extra yields null here, which leads to the failure layout.
            mScanPayResp = it.getSerializableExtra(COLLECTION_DATA) as ScanPayQueryResultResp?
            initViewStatus(mScanPayResp?.tradeStatus)
        }
        initListener()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        startActivity<MainActivity>()
    }
}
