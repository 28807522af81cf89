/*
 * Lets the user confirm or change a business address on a Tencent map. initView reads the starting
 * coordinates from the intent, zooms the map and calls relocate. relocate reverse-geocodes the
 * point and recenters the camera, and a successful lookup fills the address label that firstDrawn
 * turns into a bitmap marker. Coordinates returned from the chooser run relocate again, and save
 * sends the last looked-up address through the view model, then finishes with RESULT_OK. The
 * latitude/longtitude fields and resultObject tie these steps together and always describe the
 * point currently shown.
 */
package com.talnevel.xs.core.ui.map.tencent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentPoi
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.PicUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.MapFixedAddrLinearLayout
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_fixed_address_tencent.*

/**
 * 修改经营地址
 */
class FixedAddressActivityTencent : UenBaseActivity(), TencentLocationListener,
    MapFixedAddrLinearLayout.IOnMapFixedAddrLinearLayoutDrawn {

    // Built directly by the application factory's create in initView rather than through a
    // ViewModelProvider owner, so initView makes a new instance each time it runs.
    private var viewModel: FixedAddressViewModel? = null

    private var mMapView: MapView? = null
    private var mTencentMap: TencentMap? = null
    private var mLocationMarker: Marker? = null

    // Together with longtitude, this is the point being shown and saved; it is 0.0 when the intent
    // extras are missing.
    private var latitude = 0.0
    private var longtitude = 0.0
    private var city: String? = null

    // Last successful reverse-geocode result for the current point; it is null while a lookup is
    // pending or after a failure, and save does nothing while it is null.
    var resultObject: Geo2AddressResultObject? = null

    override fun firstDrawn() {
        // Posting defers marker creation to a later pass of the main loop, after the draw callback
        // has returned, so the bitmap is taken from the layout with its new text.
        Handler().post { createCenterMarker() }
    }

    private fun createCenterMarker() {
        // The marker image is a snapshot of the address label view itself, so the marker shows
        // whatever text addrTv holds at this moment.
        val bitmap = PicUtil.convertViewToBitmap(findViewById(R.id.centerLayout))
        val pos = LatLng(latitude, longtitude)
        // Removing the old marker keeps a single label on the map after repeated lookups.
        mLocationMarker?.remove()
        // anchor(0.5f, 1f) places the bitmap's bottom centre on the coordinate, so the label sits
        // just above the point.
        mLocationMarker = mTencentMap?.addMarker(
            MarkerOptions().position(pos).anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        )
        mLocationMarker?.position = pos
    }

    private fun relocate() {
        val pos = LatLng(latitude, longtitude)
        // Cleared before the request so save cannot send the previous point's address while the
        // new lookup is in flight.
        resultObject = null
        TencentSearch(this).geo2address(Geo2AddressParam(pos), object :
            HttpResponseListener<BaseObject> {
            override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                Log.i("mapdev", "onFailure,p0=$p0,p1=$p1")
                // The service message is shown as is and resultObject stays empty, so saving does
                // nothing until a lookup for the current point succeeds.
                showToast(p1)
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(p0: Int, p1: BaseObject?) {
                // pos was captured when the request started. For example, if a lookup for (30.0,
                // 120.0) is still pending when the chooser returns (31.0, 121.0), the fields no
                // longer match and the older response is dropped. resultObject then stays null
                // until the newer lookup answers.
                if (null == p1 || pos.latitude != latitude || pos.longitude != longtitude) {
                    return
                }
                // The result is cast without a type check, so any other BaseObject subtype would
                // throw here.
                val obj = p1 as Geo2AddressResultObject
                resultObject = obj
                Log.i("mapdev", "obj.result.address=${obj.result.address}")
                centerLayout.visibility = View.VISIBLE
                addrTv.text = obj.result.address
                // Registering the activity as draw listener after setting the text lets firstDrawn
                // rebuild the marker from the updated label.
                centerLayout.drawListener = this@FixedAddressActivityTencent
            }
        })
        // Recentres the camera right away without waiting for the lookup. onLocationChanged reads
        // only the latitude and longitude from this stub, so every other getter returns an empty
        // or zero value.
        this.onLocationChanged(object : TencentLocation {
            override fun getAreaStat(): Int? {
                return 0
            }

            override fun getIndoorBuildingId(): String {
                return ""
            }

            override fun getLongitude(): Double {
                return longtitude
            }

            override fun getDistrict(): String {
                return ""
            }

            override fun getProvider(): String {
                return ""
            }

            override fun getGPSRssi(): Int {
                return 0
            }

            override fun getNation(): String {
                return ""
            }

            override fun getDirection(): Double {
                return 0.0
            }

            override fun getCityCode(): String {
                return ""
            }

            override fun getTime(): Long {
                return 0
            }

            override fun getCity(): String {
                return ""
            }

            override fun getAltitude(): Double {
                return 0.0
            }

            override fun getLatitude(): Double {
                return this@FixedAddressActivityTencent.latitude
            }

            override fun getCityPhoneCode(): String {
                return ""
            }

            override fun getElapsedRealtime(): Long {
                return 0
            }

            override fun getIndoorLocationType(): Int {
                return 0
            }

            override fun getSpeed(): Float {
                return 0.0f
            }

            override fun getVillage(): String {
                return ""
            }

            override fun getAddress(): String {
                return ""
            }

            override fun getFakeProbability(): Float {
                return 0.0f
            }

            override fun getSourceProvider(): String {
                return ""
            }

            override fun getNationCode(): Int {
                return 0
            }

            override fun getExtra(): Bundle {
                return Bundle()
            }

            override fun getTown(): String {
                return ""
            }

            override fun getStreet(): String {
                return ""
            }

            override fun getAccuracy(): Float {
                return 0.0f
            }

            override fun isMockGps(): Int {
                return 0
            }

            override fun getCoordinateType(): Int {
                return 0
            }

            override fun getProvince(): String {
                return ""
            }

            override fun getPoiList(): List<TencentPoi> {
                return ArrayList()
            }

            override fun getFakeReason(): Int {
                return 0
            }

            override fun getadCode(): String {
                return ""
            }

            override fun getBearing(): Float {
                return 0.0f
            }

            override fun getStreetNo(): String {
                return ""
            }

            override fun getIndoorBuildingFloor(): String {
                return ""
            }

            override fun getName(): String {
                return ""
            }

        }, 0, "")
    }

    override fun initView() {
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(FixedAddressViewModel::class.java)
        setTitleText("经营地址")
        // Coordinates must be read before relocate below, which geocodes them and moves the
        // camera.
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longtitude = intent.getDoubleExtra("longtitude", 0.0)
        city = intent.getStringExtra("city")
        mMapView = findViewById<MapView>(R.id.mapview)
        mTencentMap = mMapView?.map
        // The zoom is set once here; the later newLatLng camera moves keep this zoom level.
        val update = CameraUpdateFactory.zoomTo(15f)
        mTencentMap?.moveCamera(update)
        relocate()

        // The saved coordinates belong to the same point as resultObject, because onSuccess stores
        // only results that match the current fields.
        saveTv.click {
            if (null != resultObject) {
                val detailAddress = resultObject?.result?.address
                val province = resultObject?.result?.address_component?.province
                val city = resultObject?.result?.address_component?.city
                val district = resultObject?.result?.address_component?.district
                viewModel?.changeBusinessAddr(
                    detailAddress,
                    province,
                    city,
                    district,
                    latitude,
                    longtitude
                ) {
                    // Runs only through the view model's success callback, so a failed save leaves
                    // the screen open.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        mapAbove.click {
            // Request code 0x101 is matched in onActivityResult, and the chooser reads the same
            // "longtitude" key spelling used here.
            startActivityForResult(
                Intent(this, UenChooseAddressActivityTencent::class.java)
                    .apply {
                        putExtra("latitude", latitude)
                        putExtra("longtitude", longtitude)
                        putExtra("city", city)
                    }, 0x101
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //地址选择返回
        if (requestCode == 0x101 && resultCode == Activity.RESULT_OK && null != data) {
            // Missing extras fall back to 0.0, and relocate then geocodes and recentres on the new
            // point.
            this.latitude = data.getDoubleExtra("latitude", 0.0)
            this.longtitude = data.getDoubleExtra("longtitude", 0.0)
            this.relocate()
        }
    }

    override fun onDestroy() {
        // Each lifecycle override forwards to the MapView before calling super, keeping the map in
        // step with the activity.
        mMapView?.onDestroy()
        super.onDestroy()
    }

    override fun onLocationChanged(location: TencentLocation, error: Int, reason: String) {
        // Only the camera moves here, and the guard stops a callback that arrives while the
        // activity is finishing or destroyed from touching the map.
        if (error == TencentLocation.ERROR_OK && !isFinishing && !isDestroyed) {
            val latitude = location.latitude
            val longitude = location.longitude
            val update = CameraUpdateFactory.newLatLng(LatLng(latitude, longitude))
            mTencentMap?.moveCamera(update)
        }
    }

    override fun onPause() {
        mMapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mMapView?.onResume()
        super.onResume()
    }

    override fun onStart() {
        mMapView?.onStart()
        super.onStart()
    }

    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {

    }

    override fun onStop() {
        mMapView?.onStop()
        super.onStop()
    }

    override fun bindLayout() = R.layout.activity_fixed_address_tencent
}
