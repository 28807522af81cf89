/*
 * Shows a merchant's business-information screen: on start it fetches pay-status data through
 * BusinessCertificationViewModel, keeps it in infoBean and channelList, and fills the header rows
 * and a RecyclerView of pay channels from it. Row taps open other screens: a rename screen, an H5
 * page built by goToWeb from a JSON-encoded WebOpenMerchantBean, a WeChat auth page, or an address
 * picker. The address picker opens only after location permission is held and one Tencent location
 * fix has arrived. Every activity result calls refreshRequest again, so the data reloads whenever
 * a screen started for result returns. Permission results are forwarded to EasyPermissions, which
 * calls getLocation again through its AfterPermissionGranted annotation.
 */
package com.talnevel.xs.core.ui.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationRequest
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.ChannelListItem
import com.talnevel.xs.core.bean.MerPayStatusList
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.config.Constant
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.business.BusinessCertificationViewModel
import com.talnevel.xs.core.ui.map.tencent.UenChooseAddressActivityTencent
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.ui.webview.WebOpenMerchantBean
import com.talnevel.xs.core.utils.KLog
import com.yuyh.library.utils.network.NetworkUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.NumberUtils
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import com.zd.wfm.R

import kotlinx.android.synthetic.main.activity_business_info_h5.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class BusinessInfoH5Activity : UenBaseActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Assigned in initView before refreshRequest runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var businessViewModel: BusinessCertificationViewModel
    /**
     * Last response from merchantPayStatusList; null until the first response, so beans built from
     * it before then carry null fields.
     */
    var infoBean: MerPayStatusList? = null
    /**
     * Cleared and refilled on each refresh with the list handed to the adapter; the adapter reads
     * only its size, to spot the last row.
     */
    private val channelList = java.util.ArrayList<ChannelListItem>()

    /**
     * Binds one ChannelListItem per row, turning payWay and payStatus into the row's texts, icons
     * and click behaviour.
     */
    private val adapterChannel = object : BaseAdapter<ChannelListItem>() {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_pay_channel

        override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, item: ChannelListItem) {
            // The views are cast as nullable, so a layout without one of these ids makes the
            // matching ?. calls skip instead of crashing.
            val tvChannelName = holder.getView(R.id.tv_channel_name) as TextView?
            val tvChannelState = holder.getView(R.id.tv_channel_content) as TextView?
            val viewLine = holder.getView<android.view.View>(R.id.v_line)
            val tvAuditState = holder.getView(R.id.tv_audit_state) as TextView?
            val ivNext = holder.getView(R.id.icon_next) as ImageView?
            val ivSuccess = holder.getView(R.id.icon_success) as ImageView?


            if (position == channelList.size - 1) {
                viewLine?.hide()
            }

            tvChannelName?.text = item.channelName
            val payWay = item.payWay
            // Joins the pay ways with "、", e.g. ["A","B","C"] gives "支付服务：A、B、C"; when payWay is
            // null or empty the state text is not set at all.
            if (payWay.isNullOrEmpty().not()) {
                val builder = StringBuilder()
                payWay?.forEachIndexed { index, s ->
                    builder.append(s)
                    if (index != payWay.size - 1) {
                        builder.append("、")
                    }
                }

                tvChannelState?.text = "支付服务：$builder"
            }

            // Rows are recycled, so the audit text and both icons are reset before the status
            // decides what to show.
            tvAuditState?.text = ""
            ivNext?.hide()
            ivSuccess?.hide()


            // Status "1" shows only the success icon, "2" makes the row clickable, "3" and "4" set
            // text only, and "0" or any unknown value leaves the reset state.
            when (item.payStatus) {
                "0" -> {

                }
                "1" -> {
                    ivSuccess?.show()
                }
                "2" -> {
                    //驳回
                    ivNext?.show()
                    tvAuditState?.text = "审核失败"
                    tvAuditState?.setTextColor(takeColor(R.color.F2564B))

                    //反显驳回信息
                    holder.itemView.click {
                        val webBean = WebOpenMerchantBean()
                        webBean.shopAuditStatus = infoBean?.shopAuditStatus
                        webBean.refuseType = infoBean?.refuseType
                        webBean.merchantType = infoBean?.shopType
                        webBean.shopStatus = infoBean?.shopStatus
                        webBean.userId = AppConfig.userId
                        webBean.isAgent = AppConfig.isAgent
                        webBean.faceFlag = AppConfig.faceFlag
                        webBean.clickChannel = "1"
                        webBean.payStatus = item.payStatus
                        //指定渠道申请信息
                        if (!item.applyResult.isNullOrEmpty()) {
                            // applyResult is URI-encoded here and goToWeb encodes the whole JSON
                            // again, so in the final URL it is encoded twice.
                            webBean.applyResult = Uri.encode(item.applyResult)
                        }

                        goToWeb(webBean)
                    }
                }
                "3" -> {
                    tvAuditState?.text = "审核拒绝"
                    tvAuditState?.setTextColor(takeColor(R.color.F2564B))
                }
                "4" -> {
                    tvAuditState?.text = "审核中"
                    tvAuditState?.setTextColor(takeColor(R.color.cD57D17))
                }
            }
        }
    }

    /**
     * EasyPermissions calls this method again once every permission asked for under RC_LOCATION
     * has been granted.
     */
    @AfterPermissionGranted(Constant.PermissionSelectCode.RC_LOCATION)
    private fun getLocation(){
        // Both fine and coarse location must be held; otherwise the else branch asks for them with
        // a rationale.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
            val locationRequest = TencentLocationRequest.create()
                    .setInterval(5000)
                    .setAllowGPS(true)
                    .setQQ("100000001")
                    .setRequestLevel(3)

            // If the location manager is null, nothing follows: no loading is closed and no picker
            // opens.
            App.getApplication().getLocationManager()?.apply {
                requestSingleFreshLocation(locationRequest, object : TencentLocationListener {
                    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
                        KLog.d("location", "po:${location?.address} p2:${reason}")
                        // Only a successful fix updates mLocation; on an error the fallbacks below
                        // use whatever mLocation already held.
                        if (error == TencentLocation.ERROR_OK) AppConfig.mLocation.setLocationData(location)

                        // The callback can arrive after the user has left, so a finishing or
                        // destroyed activity neither closes loading nor starts the picker.
                        if (!isFinishing && !isDestroyed) {
                            closeLoading()


                            // Each of the four values prefers the saved record and falls back to
                            // the current location: a record latitude of "31.2" goes through
                            // convertToDouble, while an empty one uses mLocation.latitude.
                            var city = infoBean?.record?.addrDetail
                            city = if (city.isNullOrEmpty()) {
                                AppConfig.mLocation.city
                            } else {
                                city
                            }

                            var chooseCity = infoBean?.record?.city
                            chooseCity = if (chooseCity.isNullOrEmpty()) {
                                AppConfig.mLocation.city
                            } else {
                                chooseCity
                            }

                            var latitude = infoBean?.record?.latitude
                            var lat = if (latitude.isNullOrEmpty()) {
                                AppConfig.mLocation.latitude
                            } else {
                                NumberUtils.convertToDouble(latitude)
                            }

                            var longitude = infoBean?.record?.longitude
                            var long = if (longitude.isNullOrEmpty()) {
                                AppConfig.mLocation.longitude
                            } else {
                                NumberUtils.convertToDouble(longitude)
                            }


                            // Whatever result the picker returns, onActivityResult ignores the
                            // data and just refreshes.
                            startActivityForResult<UenChooseAddressActivityTencent>(
                                    257,
                                    "city" to chooseCity,
                                    "latitude" to lat,
                                    "longtitude" to long,
                                    "city_address" to city
                            )
                        }
                    }

                    // Status updates from the location SDK are ignored.
                    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {

                    }
                }, Looper.getMainLooper()
                )
            }
        } else {
            // The user's answer arrives in onRequestPermissionsResult and is handed to
            // EasyPermissions.
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_location),
                    Constant.PermissionSelectCode.RC_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    private fun initAdapter() {
        rv_pay_channel.layoutManager = LinearLayoutManager(this)
        rv_pay_channel.adapter = adapterChannel
    }

    private fun initListener() {
        //返回
        iv_back_business.click {
            finish()
        }
        //修改门店名称
        ll_shop_name.click {
            // Any result from the rename screen triggers a refresh through onActivityResult.
            startActivityForResult<ChangeBusinessNameActivity>(666)
        }
        //进入H5
        rl_enterprise_auth.click {
            // Built from the current infoBean with clickChannel "0"; unlike the channel row, it
            // sets no payStatus or applyResult.
            val webBean = WebOpenMerchantBean()
            webBean.shopAuditStatus = infoBean?.shopAuditStatus
            webBean.refuseType = infoBean?.refuseType
            webBean.merchantType = infoBean?.shopType
            webBean.shopStatus = infoBean?.shopStatus
            webBean.userId = AppConfig.userId
            webBean.isAgent = AppConfig.isAgent
            webBean.faceFlag = AppConfig.faceFlag
            webBean.clickChannel = "0"

            goToWeb(webBean)
        }
        //微信认证
        layout_wechat_auth.click {
            startActivity<CommonWebActivity>(
                    "url" to H5UrlRouter.url(UrlEnum.WECHAT_BUSINESS_AUTCH)
            )
        }

        layout_business_address.click {
            // With GPS off, only a toast is shown and no permission is requested.
            if (NetworkUtils.isGpsEnabled()) {
                // 已开启定位
                getLocation()
            } else {
                showToast(resources.getString(R.string.rationale_location_not_open))
            }
        }
    }


    private fun refreshRequest() {
        businessViewModel.merchantPayStatusList({
            infoBean = it
            // Cleared before adding, so repeated refreshes do not duplicate rows.
            channelList.clear()

            // For shopType "T" channels are shown whenever present; for any other type they are
            // shown only when shopAuditStatus is "1" and shopStatus is "2". An enterprise with
            // audit status "0" hides the section even if it has channels.
            if (it?.shopType == "T") {
                //个体户
                if (!it.channelList.isNullOrEmpty()) {
                    channelList.addAll(it.channelList)

                    layout_pay_channel.show()
                    adapterChannel.setData(it.channelList)
                } else {
                    layout_pay_channel.hide()
                }
            } else {
                //企业
                if (it?.channelList.isNullOrEmpty()) {
                    //未申请
                    layout_pay_channel.hide()
                } else {
                    //已申请  但未完善
                    if (it?.shopAuditStatus == "1" && it.shopStatus == "2") {
                        // This branch is reached only when channelList is non-empty, so it is
                        // non-null here.
                        channelList.addAll(it.channelList!!)

                        layout_pay_channel.show()
                        adapterChannel.setData(it.channelList)
                    } else {
                        layout_pay_channel.hide()
                    }
                }
            }

            // All three badges are hidden first so only the one matching shopStatus shows; "4" and
            // unknown values leave all hidden.
            tv_auth_not?.hide()
            tv_auth_success?.hide()
            tv_auth_failure?.hide()
            when (it?.shopStatus) {
                "1" -> {
                    //未实名
                    tv_auth_not?.show()
                }
                "2" -> {
                    //已实名
                    tv_auth_success?.show()
                }
                "3" -> {
                    //实名失败
                    tv_auth_failure?.show()
                }
                "4" -> {
                    //审核拒绝
                }
            }

            //入驻平台返显
            iv_right?.show()
            // Re-enabled on every refresh because status "1" disables the row and a later refresh
            // may bring another status.
            rl_enterprise_auth?.isEnabled = true
            // An unknown audit status leaves the previous text and colour unchanged.
            when (it?.shopAuditStatus) {
                "0" -> {
                    //申请中
                    tv_enterprise_auth?.setText("申请中")
                    tv_enterprise_auth?.setTextColor(takeColor(R.color.cD57D17))
                }
                "1" -> {
                    //申请成功
                    tv_enterprise_auth?.setText("申请成功")
                    tv_enterprise_auth?.setTextColor(takeColor(R.color.c999999))
                    iv_right?.hide()
                    rl_enterprise_auth?.isEnabled = false
                }
                "2" -> {
                    //申请失败 重新申请
                    tv_enterprise_auth?.setText("重新申请")
                    tv_enterprise_auth?.setTextColor(takeColor(R.color.cF2564B))
                }
                "3" -> {
                    //待补充
                    tv_enterprise_auth?.setText("待补充")
                    tv_enterprise_auth?.setTextColor(takeColor(R.color.c488EE3))
                }
            }

            //门店名称
            tv_shop_name?.text = it?.shopName

            //经营类目
            tv_goods_type?.text = it?.mccName

            //经营地址
            val record = it?.record
            // A null record leaves the address row as it was; an empty addrDetail sets "未完善"
            // without clearing the old address text.
            if (record != null) {
                if (record.addrDetail.isNullOrEmpty()) {
                    tv_business_address_state?.setText("未完善")
                } else {
                    tv_business_address_state?.setText("已完善")
                    tv_JYAddress_info?.setText(record.addrDetail)
                }

            }


        })
    }

    /**
     * Serializes the bean with Gson (null fields are left out by default), URL-encodes the JSON
     * and passes it as the info query parameter, together with type=html, to the
     * OPEN_MERCHANT_SERVICE URL.
     */
    fun goToWeb(webBean: WebOpenMerchantBean) {
        val jsonString = Gson().toJson(webBean)
        KLog.d("UenBaseActivity", "jsonString = $jsonString")
        //此部分代码统一调用
        val url = H5UrlRouter.url(UrlEnum.OPEN_MERCHANT_SERVICE)
        val encode = Uri.encode(jsonString)
        startActivity<CommonWebActivity>(
                "url" to "$url?info=$encode&type=html"
        )
    }

    /**
     * Order matters: the ViewModel must exist before refreshRequest, and the adapter is attached
     * before data arrives.
     */
    override fun initView() {
        hideTitle()
        // Makes the status bar transparent and the navigation bar white, without fitting the
        // window.
        UltimateBarX.get(this).fitWindow(false).transparent().applyStatusBar()
        UltimateBarX.get(this).fitWindow(false).colorRes(R.color.white).applyNavigationBar()
        businessViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
                BusinessCertificationViewModel::class.java
        )

        initAdapter()
        initListener()
        refreshRequest()
    }

    override fun bindLayout(): Int = R.layout.activity_business_info_h5

    /**
     * Refreshes on every result, whatever the request or result code, including a cancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        refreshRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true while the base class's onCreate
        // runs.
        isFullScreen = true
        super.onCreate(savedInstanceState)
    }

    /**
     * Empty because the granted case is handled by the AfterPermissionGranted annotation on
     * getLocation.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // After a permanent denial, only the system settings can grant the permission; the
        // settings dialog returns under RC_SETTINGS through onActivityResult, which refreshes.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.rationale_location))
                    .setTitle("温馨提示")
                    .setNegativeButton("取消")
                    .setPositiveButton("前往设置")
                    .setRequestCode(Constant.PermissionSelectCode.RC_SETTINGS)
                    .build().show()
        } else {
            //直接拒绝
            AlertDialog.Builder(this).setTitle("温馨提示").setMessage(getString(R.string.denied_location)).setPositiveButton("我知道了", null).create().show()
        }
    }

    /**
     * Without this forwarding, EasyPermissions would never call the callbacks above or the
     * annotated getLocation.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermission 回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

}
