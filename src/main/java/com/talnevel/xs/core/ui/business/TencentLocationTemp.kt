/*
 * Supplies a TencentLocation whose getters all return neutral values: 0 for numbers, an empty
 * string for text, a new empty Bundle for extras and a new empty ArrayList for POIs. Because the
 * class is open and holds no state, a subclass can override just the getters it needs and inherit
 * these defaults for the rest of the interface.
 */
package com.talnevel.xs.core.ui.business

import android.os.Bundle
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentPoi

open class TencentLocationTemp : TencentLocation {
    override fun getAccuracy(): Float {
        return 0f
    }

    override fun getAddress(): String {
        return ""
    }

    override fun getAltitude(): Double {
        return 0.0
    }

    /**
     * The type is declared nullable as Int?, but this default returns 0 and never null.
     */
    override fun getAreaStat(): Int? {
        return 0
    }

    override fun getBearing(): Float {
        return 0f
    }

    override fun getCity(): String {
        return ""
    }

    override fun getCityCode(): String {
        return ""
    }

    override fun getCityPhoneCode(): String {
        return ""
    }

    override fun getCoordinateType(): Int {
        return 0
    }

    override fun getDirection(): Double {
        return 0.0
    }

    override fun getDistrict(): String {
        return ""
    }

    override fun getElapsedRealtime(): Long {
        return 0L
    }

    /**
     * Each call builds a fresh Bundle, so a caller that changes the returned object does not
     * affect later calls; getPoiList works the same way with its list.
     */
    override fun getExtra(): Bundle {
        return Bundle()
    }

    override fun getFakeProbability(): Float {
        return 0F
    }

    override fun getFakeReason(): Int {
        return 0
    }

    override fun getGPSRssi(): Int {
        return 0
    }

    override fun getIndoorBuildingFloor(): String {
        return ""
    }

    override fun getIndoorBuildingId(): String {
        return ""
    }

    override fun getIndoorLocationType(): Int {
        return 0
    }

    /**
     * A latitude and longitude of 0.0 form a valid coordinate, so callers cannot use these values
     * alone to tell that no real position was set.
     */
    override fun getLatitude(): Double {
        return 0.0
    }

    override fun getLongitude(): Double {
        return 0.0
    }

    override fun getName(): String {
        return ""
    }

    override fun getNation(): String {
        return ""
    }

    override fun getNationCode(): Int {
        return 0
    }

    override fun getPoiList(): MutableList<TencentPoi> {
        return ArrayList()
    }

    override fun getProvider(): String {
        return ""
    }

    override fun getProvince(): String {
        return ""
    }

    override fun getSourceProvider(): String {
        return ""
    }

    override fun getSpeed(): Float {
        return 0f
    }

    override fun getStreet(): String {
        return ""
    }

    override fun getStreetNo(): String {
        return ""
    }

    override fun getTime(): Long {
        return 0
    }

    override fun getTown(): String {
        return ""
    }

    override fun getVillage(): String {
        return ""
    }

    override fun getadCode(): String {
        return ""
    }

    /**
     * The interface reports this as an Int, not a Boolean, and the default is 0.
     */
    override fun isMockGps(): Int {
        return 0
    }
}
