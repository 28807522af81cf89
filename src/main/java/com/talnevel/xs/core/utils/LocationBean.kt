/*
 * Holds the last known location, filled from a TencentLocation fix. Only district is kept in
 * SpHelper storage; the other fields live in this instance. setLocationData overwrites only the
 * fields the fix supplies and then logs the result.
 */
package com.talnevel.xs.core.utils

import com.tencent.map.geolocation.TencentLocation
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper

 class LocationBean {
     // 省
     var province: String? = null
     // 市
     var city: String? = null
     // 区、县。可能为空字串
     var district: String?
         get() = SpHelper.getString(AppConfig.SP_district, "")
         set(value) {
             if (value.isNullOrEmpty()) {
                 SpHelper.saveValue(AppConfig.SP_district, "")
             } else {
                 SpHelper.saveValue(AppConfig.SP_district, value)
             }
         }
     // 地址
     var addrStr: String? = null
     // 经度
     var longitude: Double? = null
     // 纬度
     var latitude: Double? = null
 
     /**
      * Copies the city name into the stored district for the listed cities; it returns true in
      * every case.
      */
     fun isLocation(): Boolean {
         // 以下城市直接以城市名作为区县
         when (this.city) {
             "中山市", "三沙市", "东莞市", "儋州市", "嘉峪关市" -> {
                 district = this.city
             }
         }
         return true
     }
 
     fun setLocationData(t: TencentLocation?) {
         // Blank or missing values keep what was set before, and a null fix changes nothing.
         if (!t?.province.isNullOrBlank()) {
             province = t?.province
         }
         if (!t?.city.isNullOrBlank()) {
             city = t?.city
         }
         if (!t?.district.isNullOrBlank()) {
             district = t?.district
         }
         if (!t?.address.isNullOrBlank()) {
             addrStr = t?.address
         }
         if (t?.longitude != null) {
             this.longitude = t?.longitude
         }
         if (t?.latitude != null) {
             this.latitude = t?.latitude
         }
 
         KLog.d(this.toString())
     }
 
     override fun toString(): String {
         return "LocationBean(province=$province, city=$city, district=$district, addrStr=$addrStr, longitude=$longitude, latitude=$latitude)"
     }
 
 }
