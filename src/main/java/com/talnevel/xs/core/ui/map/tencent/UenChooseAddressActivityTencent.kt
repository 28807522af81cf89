/*
 * Lets the user pick a place on a map by dragging the map, searching by keyword, or tapping a
 * nearby place, then either returns it to the caller or submits it as a business address. Dragging
 * and searching both write a candidate point into latitudeTem/longtitudeTem and call relocate,
 * which passes it to onLocationChanged. That method can move the camera, and it reverse-geocodes
 * the point with nearby places to fill poi_list. Confirming takes the selected row, or row 0, and
 * ends in one of two ways depending on selectType. The map view's lifecycle calls follow the
 * activity's own.
 */
package com.talnevel.xs.core.ui.map.tencent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Utils
import com.gyf.immersionbar.ImmersionBar
import com.tencent.lbssearch.TencentSearch
import com.tencent.lbssearch.httpresponse.BaseObject
import com.tencent.lbssearch.httpresponse.HttpResponseListener
import com.tencent.lbssearch.`object`.param.Geo2AddressParam
import com.tencent.lbssearch.`object`.param.SearchParam
import com.tencent.lbssearch.`object`.result.Geo2AddressResultObject
import com.tencent.lbssearch.`object`.result.SearchResultObject
import com.tencent.map.geolocation.TencentLocation
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.bean.PoiInfo
import com.talnevel.xs.core.bean.SearchMapInfo
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.business.TencentLocationTemp
import com.talnevel.xs.core.ui.map.AddressListAdapter
import com.talnevel.xs.core.ui.map.SearchListAdapter
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.invisible
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_choose_address_tencent.*

class UenChooseAddressActivityTencent : UenBaseActivity(), AddressListAdapter.MyOnItemClickListener {
    override fun bindLayout() = R.layout.activity_choose_address_tencent

    // Created in initView and used only by relocateAddress to submit the chosen address.
    private var viewModel: FixedAddressViewModel? = null
    // Adapter for the nearby-place list. It is created on the first reverse-geocode result and
    // refilled after that, and confirmAddress reads its mPoiInfos and mCurSelectPos.
    private var mPoiItemAdapter: AddressListAdapter? = null
    // Adapter for keyword search results shown in poiList, created in initRecyclerView.
    var mSearchAdapter: SearchListAdapter? =null
    // Starts true so the first onCameraChangeFinished, caused by the initial camera move in
    // initView, is ignored. In this class it is only ever set to false after that.
    private var mStatusChangeByItemClick = true

    private var mTencentMap: TencentMap? = null
    private var mLocationMarker:Marker?=null

    // Place passed in by the caller. onLocationChanged compares every nearby place against all
    // four values to preselect a row, and clearing the search box returns the candidate to this
    // point.
    var latitude = 0.0
    var longtitude = 0.0
    var address = ""
    var name = ""
    // Read from the SELECTADDRESS extra. 1 returns the pick as the activity result, and any other
    // value submits it through relocateAddress.
    var selectType = 0
    // Point currently being looked up. relocate reads it when called, and the reverse-geocode
    // callback drops any response whose point no longer equals it.
    var latitudeTem = 0.0
    var longtitudeTem = 0.0
    companion object {
        const val SELECTADDRESS = "SELECTADDRESS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag already holds while the base class's onCreate
        // runs.
        isFullScreen = true
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        hideTitle()
        // Status bar is transparent; the navigation bar below is white.
        UltimateBarX.get(this)
                .fitWindow(true)
                .transparent()
                .applyStatusBar()

        UltimateBarX.get(this)
                .fitWindow(false)
                .colorRes(R.color.white)
                .applyNavigationBar()

        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(FixedAddressViewModel::class.java)

        // Sets up both lists and mSearchAdapter, which the text watcher below fills.
        initRecyclerView()
        inputEt?.addTextChangedListener(object: CommonTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each text change builds a new searcher and sends a new request, limited to the
                // "city" extra's region but allowed to extend beyond it.
                val mPoiSearch = TencentSearch(this@UenChooseAddressActivityTencent)

                val queryStr = inputEt.text.trim().toString()
                val sParam= SearchParam(queryStr, SearchParam.Region(intent.getStringExtra("city")).autoExtend(true))
                // Blank input clears and hides the search results, puts the candidate back on the
                // caller's point, and reloads the nearby list without moving the camera.
                if(s.isNullOrBlank()){
                    KLog.d(TAG,"null -> ")
                    mSearchAdapter?.updateData(mutableListOf())
                    poiListParent?.invisible()
                    loading?.hide()
                    latitudeTem = latitude
                    longtitudeTem = longtitude
                    relocate(false, true)
                }else{
                    loading?.show()
                    mPoiSearch.search(sParam,object : HttpResponseListener<BaseObject>{
                        override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                            KLog.d(TAG,"p0=$p0,p1=$p1")
                            loading?.hide()
                        }

                        override fun onSuccess(p0: Int, pResult: BaseObject?) {
                            loading?.hide()
                            if(pResult!=null){
                                // The callback assumes a keyword search always answers with a
                                // SearchResultObject.
                                val result = pResult as SearchResultObject
                                if(result.data == null)
                                    return
                                // A single hit without an address (empty or the literal "null") is
                                // treated as a point to jump to. Its coordinates become the
                                // candidate and the nearby list reloads for it, instead of showing
                                // a one-row result list.
                                if(result?.data?.size == 1 && (result?.data?.get(0)?.address.equals("null") || result?.data?.get(0)?.address.isNullOrEmpty())){
                                    KLog.d(TAG,"1111111111111111")
                                    poiListParent?.invisible()
                                    latitudeTem = result.data[0].latLng?.latitude ?: 0.0
                                    longtitudeTem = result.data[0].latLng?.longitude ?: 0.0
                                    relocate(false, true)
                                }else{
                                    // Otherwise every hit becomes a SearchMapInfo; a missing title
                                    // or address is stored as an empty string.
                                    var tem = mutableListOf<SearchMapInfo>()
                                    for (it in result.data) {
                                        KLog.d(TAG,"for2 it.latLng=${it.latLng},it.title=${it.title}it.address=${it.address}")

                                        var searchMapInfo = SearchMapInfo()
                                        searchMapInfo.key = if(it.title.isNullOrEmpty()) "" else it.title
                                        searchMapInfo.address = if(it.address.isNullOrEmpty() || "null".equals(it.address)) "" else it.address
                                        searchMapInfo.latitude = it.latLng.latitude
                                        searchMapInfo.longtitude = it.latLng.longitude
                                        tem.add(searchMapInfo)
                                    }
                                    mSearchAdapter?.updateData(tem)
                                    poiListParent?.show()
                                    // s is the live text of the box. If it was cleared while the
                                    // request was in flight, the results just shown are dropped
                                    // again and the caller's point is restored.
                                    if(s.isNullOrBlank()) {
                                        KLog.d(TAG, "null null-> ")
                                        mSearchAdapter?.updateData(mutableListOf())
                                        poiListParent?.invisible()
                                        latitudeTem = latitude
                                        longtitudeTem = longtitude
                                        relocate(false, true)
                                    }
                                }
                            }
                        }
                    })
                }
            }

        })
        // The IME action only hides the keyboard and consumes the event, since searching already
        // follows every text change.
        inputEt?.setOnEditorActionListener { v, actionId, event ->
            Utils.hideKeyBoard(this)
            true
        }
        confirmAddress.click { confirmAddress() }
        cancelAddress.click { finish() }
        // Missing coordinate extras default to 0.0, and a missing address or name defaults to an
        // empty string.
        latitude = intent.getDoubleExtra("latitude",0.0)
        longtitude = intent.getDoubleExtra("longtitude",0.0)
        latitudeTem = latitude
        longtitudeTem = longtitude
        selectType = intent.getIntExtra(SELECTADDRESS, 0)
        address = intent?.getStringExtra("city_address") ?: ""
        name = intent?.getStringExtra("city_name") ?: ""

        KLog.d(TAG,"latitude=${latitude},longtitude=${longtitude},address=${address},name=${name}")

        mTencentMap = mMapView?.map

        //设置缩放层级
        val update: CameraUpdate = CameraUpdateFactory.zoomTo(15f)
        // Zooms to level 15 first. relocate(true, true) then centres on the starting point and
        // loads its nearby places.
        mTencentMap?.moveCamera(update)
        relocate(true, true)

        mTencentMap?.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener{
            override fun onCameraChange(p0: CameraPosition?) {
            }

            // Every finished move except the skipped first one sets the candidate to the camera
            // target and reloads the list. It passes moveMap false, because moving the camera here
            // would start another change.
            override fun onCameraChangeFinished(p0: CameraPosition?) {
                if (mStatusChangeByItemClick) {
                    mStatusChangeByItemClick = false
                    return
                }
                val latitudeTem = p0?.target?.latitude
                if(latitudeTem != null) {
                    KLog.d(TAG, p0?.target.toString())
                    this@UenChooseAddressActivityTencent.latitudeTem = p0!!.target.latitude
                    this@UenChooseAddressActivityTencent.longtitudeTem = p0!!.target.longitude
                    relocate(false, true)
                }
            }
        })
    }

    // Wraps the current candidate in a location object that only overrides latitude and longitude,
    // and passes error 0. onLocationChanged therefore takes its success branch unless the activity
    // is finishing or destroyed.
    fun relocate(moveMap: Boolean, updateList: Boolean) {
        onLocationChanged(moveMap,updateList,object : TencentLocationTemp(){
            override fun getLatitude(): Double {
                return latitudeTem
            }

            override fun getLongitude(): Double {
                return longtitudeTem
            }
        },0,"")
    }

    // Reverse-geocodes without nearby places, only to get province, city and district for the view
    // model; the address and coordinates are passed through from the caller. On success the
    // callback returns the coordinates as RESULT_OK and finishes. On failure the SDK's message is
    // shown and the screen stays open.
    private fun relocateAddress(address: String, lat: Double, longtitude: Double){
        val tencentSearch: TencentSearch = TencentSearch(this@UenChooseAddressActivityTencent)
        val latlon = LatLng(lat, longtitude)
        val param: Geo2AddressParam = Geo2AddressParam(latlon)
        tencentSearch.geo2address(param, object : HttpResponseListener<BaseObject> {
            override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                KLog.d(TAG, "p0=$p0,p1=$p1")
                showToast(p1)
            }

            override fun onSuccess(p0: Int, p1: BaseObject?) {
                if (p1 == null) {
                    return
                }
                val obj = p1 as Geo2AddressResultObject
                val province = obj?.result?.address_component?.province
                val city = obj?.result?.address_component?.city
                val district = obj?.result?.address_component?.district

                viewModel?.changeBusinessAddr(address, province, city, district, lat, longtitude) {
                    showToast("地址已修改完成", CustomToast.SUCCESS)
                    val intent = Intent()
                    intent.putExtra("latitude", lat)
                    intent.putExtra("longtitude", longtitude)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }
        })
    }

    // Shared path for drags, searches and the initial position. It only reads the location's
    // coordinates and name/address for logging, and the error and reason values come from
    // relocate.
    fun onLocationChanged(
        moveMap: Boolean,
        updateList: Boolean,
        location: TencentLocation,
        error: Int,
        reason: String
    ) {
        // Requests answer asynchronously, so nothing is started for a finishing or destroyed
        // activity.
        if (error == 0 && !isFinishing && !isDestroyed) {
            // 定位成功
            if (moveMap) {
                val latLng = LatLng(location.latitude, location.longitude)
                val update = CameraUpdateFactory.newLatLng(latLng)
                mTencentMap?.moveCamera(update)
            }
            if (updateList) {
                KLog.d(
                    TAG, "updateList-> name:" + location.name + " address:" + location.getAddress()
                )
                val tencentSearch: TencentSearch = TencentSearch(this@UenChooseAddressActivityTencent)
                val latlon = LatLng(location.latitude, location.longitude)
                // getPoi(true) asks for the places around the point, which fill the nearby list.
                val param: Geo2AddressParam = Geo2AddressParam(latlon).getPoi(true)
                tencentSearch.geo2address(param, object : HttpResponseListener<BaseObject> {
                    override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                        showToast(p1)
                    }

                    override fun onSuccess(p0: Int, p1: BaseObject?) {
                        if (p1 == null) {
                            return
                        }
                        // Drops out-of-order replies. If the user drags to A and then to B, and
                        // A's reply arrives after the candidate became B, A's list is ignored.
                        // Exact equality holds because latlon was built from the candidate values
                        // themselves.
                        if(latitudeTem != latlon.latitude || longtitudeTem != latlon.longitude) // 防止散落的请求因网络原因延迟
                            return
                        val obj = p1 as Geo2AddressResultObject
                        KLog.d(
                            TAG,
                            "obj.result.address = " + obj.result.address + ",obj.result.ad_info.latLng = " + obj.result.ad_info.latLng
                        )
                        if ((obj.result.pois) != null) {
                            for (it in obj.result.pois) {
                                KLog.d(TAG, "for it.address=${it.address},it.latLng${it.latLng},it?.title=${it?.title}")
                            }
                        }
                        var tem = mutableListOf<PoiInfo>()
                        // -1 means no nearby place matches the caller's place, in which case
                        // confirmAddress falls back to row 0.
                        var mCurSelectPosTem = -1
                        if ((obj.result.pois) != null) {
                            for (it in obj.result.pois.withIndex()) {
                                val item = it.value
                                val poiInfo = PoiInfo()
                                poiInfo.address = item.address
                                poiInfo.name = item.title
                                poiInfo.latitude = item.latLng.latitude
                                poiInfo.longtitude = item.latLng.longitude
                                tem.add(poiInfo)
                                // A row counts as the caller's place only if coordinates, address
                                // and title all match exactly, as when the caller passes back a
                                // place picked earlier from this list.
                                if (item.latLng.latitude == latitude && item.latLng.longitude == longtitude && item.address == address && item.title == name) {
                                    mCurSelectPosTem = it.index
                                    KLog.d(TAG, "mCurSelectPosTem = " + mCurSelectPosTem)
                                }
                            }
                        }
                        // The first result creates the adapter and registers this activity as its
                        // click listener. Later results only refresh its data and selection.
                        if (mPoiItemAdapter == null) {
                            mPoiItemAdapter = AddressListAdapter(this@UenChooseAddressActivityTencent, tem)
                            mPoiItemAdapter?.mCurSelectPos = mCurSelectPosTem
                            poi_list?.adapter = mPoiItemAdapter
                            mPoiItemAdapter?.setOnItemClickListener(this@UenChooseAddressActivityTencent)
                            KLog.d(TAG, "mPoiItemAdapter = null")
                        } else {
                            mPoiItemAdapter?.mCurSelectPos = mCurSelectPosTem
                            mPoiItemAdapter?.updateData(tem)
                            KLog.d(TAG, "mPoiItemAdapter != null")
                        }
                        // Keeps the save bar above the map and list after each refresh, and tints
                        // the status bar.
                        rlAddressSave.bringToFront()
                        ImmersionBar.with(this@UenChooseAddressActivityTencent)
                            .statusBarColor(R.color.c75000000)
                            .autoDarkModeEnable(true)
                            .init()
                    }
                })

            }
        }
    }

    // Each lifecycle callback is passed on to the map view before calling super.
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

    override fun onStop() {
        mMapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mMapView?.onDestroy()
        super.onDestroy()
    }

    // Tapping a nearby row confirms at once. confirmAddress reads the adapter's mCurSelectPos
    // rather than the position given here.
    override fun onItemClick(position: Int, poiInfo: PoiInfo?) {
        if(poiInfo == null)
            return
        KLog.d(TAG, poiInfo.toString())
        confirmAddress()
    }

    // Does nothing until the nearby list exists and has at least one row. With no selection (-1),
    // row 0 is used.
    private fun confirmAddress(){
        if ((mPoiItemAdapter != null)) {
            if(mPoiItemAdapter?.mPoiInfos != null){
                if (mPoiItemAdapter!!.mPoiInfos.size > 0) {
                    val selectedPos = if (mPoiItemAdapter!!.mCurSelectPos == -1) {
                        0
                    } else {
                        mPoiItemAdapter!!.mCurSelectPos
                    }
                    var poiInfo = mPoiItemAdapter!!.mPoiInfos[selectedPos]
                    KLog.d(TAG, poiInfo.toString())
                    // Returns all four values under the same extra keys this screen reads at
                    // start, so the caller can pass them back in.
                    if (selectType == 1) {
                        val intent = Intent()
                        intent.putExtra("latitude", poiInfo.latitude)
                        intent.putExtra("longtitude", poiInfo.longtitude)
                        intent.putExtra("city_address", poiInfo.address)
                        intent.putExtra("city_name", poiInfo.name)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // A missing address is submitted as an empty string.
                        relocateAddress(poiInfo.address ?: "", poiInfo.latitude, poiInfo.longtitude)
                    }
                }
            }
        }
    }

    private fun initRecyclerView() {
        poi_list?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        // Scrolling the nearby list hides the keyboard; the search list below does the same.
        poi_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Utils.hideKeyBoard(this@UenChooseAddressActivityTencent)
            }
        })

        //搜索条目
        poiList?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mSearchAdapter = SearchListAdapter()

        // Tapping a search result bypasses the nearby list and ends the same two ways as
        // confirmAddress. The result's key is returned as the name. In the submit branch, missing
        // coordinates become 0.0 and a missing address becomes an empty string.
        mSearchAdapter?.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, l ->
            Utils.hideKeyBoard(this)
            var searchMapInfo = mSearchAdapter?.getItemSuggestInfo(position)
            KLog.d(TAG, searchMapInfo.toString())
            if (selectType == 1) {
                val intent = Intent()
                intent.putExtra("latitude", searchMapInfo?.latitude)
                intent.putExtra("longtitude", searchMapInfo?.longtitude)
                intent.putExtra("city_address", searchMapInfo?.address)
                intent.putExtra("city_name", searchMapInfo?.key)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                relocateAddress(searchMapInfo?.address?:"", searchMapInfo?.latitude?:0.0, searchMapInfo?.longtitude?:0.0)
            }

        })
        poiList?.adapter = mSearchAdapter
        poiList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Utils.hideKeyBoard(this@UenChooseAddressActivityTencent)
            }
        })
        // Keeps the save bar drawn above both lists and the map.
        rlAddressSave.bringToFront()
    }

}
