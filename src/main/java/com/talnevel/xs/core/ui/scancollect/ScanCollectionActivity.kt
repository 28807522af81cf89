/*
 * Collects a payment amount from an on-screen number pad and an optional note, then opens
 * MultiCodeScanActivity with both once camera and storage access are granted. initView sets up the
 * window, header and amount filters, binds the pad to the amount field and calls initListener.
 * initListener wires the amount cap, starts the blinking cursor and hooks up the note dialog.
 * Completing the pad calls scan, which either starts the scan screen directly or asks
 * EasyPermissions; its answer comes back through onRequestPermissionsResult and reaches
 * startMultiScan on success.
 */
package com.talnevel.xs.core.ui.scancollect

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.config.Constant
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.LimitDigitsFilter
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.isBlank
import com.talnevel.xs.core.utils.ext.showImage
import com.talnevel.xs.core.utils.ext.showKeyboard
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.utils.NumberUtils
import com.zd.wfm.R

import kotlinx.android.synthetic.main.scan_collection_activity_layout.*

import org.jetbrains.anko.startActivity
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class ScanCollectionActivity : UenBaseActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Blink timer for the cursor image, kept in a field so onDestroy can cancel it.
     */
    var cdt: CountDownTimer? = null
    /**
     * remark is the committed note sent as tradeInfo, while remarkTemp follows every keystroke in
     * the dialog and becomes remark only when the confirm button is tapped, so closing the dialog
     * with the close button discards the edit.
     */
    var remark: String = ""
    var remarkTemp: String = ""
    /**
     * Built on the first tap and reused afterwards, so the note field keeps its text between
     * openings.
     */
    private var noteDialog: Dialog? = null

    companion object {
        /**
         * Request code handed to EasyPermissions when asking for camera and storage together.
         */
        const val RC_CAMERA = 100
        const val MAX_INPUT_MONEY_LENGTH = 10       //输入金额控制长度为10位 （含小数点）
        const val MAX_INPUT_MONEY_VALUE = 99999.99  //输入金额最大限制
    }

    override fun bindLayout() = R.layout.scan_collection_activity_layout

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * 点击事件
     */
    private fun initListener() {
        num_pan.setOnCompleteListener {
            //权限处理 需要权限 如果有则执行下面 否则申请
            scan()
        }
        ed_payment_amount?.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                ed_payment_amount_hint.visibility = if (editable.isNullOrBlank()) View.VISIBLE else View.GONE

                var tempStr = editable.toString()
                // An empty field is left alone; only the hint toggle above applies.
                if (tempStr.isEmpty()) return
                // A trailing point is padded before conversion, so "123." is checked as "123.0".
                if (tempStr.endsWith(".")) {
                    tempStr += "0"
                }
                // Above the cap, the last character is dropped, so typing "100000" leaves "10000";
                // setText fires this watcher again, so the shorter text is checked in turn.
                if (NumberUtils.convertToDouble(tempStr) > MAX_INPUT_MONEY_VALUE) {
                    ed_payment_amount.setText(tempStr.subSequence(0, tempStr.length - 1))
                    return
                }
            }

        })
        startCursor()
        ll_add_notes.click {
            if (noteDialog == null) {
                noteDialog = CommonDialog(
                    this@ScanCollectionActivity,
                    R.style.Dialog_Fullscreen,
                    R.layout.dialog_add_note,
                    flag1 = false
                ).handle { d, v ->
                    val etNote = v.findViewById<EditText>(R.id.et_note)
                    etNote.addTextChangedListener(object : CommonTextWatcher {
                        override fun afterTextChanged(p0: Editable?) {
                            remarkTemp = p0.toString()
                        }

                    })
                    v.findViewById<RelativeLayout>(R.id.img_close).click {
                        d.dismiss()
                    }
                    v.findViewById<TextView>(R.id.tv_sure).click {
                        remark = remarkTemp
                        d.dismiss()
                    }
                }
                // Runs on both close and confirm, so the label and preview always follow the
                // committed remark: "修改" with the note shown, or "添加备注" with the preview hidden
                // when the remark is blank.
                noteDialog?.setOnDismissListener {
                    if (remark.isBlank()) {
                        tv_add_notes.text = "添加备注"
                    } else {
                        tv_add_notes.text = "修改"
                    }
                    tv_notes_content.text = remark
                    tv_notes_content.visibility = if (remark.isNullOrBlank()) View.GONE else View.VISIBLE
                }
                noteDialog?.setOnShowListener {
                    // Waits 100 ms after the dialog appears before raising the keyboard on the
                    // note field.
                    ll_add_notes?.postDelayed({
                        val etNote = noteDialog?.findViewById<EditText>(R.id.et_note)
                        etNote!!.showKeyboard()
                    }, 100)
                }
            }
            noteDialog?.show()

        }
    }

    private fun startCursor() {

        // Ticks every 500 ms for 1,000,000 ms, toggling the cursor on each tick, so it blinks once
        // a second for about 16.7 minutes and then stops, since onFinish does nothing.
        cdt = object : CountDownTimer(1000000, 500) {
            override fun onFinish() {

            }

            override fun onTick(p0: Long) {
                iv_cursor.visibility = if (iv_cursor.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

        }
        cdt?.start()
    }

    /**
     * 获取入参 进入下一步
     */
    private fun startMultiScan() {
        // The trimmed text is passed as a string, with no numeric parsing here.
        val tradeAmount =
            ed_payment_amount.text.trim().toString()
        //跳转到扫码页面
        startActivity<MultiCodeScanActivity>(
            "tradeAmount" to tradeAmount,
            "tradeInfo" to remark
        )
    }

    override fun initView() {
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        ImmersionBar.with(this)
            .statusBarColor(R.color.cF5F5F5)
            .navigationBarColor(R.color.cF5F5F5)
            .autoDarkModeEnable(true)
            .init()

        setTopBarColor(takeColor(R.color.cF5F5F5))
        setTitleText("收款")
        topLine.hide()
        tv_collection_to.text = AppConfig.shopName
        iv_head.showImage(
            AppConfig.userHeadUrl,
            placeholder = R.drawable.ic_mine_wfm_logo,
            error = R.drawable.ic_mine_wfm_logo
        )
        // Limits input to MAX_INPUT_MONEY_LENGTH characters, point included, alongside
        // LimitDigitsFilter.
        ed_payment_amount?.filters= arrayOf<InputFilter>(
            LimitDigitsFilter(), InputFilter.LengthFilter(MAX_INPUT_MONEY_LENGTH))
        //设置绑定键盘
        num_pan.bindEditText(ed_payment_amount)
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the blink timer so its ticks no longer touch views after the activity is
        // destroyed.
        cdt?.cancel()
        // Dismisses the reused note dialog if it is still open as the activity goes away.
        noteDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // When the user has chosen not to be asked again, only system settings can grant access,
        // so a dialog leads there with request code RC_SETTINGS; otherwise a toast is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 以下代码不要修改，配置AppSettingsDialog
            AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.rationale_camera_storage))
                .setTitle("温馨提示")
                .setNegativeButton("取消")
                .setPositiveButton("前往设置")
                .setRequestCode(Constant.PermissionSelectCode.RC_SETTINGS)
                .build().show()
        } else {
            showToast(getString(R.string.denied_relevant_authority))
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only CAMERA is checked here, so the scan screen opens once camera access is granted even
        // if storage is not.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startMultiScan()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun scan() {
        // Both camera and storage must already be held to skip the request; otherwise the
        // rationale is shown and the answer arrives with RC_CAMERA.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startMultiScan()
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this, getString(R.string.rationale_camera_storage), RC_CAMERA,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }
}
