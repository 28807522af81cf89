/*
 * Shows the merchant's terminals in a list split across two tabs and runs the flow for adding a
 * new terminal. initView creates both view models, observes the terminal list and the tab flag,
 * and loads the list through initData. An add tap goes through checkServicePolicy to a bottom
 * sheet, then either to the scanner (scanCode, onActivityResult, showTerminal) or to the manual
 * entry dialog. bindTerminal and bindTips first get one fresh location fix and then read the SN
 * and name already stored in viewModel. Permission results are passed to EasyPermissions so that
 * the @AfterPermissionGranted methods run again once access is granted.
 */
package com.talnevel.xs.core.ui.terminal

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationRequest
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.TerminalBindListResponse
import com.talnevel.xs.core.bean.TerminalBindRequest
import com.talnevel.xs.core.bean.TerminalPageStartBind
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.pub.PubSettlementCardViewModel
import com.talnevel.xs.core.ui.scan.ScanCodeActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.yuyh.library.utils.network.NetworkUtils
import com.talnevel.xs.core.utils.ext.checkServicePolicy
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ext.showImage
import com.talnevel.xs.core.widget.CustomToast
import com.talnevel.xs.core.widget.dialog.BottomDialog
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.zxing.client.android.ScanConfig
import com.zd.wfm.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * 收款工具
 *
 */
class TerminalManagementActivity: UenBaseActivity(), EasyPermissions.PermissionCallbacks{

    /**
     * Holds the terminal list, the tab flag and the SN and name typed into the add dialogs; it is
     * created in initView, so nothing may touch it before that runs.
     */
    lateinit var viewModel: TerminalViewModel
    /**
     * Used only by bindFromPubCard to start the card-binding request for devNo.
     */
    lateinit var pubViewModel: PubSettlementCardViewModel

    companion object{
        const val CODE_DATA= "data"
        const val RC_CAMERA = 1002
        const val RC_TIPS = 1003
        const val RC_TERMINAL = 1004
        const val RC_SETTINGS = 124
    }

    /**
     * Read from the CODE_DATA intent extra in initView; it is null when the extra is absent.
     */
    private var codeData: String? = ""
    /**
     * The last scanned code from ScanCodeActivity; a missing extra is stored as an empty string
     * and still opens the add dialog.
     */
    private var codeResult = ""
    /**
     * Dismissed by bindTerminal once the bind request has been sent; it stays null unless another
     * handler assigns it.
     */
    var bindTerminalDialog: Dialog? = null
    var bindTips:String? = null

    /**
     * Each row's status area depends on termType and, for termType "3", on reportStatus; every
     * branch sets visibility and text explicitly so a recycled row never keeps the previous item's
     * state.
     */
    private val adapter = object : BaseAdapter<TerminalBindListResponse>() {
        override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, data: TerminalBindListResponse) {
            val image = holder.getView(R.id.imgIcon) as ImageView?
            image?.showImage(data.devPicUrl)

            val tvTerminalName = holder.getView(R.id.tvTerminalName) as TextView?
            tvTerminalName?.text = data.deviceTypeName

            val tvTerminalTime = holder.getView(R.id.tvTerminalTime) as TextView?
            tvTerminalTime?.text ="开通时间：${data.devBindTime}"

            val tvTerminalModel = holder.getView(R.id.tvTerminalModel) as TextView?
            tvTerminalModel?.text ="设备型号：${data.deviceTypeCode}"

            val tvTerminalNumber = holder.getView(R.id.tvTerminalNumber) as TextView?
            tvTerminalNumber?.text = "${data.devNo}"

            // Missing totals are shown as "0.00" yuan and "0" trades instead of the text "null".
            val dailyTotalAmount = data.dailyTotalAmount?:"0.00" //当日收款金额
            val dailyTotalTradeCnt = data.dailyTotalTradeCnt?:"0"  //当日收款笔数

            val tvTurnover = holder.getView(R.id.tvTurnOver) as TextView?
            tvTurnover?.text ="当日合计：交易金额${dailyTotalAmount}元，交易笔数：${dailyTotalTradeCnt}笔"

            // termType "3" with no reportStatus yet hides the status text and shows the open
            // button, which gets the row's data so the bind dialog knows which device to open.
            if ("3"==data.termType && data.reportStatus==null){
                holder.getView<TextView>(R.id.tvBind)?.hide()
                holder.getView<View>(R.id.openShuakaLayout)?.show()
                holder.getView<TextView>(R.id.openShuakaTv)?.text = "刷卡开通"
                holder.getView<View>(R.id.openShuakaLayout)?.click(OnBindDialogClick(this@TerminalManagementActivity,data))
            }else{
                holder.getView<TextView>(R.id.tvBind)?.show()
                holder.getView<View>(R.id.openShuakaLayout)?.hide()
                // For termType "3", reportStatus "00", "02" and "03" each set a label and a
                // colour; "01" sets the failure label but then hides it in favour of the retry
                // button; any other code leaves the label empty.
                if ("3" == data.termType){
                    if ("00" == data.reportStatus){
                        holder.getView<TextView>(R.id.tvBind)?.text = "审核成功"
                        holder.getView<TextView>(R.id.tvBind)?.setTextColor(takeColor(this@TerminalManagementActivity, R.color.c404040))
                    }else if ("01" == data.reportStatus){
                        holder.getView<TextView>(R.id.tvBind)?.text = "审核失败"
                        holder.getView<TextView>(R.id.tvBind)?.setTextColor(takeColor(this@TerminalManagementActivity, R.color.cde252b))
                        holder.getView<TextView>(R.id.tvBind)?.hide()
                        holder.getView<View>(R.id.openShuakaLayout)?.show()
                        holder.getView<TextView>(R.id.openShuakaTv)?.text = "再次开通"
                        // The retry button gets only the activity, not the row data, unlike the
                        // first-time open button above.
                        holder.getView<View>(R.id.openShuakaLayout)?.click(OnBindCancelDialogClick(this@TerminalManagementActivity))
                    }else  if ("02" == data.reportStatus){
                        holder.getView<TextView>(R.id.tvBind)?.text = "待审核"
                        holder.getView<TextView>(R.id.tvBind)?.setTextColor(takeColor(this@TerminalManagementActivity, R.color.c488EE3))
                    }else if ("03" == data.reportStatus){
                        holder.getView<TextView>(R.id.tvBind)?.text = "处理中"
                        holder.getView<TextView>(R.id.tvBind)?.setTextColor(takeColor(this@TerminalManagementActivity, R.color.c488EE3))
                    }else{
                        holder.getView<TextView>(R.id.tvBind)?.text = ""
                    }
                }else{
                    // Other terminal types show bound or unbound from devStatus "1" or "0"; any
                    // other value clears the label.
                    if (data.devStatus=="0"){
                        holder.getView<TextView>(R.id.tvBind)?.text = "未绑定"
                        holder.getView<TextView>(R.id.tvBind)?.setTextColor(takeColor(this@TerminalManagementActivity, R.color.c404040))
                    }else if (data.devStatus=="1"){
                        holder.getView<TextView>(R.id.tvBind)?.text = "已绑定"
                        holder.getView<TextView>(R.id.tvBind)?.setTextColor(takeColor(this@TerminalManagementActivity, R.color.c404040))
                    }else{
                        holder.getView<TextView>(R.id.tvBind)?.text = ""
                    }
                }

            }
            // The bracketed bind state next to the device number appears only for termType "3"
            // with devStatus "0" or "1", and is hidden in every other case.
            if ("3" == data.termType){
                if (data.devStatus=="0"){
                    holder.getView<TextView>(R.id.posBindStatus)?.show()
                    holder.getView<TextView>(R.id.posBindStatus)?.text = "(未绑定)"
                }else if (data.devStatus=="1"){
                    holder.getView<TextView>(R.id.posBindStatus)?.show()
                    holder.getView<TextView>(R.id.posBindStatus)?.text = "(已绑定)"
                }else{
                    holder.getView<TextView>(R.id.posBindStatus)?.hide()
                }
            }else{
               holder.getView<TextView>(R.id.posBindStatus)?.hide()
            }
            // termType "1" uses the collection-settings label and hides the divider and daily
            // totals; all other types show the broadcast-settings label with the totals visible.
            if ("1"==data.termType){
               holder.getView<TextView>(R.id.tvSetting)?.text = "收款设置"
               holder.getView<View>(R.id.line)?.visibility = View.GONE
               holder.getView<TextView>(R.id.tvTurnOver)?.visibility= View.GONE
            }else{
                holder.getView<TextView>(R.id.tvSetting)?.text = "播报设置"
                holder.getView<View>(R.id.line)?.visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tvTurnOver)?.visibility= View.VISIBLE
            }
            // The settings handler gets this row's data object, so the screen it opens is tied to
            // the tapped terminal.
            holder.getView<TextView>(R.id.tvSetting)?.click(OpenBroadcastSettingsClick(data,this@TerminalManagementActivity))
        }
        // All rows use a single layout, whatever the viewType.
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_terminal_management
        }
    }

    /**
     * EasyPermissions calls this again after an RC_TERMINAL grant. It asks for one fresh fix on
     * the main looper, then validates the SN and name and sends the bind request.
     */
    @AfterPermissionGranted(RC_TERMINAL)
    fun bindTerminal(){
        //获取定位
        val manager = App.application.getLocationManager()
        val request = TencentLocationRequest.create()
            .setInterval(5000)
            .setAllowGPS(true)
            .setQQ("10001")
            .setRequestLevel(3)
        manager?.requestSingleFreshLocation(
            request,
            object : TencentLocationListener {
                override fun onLocationChanged(
                    location: TencentLocation?,
                    error: Int,
                    reason: String?
                ) {
                    // The fix is saved only when error is zero and location is present, so the
                    // coordinates sent below come from this fresh fix.
                    if (error != TencentLocation.ERROR_OK || location == null) {
                        if (!isFinishing && !isDestroyed) showToast("定位失败，请稍后重试",CustomToast.INFO)
                        return
                    }
                    // The fix is cached before the lifecycle check, so it is still saved even when
                    // the screen has already closed.
                    AppConfig.mLocation.setLocationData(location)
                    // Any later step touches UI or dialogs, so it must stop here if the activity
                    // is finishing or destroyed.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    // The SN and name are read from viewModel, which the add dialog fills; a blank
                    // value shows a toast and sends no request.
                    if (viewModel.terminalSN.value.isNullOrBlank()){
                        showToast("设备SN号不能为空",CustomToast.INFO)
                        return
                    }
                    if (viewModel.terminalName.value.isNullOrBlank()){
                        showToast("请设定名称",CustomToast.INFO)
                        return
                    }

                    val terminalBindRequest =  TerminalBindRequest(viewModel.terminalSN.value,viewModel.terminalName.value)
                    terminalBindRequest.longitude = AppConfig.mLocation.longitude.toString()
                    terminalBindRequest.latitude = AppConfig.mLocation.latitude.toString()
                    // "0" and a null runnable are passed, so no follow-up action runs after the
                    // result.
                    getTerminalBind(terminalBindRequest,"0",null)
                    // The dialog is closed as soon as the request is sent, before any server reply
                    // arrives.
                    bindTerminalDialog?.dismiss()
                }

                override fun onStatusUpdate(name: String?, status: Int, desc: String?) {}
            },
            Looper.getMainLooper()
        )
    }

    /**
     * Runs the same location and input checks as bindTerminal, but ends by showing the bind tips
     * dialog instead of sending a request; EasyPermissions calls it again after an RC_TIPS grant.
     */
    @AfterPermissionGranted(RC_TIPS)
    fun bindTips(){
        val manager = App.application.getLocationManager()
        val request = TencentLocationRequest.create()
            .setInterval(5000)
            .setAllowGPS(true)
            .setQQ("10001")
            .setRequestLevel(3)
        manager?.requestSingleFreshLocation(
            request,
            object : TencentLocationListener {
                override fun onLocationChanged(
                    location: TencentLocation?,
                    error: Int,
                    reason: String?
                ) {
                    // A failed or empty fix shows a toast only while the screen is alive, and
                    // nothing else happens.
                    if (error != TencentLocation.ERROR_OK || location == null) {
                        if (!isFinishing && !isDestroyed) showToast("定位失败，请稍后重试",CustomToast.INFO)
                        return
                    }
                    // Like bindTerminal, the fix is cached before the lifecycle check so later
                    // requests can use these coordinates.
                    AppConfig.mLocation.setLocationData(location)
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    if (viewModel.terminalSN.value.isNullOrBlank()){
                        showToast("设备SN号不能为空",CustomToast.INFO)
                        return
                    }
                    if (viewModel.terminalName.value.isNullOrBlank()){
                        showToast("请设定名称",CustomToast.INFO)
                        return
                    }
                    // BindTipsDialogBinder gets the activity so the dialog's buttons can call back
                    // into this screen.
                    CommonDialog(this@TerminalManagementActivity, R.style.UenCommonDialog, R.layout.hint_terminal_bind_tips).handle(BindTipsDialogBinder(this@TerminalManagementActivity)).show()
                }

                override fun onStatusUpdate(name: String?, status: Int, desc: String?) {}
            },
            Looper.getMainLooper()
        )
    }

    /**
     * Shows the common hint layout; CheckTerminalDialogInit fills in its content and buttons.
     */
    fun checkTerminalDialog() {
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_hint_common)
            .handle(CheckTerminalDialogInit).show()
    }

    /**
     * The bind is refused with a toast while GPS is off, even if a fix was already cached; the
     * runnable is handed to TerminalBindResultHandler, and errors go to TerminalBindErrorIgnored.
     */
    private fun getTerminalBind(data:TerminalBindRequest,openPayCard:String?,runnable: Runnable?){
        if(!NetworkUtils.isGpsEnabled()){
            showToast("需要开启定位权限，请您开启定位权限配置！")
            return
        }
        data.openPayCard =null
        viewModel.getTerminalBind(data,TerminalBindResultHandler(runnable,this), TerminalBindErrorIgnored)
    }

    /**
     * Passed as the device number to openBindBrushCard in bindFromPubCard.
     */
    var devNo: String? = ""
    /**
     * Both the success and the failure callbacks stop the pull-to-refresh spinner, so it does not
     * keep spinning after a failed load.
     */
    private fun initData() {
        viewModel.getTerminalList(
            {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            },
            {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            }
        )
    }

    /**
     * Needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is missing it asks for both under
     * RC_CAMERA, and the annotation runs this again after the grant.
     */
    @AfterPermissionGranted(RC_CAMERA)
    fun scanCode(){
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val config= ScanConfig.Builder()
                .setScanType(ScanConfig.ScanType.ALL_MODE)
                .setCornerColor(takeColor(this, R.color.c00c0c0c0))
                .setMaskColor(takeColor(this, R.color.c00c0c0c0))
                .setResultColor(takeColor(this, R.color.c00c0c0c0))
                .setPlayBeep(true)//设置是否开启声音提示
                .setPromptText("")
                .build()
            // Request code 100 is the one onActivityResult checks for; the "type" extra is passed
            // to the scanner as "ONE_D".
            startActivityForResult<ScanCodeActivity>(100, "scan_config" to config, "type" to "ONE_D")
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_camera_storage),
                RC_CAMERA,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Rechecks GPS before opening the full-screen add dialog, because binding from that dialog
     * needs a location fix; the scanned code prefills it.
     */
    fun showTerminal(codeResult: String){
        if(!NetworkUtils.isGpsEnabled()){
            showToast("需要开启定位权限，请您开启定位权限配置！")
            return
        }
        CommonDialog(this, R.style.Dialog_Fullscreen, R.layout.dialog_terminal_add).handle(TerminalScanDialogInit(codeResult, this)).show()
    }

    /**
     * The bottom sheet offers cancel, scan or manual entry; each handler gets the dialog so it can
     * close the sheet before going on.
     */
    fun showTerminalBindType(){
        BottomDialog(this, R.layout.dialog_terminal_bind_type).handle { d, v ->
            v.findViewById<TextView>(R.id.tvCancel).click(BottomDialogDismissClick(d))
            v.findViewById<TextView>(R.id.tvScan).click(ScanCodeBindTypeClick(this,d))
            v.findViewById<TextView>(R.id.tvTerminalEdit).click(TerminalScanFromBindTypeClick(d,this))
        }.show()
    }

    /**
     * The mall opens only when mallAppStatus is "1"; any other value shows a toast.
     */
    private fun toTerminalMall(){
        if (AppConfig.mallAppStatus == "1"){
            val preBaseUrl = H5UrlRouter.url(UrlEnum.TERMINAL_STORE)
            var merchantName = AppConfig.shopName
            // The shop name is encoded twice, so a space becomes "%20" and then "%2520", and it is
            // still percent-encoded after one round of decoding.
            merchantName = Uri.encode(Uri.encode(merchantName))
            // The access token and app id go in the query string of the page loaded by
            // CommonWebActivity.
            val url: String = preBaseUrl + "?authorization=" + AppConfig.accessToken + "&appId=" + AppConfig.appId + "&merchantName=" + merchantName
            Log.d("UenBaseActivity", "onBindViewHolderImpl() called")
            startActivity<CommonWebActivity>("url" to url)
        }else{
            showToast("商城升级中")
        }
    }

    /**
     * EventBus delivers this on the main thread, so the dialog in the success callback can be
     * shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindFromPubCard(event: TerminalPageStartBind)
    {
        // On success it shows a confirmation layout and then reloads the terminal list through the
        // named list and error actions.
        pubViewModel.openBindBrushCard(devNo, {
            CommonDialog(this, R.style.UenCommonDialog, R.layout.pos_esti_days_layout).handle(ConfirmLayoutDialogAction).show()
            viewModel.getTerminalList(BindFromPubCardListAction,BindFromPubCardErrorAction)
        }, true)
    }

    /**
     * Sets up both view models before anything else, because the observers, click handlers and
     * initData below all read viewModel.
     */
    override fun initView() {
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(TerminalViewModel::class.java)
        pubViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(PubSettlementCardViewModel::class.java)

        codeData = intent.getStringExtra(CODE_DATA)

        // The add button first passes checkServicePolicy, which is given one action that opens the
        // bind-type sheet and one that shows the terminal hint dialog.
        setTitleText("收款工具")

        findViewById<TextView>(R.id.linAddTerminal).click {
            checkServicePolicy(ShowTerminalBindTypeAction(this),CheckTerminalDialogAction(this))
        }

        findViewById<TextView>(R.id.tvGoTerminal).click {
            startActivity<CommonWebActivity>()
        }

        findViewById<RecyclerView>(R.id.recyclerViewTerminal).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewTerminal).adapter = adapter
        // Fires on every change to terminalList and chooses the collection or broadcast list by
        // isShowLeft; a null list fails the size check as non-empty, so the list view is shown
        // instead of the default page.
        viewModel.terminalList.observeForever {
            if (viewModel.isShowLeft.value==true){
                adapter.setData(viewModel.collectiontTerminalList.value)
                if (viewModel.collectiontTerminalList.value?.size != 0) {
                    findViewById<LinearLayout>(R.id.ll_default_page).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerViewTerminal).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_default_page).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recyclerViewTerminal).visibility = View.GONE
                }
            }else{
                adapter.setData(viewModel.broadcasterminalList.value)
                if (viewModel.broadcasterminalList.value?.size != 0) {
                    findViewById<LinearLayout>(R.id.ll_default_page).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recyclerViewTerminal).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_default_page).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recyclerViewTerminal).visibility = View.GONE
                }
            }

        }

        // The left tab only changes styling and the empty or list visibility; the adapter data is
        // swapped by the isShowLeft observer below once changeSelectedStatus(true) is applied.
        findViewById<LinearLayout>(R.id.llLeftType) .click {
            findViewById<TextView>(R.id.tvLeftType).setTextColor(resources.getColor(R.color.c404040))
            findViewById<View>(R.id.viewLeftType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRightType).setTextColor(resources.getColor(R.color.c999999))
            findViewById<View>(R.id.viewRightType).visibility = View.INVISIBLE
            viewModel.changeSelectedStatus(true)
            if (viewModel.collectiontTerminalList.value?.size != 0) {
                findViewById<LinearLayout>(R.id.ll_default_page).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerViewTerminal).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_default_page).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerViewTerminal).visibility = View.GONE
            }
        }
        // This mirrors the left tab, but for broadcast terminals, and passes false to
        // changeSelectedStatus.
        findViewById<LinearLayout>(R.id.llRightType).click {
            findViewById<TextView>(R.id.tvRightType).setTextColor(resources.getColor(R.color.c404040))
            findViewById<View>(R.id.viewRightType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLeftType).setTextColor(resources.getColor(R.color.c999999))
            findViewById<View>(R.id.viewLeftType).visibility = View.INVISIBLE
            viewModel.changeSelectedStatus(false)
            if (viewModel.broadcasterminalList.value?.size != 0) {
                findViewById<LinearLayout>(R.id.ll_default_page).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerViewTerminal).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_default_page).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerViewTerminal).visibility =
                    View.GONE
            }
        }

        // This observer is tied to the activity's lifecycle, unlike the terminalList observer
        // above, and re-binds the adapter when the tab flag changes.
        viewModel.isShowLeft.observe(this) {
            if (it==true){
                adapter.setData(viewModel.collectiontTerminalList.value)
            }else{
                adapter.setData(viewModel.broadcasterminalList.value)
            }
        }

        // A pull-to-refresh reruns the same load as the first open.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            initData()
        }
        // The first load runs after both observers are registered, so its result reaches the
        // adapter.
        initData()
        findViewById<TextView>(R.id.tvGoTerminal).click {toTerminalMall()}

    }


    override fun bindLayout(): Int {
        return R.layout.activity_terminal_management
    }

    /**
     * Only request 100 with RESULT_OK is handled; a cancelled scan does nothing, and a result
     * without "codeResult" still opens the add dialog with an empty code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    codeResult =  data?.getStringExtra("codeResult")?:""
                    showTerminal(codeResult)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions run the matching @AfterPermissionGranted
        // method or call onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Picks the messages by request code; any other code leaves both null, so the dialogs show no
     * message text.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        var rationale: String? = null
        var denied: String? = null

        when (requestCode) {
            RC_CAMERA -> {
                rationale = getString(R.string.rationale_camera_storage)
                denied = getString(R.string.denied_relevant_authority)
            }
            RC_TIPS, RC_TERMINAL -> {
                rationale = getString(R.string.rationale_location)
                denied = getString(R.string.denied_location)
            }
        }
        // If the user chose "don't ask again", only the settings dialog can help, so it opens that
        // with RC_SETTINGS; otherwise it shows a plain notice with the denial text.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //权限被永久拒绝时，按请求码给出不同提示并引导前往设置
            val dialogBuilder = AppSettingsDialog.Builder(this)
            dialogBuilder.setRationale(rationale)
            dialogBuilder.setTitle("温馨提示")
            dialogBuilder.setNegativeButton("取消")
            dialogBuilder.setPositiveButton("前往设置")
            dialogBuilder.setRequestCode(RC_SETTINGS)
            val dialog = dialogBuilder.build()
            dialog.show()
        } else {
            AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(denied)
                .setPositiveButton("我知道了", null)
                .create()
                .show()
        }
    }
    //授予权限回调
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}
}
