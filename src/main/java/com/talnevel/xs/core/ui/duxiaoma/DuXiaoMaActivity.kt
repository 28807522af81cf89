/*
 * Shows a merchant's payment QR code screen and lets the merchant claim a code or save it as an
 * image. initView loads merchant data through HomeViewModel. The callbacks fill the shared url, sn
 * and shopName fields, then render the QR bitmap, switch to the claimed layout and apply the
 * validity state. A blank url means no code has been claimed yet; that check gates rendering, the
 * submit button's action and validity updates. Request code 257 links the terminal binding screen
 * back to a validity refresh, and 1113 links the storage permission result back to savePicture.
 */
package com.talnevel.xs.core.ui.duxiaoma

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.dmcbig.mediapicker.PermissionManager
import com.kproduce.roundcorners.RoundTextView
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.home.HomeViewModel
import com.talnevel.xs.core.ui.terminal.TerminalManagementActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.PhotoUtil
import com.talnevel.xs.core.utils.PicUtil
import com.talnevel.xs.core.utils.QrCodeGenerator
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.ext.checkServicePolicy
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.textColor
import com.talnevel.xs.core.widget.CustomToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PermissionCallbacks so that EasyPermissions, fed from onRequestPermissionsResult, can
 * report grant and denial results back to this screen.
 */
class DuXiaoMaActivity: UenBaseActivity(),
    EasyPermissions.PermissionCallbacks {

    companion object {
        /**
         * Extra keys used to pass the code URL, serial number and shop name to DuRecvSuccActivity
         * after a successful save.
         */
        const val KEY_DXMURL = "dxmUrl"
        const val KEY_SN = "devNo"
        const val KEY_SHOP_NAME = "shopName"
    }

    /**
     * Null or blank until a view-model callback returns a code URL; most UI branches check this to
     * decide between the unclaimed and claimed states.
     */
    private var url: String? = null
    private var sn: String? = null
    private var shopName: String? = null

    private lateinit var homeViewModel: HomeViewModel
    override fun bindLayout(): Int {
        return R.layout.activity_duxiaoma
    }

    override fun initView() {
        setTitleText("申请收款码")
        // Calls the factory's create directly instead of fetching from a ViewModelStore, so this
        // activity builds its own HomeViewModel instance.
        homeViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(HomeViewModel::class.java)

        // Listeners are attached before the asynchronous load, so taps during loading see a null
        // url and take the claim path.
        initListener()
        requestCodeInfo()
    }

    private fun initListener(){
        //绑定终端
        findViewById<RelativeLayout>(R.id.rl_go_binding).click {
            // Request code 257 is matched in onActivityResult to refresh validity after binding.
            startActivityForResult<TerminalManagementActivity>(257)
        }

        findViewById<RoundTextView>(R.id.tv_buy_now).click {
            val params = mapOf("url" to H5UrlRouter.url(UrlEnum.MATERIASHOP))
            // The map is spread into vararg pairs, which anko turns into intent extras.
            startActivity<CommonWebActivity>(*params.toList().toTypedArray())
        }

        //用户协议
        findViewById<LinearLayout>(R.id.ll_agreement).click {
            val params = mapOf(
                "url" to H5UrlRouter.url(UrlEnum.PAYMENT_CODE_AGREEMENT),
                "show_title_bar" to true,
                "SHOW_TITLE_CONTENT" to resources.getString(R.string.payment_code_agreement_title_wfm)
            )
            startActivity<CommonWebActivity>(*params.toList().toTypedArray())
        }

        findViewById<TextView>(R.id.tv_submit).click {
            // A blank url means nothing is claimed, so the button claims; otherwise it saves the
            // code card as an image.
            if(url.isNullOrBlank()){//未领取二维码 -- 领取
                // request only runs once the service policy check succeeds; a failed check only
                // shows the policy tip dialog.
                checkServicePolicy(
                    onCheckSuccess = {request()},//已同意服务条款，直接领取
                    onCheckError = {checkTerminalDialog()}//未同意，弹窗确定是否同意服务条款
                )
            }else{//已领取二维码  -- 保存
                if (EasyPermissions.hasPermissions(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    savePicture()
                } else {
                    // If storage permission is missing, an explanatory dialog runs first; its
                    // positive action calls savePicture, which requests the permission itself if
                    // it is still absent.
                    PermissionManager.showDialogIfNecessary(
                        activity = this,
                        positiveAction = { savePicture() },
                        title = "",
                        rationale = getString(R.string.rationale_write_storage_desc),
                        negativeAction = ""
                    )
                }

            }
        }
    }

    /**
     * Tip dialog about the service policy with the title hidden; both buttons dismiss the dialog.
     */
    private fun checkTerminalDialog(){

        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_hint_common)
            .handle { dialog, view ->
                view.findViewById<TextView>(R.id.tv_title).hide()
                view.findViewById<TextView>(R.id.tv_content).apply {
                    text = resources.getString(R.string.str_service_policy_tip)
                    // The cast requires the content view's parent to be a LinearLayout; any other
                    // parent would throw ClassCastException.
                    setLayoutParams((layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin = ScreenUtil.dp2px(17.0f)
                    })
                }
                view.findViewById<TextView>(R.id.btn_negative).apply {
                    text = "取消"
                    textColor(R.color.c989898)
                    click { dialog.dismiss() }
                }
                view.findViewById<TextView>(R.id.btn_positive).apply {
                    text = "确定"
                    textColor(R.color.c414141)
                    click { dialog.dismiss() }
                }
            }.show()
    }


    //返回结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //刷新码的时间
        if(requestCode == 257){
            validityCodeRequest(false)
        }
    }

    //请求二维码信息
    fun requestCodeInfo(){
        //根据二维码信息展示
        homeViewModel.mercHomePage(type = "1"){
            // Fills the shared state from the type "1" home page data; a null result leaves url,
            // sn and shopName null, and the unclaimed layout stays in place.
            url = it?.dxmUrl
            sn = it?.devNo
            KLog.d("UenBaseActivity", "url" + url + "  --- sn" + sn)
            shopName = it?.shopName
            findViewById<TextView>(R.id.tv_shopName).text = shopName
            findViewById<TextView>(R.id.tv_shopName1).text = shopName
            findViewById<TextView>(R.id.tv_noSaveShopName).text = shopName

            // qrCode and refreshData both do nothing while url is blank, so they are safe to call
            // unconditionally here.
            qrCode()
            refreshData()
            // from=true lets an expired, unbound code raise validityDialog, but only on this
            // initial load.
            if(!url.isNullOrBlank()){
                //根据码的状态进展示
                validityCode(
                    isBind = it?.isBindDev,//是否绑定终端
                    usingStatus = it?.dxmUsingStatus,//嗖小码使用状态 1 正常
                    validDays = it?.dxmValidDays,//嗖小码有效期(天)
                    from = true
                )
            }

        }
    }

    //生成二维码并显示sn码
    private fun qrCode() {
        // Exceptions from QR generation are only printed, so the ImageView and serial number
        // fields keep their previous content.
        if(!url.isNullOrBlank()){
            try {
                //生成二维码
                val bitmap: Bitmap = QrCodeGenerator.createQRCodeBitmap(
                    url,
                    dip(160),
                    dip(160),
                    null
                )
                findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(bitmap)
                //显示sn码
                findViewById<TextView>(R.id.tv_sn).text = sn
                findViewById<TextView>(R.id.tv_sn1).text = sn
                findViewById<TextView>(R.id.tv_noSaveNo).text = sn
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //请求领取嗖小码
    private fun request() {
        // Claiming replaces url and sn, but shopName keeps the value from the earlier home page
        // load.
        homeViewModel.generateqrDxmCode {
            //重新设置码、sn
            url = it?.qrcodeUrl
            sn = it?.devNo
            qrCode()
            refreshData()
            //再判断码的状态
            validityCode(
                isBind = it?.isBindDev,//是否绑定终端
                usingStatus = it?.usingStatus,//嗖小码使用状态 1 正常
                validDays = it?.validDays,//嗖小码有效期(天)
                from = false
            )
            showToast("领取成功", CustomToast.SUCCESS)
        }
    }


    //请求二维码信息
    private fun validityCodeRequest(from: Boolean){
        // Without a claimed code there is no validity to show, so no request is made.
        if(!url.isNullOrBlank()) {
            //根据二维码信息展示
            homeViewModel.mercHomePage(type = "1") {
                validityCode(
                    isBind = it?.isBindDev,//是否绑定终端
                    usingStatus = it?.dxmUsingStatus,//嗖小码使用状态 1 正常
                    validDays = it?.dxmValidDays,//嗖小码有效期(天)
                    from = from
                )
            }
        }
    }


    /**
     * Switches to the claimed state: shows the serial number, swaps the bottom panels, marks the
     * agreement accepted, and turns the submit button into "save image".
     */
    private fun refreshData(){
        if(!url.isNullOrBlank()){
            //设置sn信息
            findViewById<TextView>(R.id.tv_sn).text = sn
            findViewById<TextView>(R.id.tv_sn1).text = sn
            findViewById<TextView>(R.id.tv_noSaveNo).text = sn
            //隐藏底部按钮
            findViewById<LinearLayout>(R.id.ll_not_lingqu).hide()
            findViewById<LinearLayout>(R.id.ll_lingqu).show()
            findViewById<TextView>(R.id.tv_agreement).text = "已同意"
            findViewById<TextView>(R.id.tv_submit).text = "保存图片"
            setTitleText("我的收款码")
        }
    }

    /**
     * 保存收款码图片，无存储权限时先申请
     */
    @AfterPermissionGranted(1113)
    private fun savePicture(){
        // @AfterPermissionGranted(1113) makes EasyPermissions call this method again once request
        // 1113 is granted, which is why the else branch requests with that same code.
        if(EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Waits 500 ms, then snapshots rl_mapai as a bitmap of how it is drawn on screen at
            // that moment.
            findViewById<RelativeLayout>(R.id.rl_mapai).postDelayed({
                val bitmap = PicUtil.convertViewToBitmap(findViewById<RelativeLayout>(R.id.rl_mapai))

                // The file name is the current time in milliseconds plus ".jpg", for example
                // 1712345678901.jpg. On success the code details go to DuRecvSuccActivity and this
                // screen finishes; on failure only a toast is shown.
                PhotoUtil.savePicture(bitmap, System.currentTimeMillis().toString() + ".jpg") {
                    closeLoading()
                    if (it) {
                        val params = mapOf(KEY_DXMURL to url, KEY_SN to sn,KEY_SHOP_NAME to shopName)
                        startActivity<DuRecvSuccActivity>(*params.toList().toTypedArray())
                        finish()
                    } else {
                        showToast("图片保存失败", CustomToast.ERROR)
                    }
                }
            },500)
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_write_storage),
                1113,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Permanent denial can only be undone in system settings, so an app settings dialog opens
        // with request code 1000; an ordinary denial only shows a toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).apply {
                setRationale(getString(R.string.rationale_write_storage))
                setTitle("温馨提示")
                setNegativeButton("取消")
                setPositiveButton("前往设置")
            }.setRequestCode(1000).build()
                .show()
        } else {
            showToast(getString(R.string.persission_save_photo))
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result is what lets EasyPermissions dispatch the callbacks and the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    //弹窗失效
    fun validityDialog(){
        // Expired-code dialog. "Bind now" opens terminal management with 257, so returning from it
        // triggers a validity refresh.
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_common_basic_2)
            .handle { dialog, view ->
                view.findViewById<TextView>(R.id.tv_title).apply{
                    text = "收款码已失效"
                }
                view.findViewById<TextView>(R.id.tv_content).apply{
                    text = "绑定终端情况下收款码可长期使用"
                }
                view.findViewById<TextView>(R.id.btn_negative).apply{
                    text = "暂不绑定"
                    click { dialog.dismiss() }
                }
                view.findViewById<TextView>(R.id.btn_positive).apply{
                    text = "立即绑定"
                    click { dialog.dismiss()
                        this@DuXiaoMaActivity.startActivityForResult<TerminalManagementActivity>(257) }
                }
            }.show()
    }


    //验证状态和有效期信息
    private fun validityCode(isBind: String?, usingStatus: String?, validDays: String?, from: Boolean){
        // With a url, a bound code (isBind "1") hides the binding entry and validity tag.
        // Otherwise, usingStatus "1" with validDays "30" shows "有效期30天". Any other status shows
        // "已失效" and opens validityDialog only when from is true.
        if(!url.isNullOrBlank()){
            if(isBind == "1"){
                findViewById<RelativeLayout>(R.id.rl_go_binding)?.hide()
                findViewById<RoundTextView>(R.id.tv_validity)?.hide()
            }else{
                findViewById<RelativeLayout>(R.id.rl_go_binding)?.show()
                findViewById<RoundTextView>(R.id.tv_validity)?.show()
                if(usingStatus == "1"){
                    findViewById<RoundTextView>(R.id.tv_validity)?.text = "有效期${validDays}天"
                }else{
                    findViewById<RoundTextView>(R.id.tv_validity)?.text = "已失效"
                    if(from){
                        validityDialog()
                    }
                }
            }
        }
    }


}
