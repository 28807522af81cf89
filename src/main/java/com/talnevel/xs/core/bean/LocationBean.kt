/*
 * Keeps the latest location fields from a TencentLocation, storing the district through SpHelper
 * so that every read of district goes back to stored preferences. setLocationData replaces a text
 * field only when the new value is non-blank, so an update lacking a city keeps the earlier one,
 * while coordinates are copied whenever a location is given. isLocation reads city, so it sees
 * whatever setLocationData last set.
 */
package com.talnevel.xs.core.bean

import com.tencent.map.geolocation.TencentLocation
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.utils.KLog

/**
 *
 * @des 定位信息
 */
class LocationBean {

    /** 省 */
    var province:String? = null

    /** 市 */
    var city:String? = null

    /** 区县 */
    val district:String
        get() = SpHelper.getString(AppConfig.SP_district,"")

    /** 详细地址 */
    var addrStr:String? = null

    var longitude:Double? = null
    var latitude:Double? = null

    /** 无区县的城市以城市名作为区县保存，始终返回 true */
    fun isLocation(): Boolean {
        // A null or unlisted city skips the write and leaves the district that setLocationData
        // last stored.
        return when(city){
            "三沙市",
            "儋州市",
            "中山市",
            "东莞市",
            "嘉峪关市"->{
                setDistrict(city)
                true
            }
            else -> true
        }
    }

    fun setDistrict(value:String?){
        // Null and empty values both store an empty string.
        if(value == null || value.isEmpty()){
            SpHelper.saveValue(AppConfig.SP_district,"")
        }else{
            SpHelper.saveValue(AppConfig.SP_district,value.toString())
        }
    }

    fun setLocationData(t: TencentLocation?) {
        if(!t?.province.isNullOrBlank()) province = t?.province
        if(!t?.city.isNullOrBlank()) city = t?.city
        if(!t?.district.isNullOrBlank()) setDistrict(t?.district)
        if(!t?.address.isNullOrBlank()) addrStr = t?.address
        if(t != null) longitude = t.longitude
        if(t != null) latitude = t.latitude
        KLog.d("$this")
    }

    override fun toString(): String {
        return "LocationBean(province=$province, city=$city, district=$district, addrStr=$addrStr, longitude=$longitude, latitude=$latitude)"
    }
}
