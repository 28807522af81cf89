/*
 * Provides stateless helpers used across the app: brand checks on Build.BRAND, random and
 * sequential identifier generation, request metadata, and DownloadManager and viewer-intent
 * handling for downloaded documents. The only persistent state is the trade number counter kept
 * through SpHelper, which generateTradeNo reads and writes under a lock. downloadFile returns the
 * DownloadManager id that clearCurrentTask later takes to cancel or delete that download. The open
 * methods hand an already downloaded File to whatever app handles its MIME type.
 */
package com.talnevel.xs.core.utils

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.talnevel.xs.core.bean.RequestMeta
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.utils.ext.showToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object UenUtils {

    const val TAG = "UenUtils"

    private const val TRADE_NO = "trade_no"

    /**
     * Compares Build.BRAND, ignoring case, against four brands; an empty brand yields false.
     */
    fun isVivoOppoRealmeOnePlus(): Boolean {
        val brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) {
            return false
        }
        if (brand.equals("VIVO", true)){
            return true
        }
        if (brand.equals("realme", true)){
            return true
        }
        if (brand.equals("OnePlus", true)){
            return true
        }
        if (brand.equals("OPPO", true)){
            return true
        }

        return false
    }

    fun isVivoOppo(): Boolean {

        val brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) {
            return false
        }
        if (brand.equals("VIVO", true)){
            return true
        }
        if (brand.equals("OPPO", true)) {
            return true
        }

        return false
    }

    /**
     * Only realme and OnePlus, matched ignoring case, return true; every other branch returns
     * false, including any brand not listed.
     */
    fun isRealMeOnePlus(): Boolean {

        val brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) {
            return false
        }
        if (brand.equals("HUAWEI", true)){
            return false
        }
        if ("HONOR" == brand){
            return false
        }

        if (brand.equals("XIAOMI", true)){
            return false
        }
        if (brand.equals("VIVO", true)){
            return false
        }

        if (brand.equals("realme", true)){
            return true
        }

        if (brand.equals("OPPO", true)) {
            return false
        }

        if (brand.equals("OnePlus", true)) {
            return true
        }

        if (brand.equals("samsung", true)) {
            return false
        }

        if (brand.equals("Nokia", true)) {
            return false
        }

        if (brand.equals("google", true)) {
            return false
        }

        return false
    }

    /**
     * Builds the result over ten passes of eight characters each and never clears the buffer, so
     * the returned string is 80 characters drawn from 0-9 and A-Z. Each pass also logs the buffer
     * as it stands so far.
     */
    fun generateRandom(): String {
        val chars = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
        val sb = StringBuffer()
        var result = ""
        for (k in 0..9) {
            result = UUID.randomUUID().toString()
            result = result.replace("-", "")

            var i = 0
            while (i < 8) {
                // A UUID without dashes has 32 hex digits, so the eight 4-digit slices cover it
                // exactly, and each slice parses to a value from 0 to 65535.
                val str = result.substring(i * 4, i * 4 + 4)

                val x = str.toInt(16)

                // 0x24 is 36, the size of chars, so the remainder always indexes it; for example,
                // slice "00ff" is 255, and 255 % 36 is 3, giving "3".
                sb.append(chars[x % 0x24])

                i++
            }

            KLog.d(TAG, "generate $sb")
        }

        return sb.toString()
    }

    /**
     * Synchronized on this object so that two callers cannot read the same stored counter and
     * return the same number.
     */
    @Synchronized
    fun generateTradeNo(): String {
        var num: String = SpHelper.getInt(TRADE_NO, 0).plus(1).toString()

        // Left-pads to eight digits. The value is stored back as an Int, so the zeros are dropped
        // in storage and restored on each call; for example, a stored 41 becomes "00000042" and 42
        // is saved. Past eight digits, no padding is added.
        val len = 8 - num.length

        if (len > 0) {

            for (i in 0 until  len) {
                num = "0" + num
            }
        }

        SpHelper.saveValue(TRADE_NO, num.toInt())

        KLog.d(TAG, "generateTradeNo $num")

        return num
    }

    /**
     * Each call stamps the current local time as 14 digits in yyyyMMddHHmmss form and gets its own
     * random UUID; the remaining values come from AppConfig, with the client version prefixed by
     * "v".
     */
    fun getMeta(transCode: String): RequestMeta {

        val df = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)//设置日期格式

        val time = df.format(Date())

        return RequestMeta(AppConfig.appKey, AppConfig.h5AccessToken, AppConfig.clientInfo, "v" + AppConfig.clientVersion, transCode, time,
            "", UUID.randomUUID().toString(), "Android")
    }

    /**
     * 使用系统下载器下载
     *
     * @param context
     * @param downloadUrl
     * @param prefixName
     */
    fun downloadFile(context: Context, downloadUrl : String = "https://o3.xiaohongshu.com/pdf/org_verify.docx", prefixName : String = "org_verify.docx" ) : Long {
        val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri: Uri = Uri.parse(downloadUrl)
        val request: DownloadManager.Request = DownloadManager.Request(uri)
        // The file lands in the public external directory XsDownload under prefixName.
        request.setDestinationInExternalPublicDir("XsDownload", prefixName)
        // enqueue only queues the job and returns its id at once; the transfer itself runs in the
        // system service.
        val refernece = downloadManager.enqueue(request)
        KLog.e("downloadId={$refernece}")
        return refernece
    }

    fun openDownloadDocx(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        // When no installed app handles the docx MIME type, startActivity throws
        // ActivityNotFoundException, and the user gets a toast instead of a crash.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast("无法打开docx")
        }
    }

    /**
     * Works like openDownloadDocx but with the PDF MIME type, and here the intent construction
     * also sits inside the try.
     */
    fun openDownloadPdf(context: Context, file: File) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(Uri.fromFile(file), "application/pdf")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast("无法打开pdf")
        }
    }

    fun clearCurrentTask(context: Context, downloadId: Long) {
        val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        try {
            // remove cancels the download, or deletes its file if it has finished. An
            // IllegalArgumentException is caught and only its stack trace is printed.
            downloadManager.remove(downloadId)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

}
