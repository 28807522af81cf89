/*
 * Supplies a device identifier: the Android ID from secure settings or, when that is empty, a UUID
 * kept Base64-encoded in a file on external storage. getAndroidID tries settings first, then
 * getDeviceUUID to read the file, then saveDeviceUUID to make and store a new random UUID, so
 * later calls can read back the same value. I/O failures are logged and swallowed.
 */
package com.talnevel.xs.core.utils

import android.content.Context
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.UUID

/**
 * <p>Description: android设备唯一标识
 */
object DeviceUtils {

    const val TAG = "DeviceUtils"

    const val FILE_NAME = "/device.json"

    const val DIR_NAME = "/uen_system"

    @JvmStatic
    fun getAndroidID(context: Context): String {
        var androidID = Settings.Secure.getString(context.contentResolver, Settings.System.ANDROID_ID)
        KLog.i(TAG, "getAndroidID: $androidID")
        // The fallback order matters: reading first reuses an earlier UUID, and a new one is made
        // only when reading returns an empty string.
        if (TextUtils.isEmpty(androidID)) {
            androidID = getDeviceUUID()
            if (TextUtils.isEmpty(androidID)) androidID = saveDeviceUUID()
        }
        return androidID
    }

    @JvmStatic
    fun saveDeviceUUID(): String {
        val deviceUUID = UUID.randomUUID().toString()

        try {
            // The two constants both start with a slash, giving "<external
            // storage>/uen_system/device.json".
            val dir = File(Environment.getExternalStorageDirectory().toString() + DIR_NAME)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir.absolutePath + FILE_NAME)
            if (!file.exists()) {
                file.createNewFile()
            }
            val fileWriter = FileWriter(file.absoluteFile)
            fileWriter.flush()
            fileWriter.write(Base64.encodeToString(
                    deviceUUID.toByteArray(), Base64.DEFAULT))
            fileWriter.close()
        } catch (e: IOException) {
            KLog.i(TAG, "getDeviceUUID: " + e.message)
            e.printStackTrace()
        }

        KLog.i(TAG, "saveDeviceUUID: $deviceUUID")

        return deviceUUID
    }

    fun getDeviceUUID(): String {

        try {
            val file = File(Environment.getExternalStorageDirectory().toString() + DIR_NAME + FILE_NAME)
            // An empty string tells getAndroidID to generate and save a new UUID.
            if (!file.exists()) return ""
            val fileReader = FileReader(file.absolutePath)
            val bytes = CharArray(1024)
            // One read of up to 1024 chars is enough, since a 36-char UUID encodes to 48 Base64
            // characters.
            if (fileReader.read(bytes) != -1) {
                val deviceUUID = String(Base64.decode(String(bytes).toByteArray(), Base64.DEFAULT))
                KLog.i(TAG, "getDeviceUUID: $deviceUUID")
                return deviceUUID
            }
        } catch (e: FileNotFoundException) {
            KLog.i(TAG, "getDeviceUUID: " + e.message)
            e.printStackTrace()
        } catch (e: IOException) {
            KLog.i(TAG, "getDeviceUUID: " + e.message)
            e.printStackTrace()
        }

        return ""
    }
}
