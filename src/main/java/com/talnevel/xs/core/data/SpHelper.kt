/*
 * Wraps one private SharedPreferences file with typed save and read helpers. Writes and reads pick
 * their method from the runtime type of the value or default, supporting Long, Int, String, Float
 * and Boolean and throwing IllegalArgumentException for any other type. commitValue writes
 * synchronously and reports success, while saveValue, remove and clear queue the write with apply
 * and return at once. The typed getters pass their default through getValue and cast the result.
 */
package com.talnevel.xs.core.data

import android.content.Context
import android.content.SharedPreferences
import com.talnevel.xs.core.App

object SpHelper {

    val name: String = "AppConfig"
    /**
     * The file is opened on first access rather than when the object loads.
     */
    private val prefs: SharedPreferences by lazy {
        App.application.applicationContext
            .getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Each call opens its own editor, so writing several keys commits several times.
     */
    fun commitValue(key: String, value: Any): Boolean {
        return when (value) {
            is Long ->
                prefs.edit().putLong(key, value).commit()
            is Int ->
                prefs.edit().putInt(key, value).commit()
            is String ->
                prefs.edit().putString(key, value).commit()
            is Float ->
                prefs.edit().putFloat(key, value).commit()
            is Boolean ->
                prefs.edit().putBoolean(key, value).commit()
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
    }

    fun saveValue(key: String, value: Any) {
        when (value) {
            is Long -> prefs.edit().putLong(key, value).apply()
            is Int -> prefs.edit().putInt(key, value).apply()
            is String -> prefs.edit().putString(key, value).apply()
            is Float -> prefs.edit().putFloat(key, value).apply()
            is Boolean -> prefs.edit().putBoolean(key, value).apply()
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    /**
     * The default's type picks the getter. For example, getValue("k", 0) reads an Int, and a
     * stored value of another type makes SharedPreferences throw ClassCastException.
     */
    fun getValue(key: String, defaultObject: Any): Any? {
        return when (defaultObject) {
            is Int -> prefs.getInt(key, defaultObject)
            is String -> prefs.getString(key, defaultObject)
            is Long -> prefs.getLong(key, defaultObject)
            is Float -> prefs.getFloat(key, defaultObject)
            is Boolean -> prefs.getBoolean(key, defaultObject)
            else -> throw IllegalArgumentException("SharedPreferences type error")
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getValue(key, defaultValue) as Boolean
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return getValue(key, defaultValue) as Float
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return getValue(key, defaultValue) as Int
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return getValue(key, defaultValue) as Long
    }

    fun getString(key: String, defaultValue: String = ""): String {
        return getValue(key, defaultValue) as String
    }


}
