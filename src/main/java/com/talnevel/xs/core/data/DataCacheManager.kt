/*
 * Stores and reads Serializable objects through ACache. update skips null or non-Serializable
 * values, and get returns null for a blank key.
 */
package com.talnevel.xs.core.data

import com.talnevel.xs.core.App
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.utils.ACache
import java.io.Serializable

object DataCacheManager{

    /**
     * These keys are built once, when the object is first used, so a later change to
     * AppConfig.userPhone does not change them.
     */
    val SMALL_V = "small_v_${AppConfig.userPhone}"
    val REAL_NAME = "real_name_${AppConfig.userPhone}"
    val BUSINESS_LICENSE = "business_license_${AppConfig.userPhone}"

    fun update(t: Any?, key: String) {
        if (t == null) return
        if (t is Serializable) {
            ACache.get(App.application).put(key, t)
        }
    }

    operator fun get(key: String?): Any? {
        if (key.isNullOrBlank()) return null
        return ACache.get(App.application).getAsObject(key)
    }

    fun remove(key: String?) {
        if (key == null) return
        ACache.get(App.application).remove(key)
    }

    fun clear(){
        ACache.get(App.application).clear()
    }
}
