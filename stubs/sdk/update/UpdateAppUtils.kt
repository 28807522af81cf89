// Stand-in for the update-dialog library's update.UpdateAppUtils (UpdateAppUtils, not served by any
// registry). update() shows an android.app.Dialog on the app's current activity: the layout
// uiConfig.customLayoutId when uiType is "CUSTOM" (views found by name: tv_update_title,
// tv_update_content, btn_update_cancel, btn_update_sure), else a plain built-in one. force hides
// the cancel button and makes the dialog uncancelable; cancel (button or back) dismisses it and
// tells the UpdateCancelListener. The update button downloads apkUrl with HttpURLConnection on a
// background thread into apkSavePath/apkSaveName.apk, showing the progress on the button; when
// needCheckMd5 is set, the Md5CheckResultListener then hears whether the file passed the check.
// That check is a plain one, not an MD5 or signature comparison: the file is non-empty and opens
// as a zip archive. The APK is not installed by this stand-in.
//
// The current activity: the caller passes none, so UpdateAppInitProvider (a ContentProvider that
// the manifest declares, as the library's own auto-init provider would be) registers
// ActivityLifecycleCallbacks when the process starts, and the last resumed, not yet destroyed
// activity hosts the dialog.
package update

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import listener.Md5CheckResultListener
import listener.UpdateCancelListener
import model.UiConfig
import model.UpdateConfig
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipFile

object UpdateAppUtils {
    private const val TAG = "UpdateAppUtils"

    private var apkUrl: String = ""
    private var updateTitle: CharSequence = ""
    private var updateContent: CharSequence = ""
    private var updateConfig = UpdateConfig()
    private var uiConfig = UiConfig()
    private var md5CheckResultListener: Md5CheckResultListener? = null
    private var updateCancelListener: UpdateCancelListener? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private var currentActivity: WeakReference<Activity>? = null
    @Volatile
    private var downloading = false

    @JvmStatic
    fun getInstance(): UpdateAppUtils = this

    fun apkUrl(apkUrl: String): UpdateAppUtils = apply { this.apkUrl = apkUrl }

    fun updateTitle(title: CharSequence): UpdateAppUtils = apply { updateTitle = title }

    fun updateContent(content: CharSequence): UpdateAppUtils = apply { updateContent = content }

    fun updateConfig(config: UpdateConfig): UpdateAppUtils = apply { updateConfig = config }

    fun uiConfig(config: UiConfig): UpdateAppUtils = apply { uiConfig = config }

    fun setMd5CheckResultListener(listener: Md5CheckResultListener?): UpdateAppUtils =
        apply { md5CheckResultListener = listener }

    fun setUpdateCancelListener(listener: UpdateCancelListener?): UpdateAppUtils =
        apply { updateCancelListener = listener }

    /** Deletes apkSavePath/apkSaveName.apk if it is there. */
    fun deleteInstalledApk() {
        val file = apkFile() ?: return
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "could not delete $file")
        }
    }

    fun update() {
        val activity = currentActivity?.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Log.e(TAG, "no current activity to show the update dialog on (is update.UpdateAppInitProvider declared?)")
            return
        }
        showDialog(activity)
    }

    /** Called once per process by UpdateAppInitProvider. */
    internal fun trackActivities(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity?.get() === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    private fun apkFile(): File? {
        val config = updateConfig
        if (config.apkSavePath.isEmpty() || config.apkSaveName.isEmpty()) return null
        return File(config.apkSavePath, "${config.apkSaveName}.apk")
    }

    private fun showDialog(activity: Activity) {
        val config = updateConfig
        val ui = uiConfig
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutId = ui.customLayoutId
        val root: View
        val title: TextView?
        val content: TextView?
        val cancel: View?
        val sure: View?
        if (ui.uiType == "CUSTOM" && layoutId != null) {
            val inflated = LayoutInflater.from(activity).inflate(layoutId, null)
            root = inflated
            fun find(name: String): View? {
                val id = activity.resources.getIdentifier(name, "id", activity.packageName)
                return if (id != 0) inflated.findViewById(id) else null
            }
            title = find("tv_update_title") as? TextView
            content = find("tv_update_content") as? TextView
            cancel = find("btn_update_cancel")
            sure = find("btn_update_sure")
        } else {
            val box = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            title = TextView(activity).also { box.addView(it) }
            content = TextView(activity).also { box.addView(it) }
            cancel = Button(activity).also { box.addView(it) }
            sure = Button(activity).also { box.addView(it) }
            box.setBackgroundColor(Color.WHITE)
            root = box
        }
        title?.text = updateTitle
        content?.text = updateContent
        (cancel as? TextView)?.text = ui.cancelBtnText
        (sure as? TextView)?.text = ui.updateBtnText
        if (config.force) cancel?.visibility = View.GONE

        dialog.setContentView(root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(!config.force)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener { updateCancelListener?.cancel() }
        cancel?.setOnClickListener {
            dialog.dismiss()
            updateCancelListener?.cancel()
        }
        sure?.setOnClickListener {
            if (!downloading) download(dialog, sure as? TextView)
        }
        dialog.show()
    }

    private fun download(dialog: Dialog, button: TextView?) {
        val url = apkUrl
        val config = updateConfig
        val file = apkFile() ?: File(dialog.context.cacheDir, "update.apk")
        val idleText = uiConfig.updateBtnText
        downloading = true
        Thread {
            val ok = try {
                fetch(url, file) { percent -> mainHandler.post { button?.text = "下载中 $percent%" } }
                true
            } catch (e: Exception) {
                Log.e(TAG, "download of $url failed", e)
                file.delete()
                false
            }
            val passed = ok && config.needCheckMd5 && isZip(file)
            mainHandler.post {
                downloading = false
                button?.text = idleText
                if (!ok) return@post
                if (config.needCheckMd5) md5CheckResultListener?.onResult(passed)
                if (!config.force && dialog.isShowing) dialog.dismiss()
            }
        }.start()
    }

    /** Downloads url into file (through a .part file), reporting whole percents when the size is known. */
    private fun fetch(url: String, file: File, progress: (Int) -> Unit) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            val code = connection.responseCode
            if (code !in 200..299) throw java.io.IOException("HTTP $code")
            val total = connection.contentLengthLong
            file.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            connection.inputStream.use { input ->
                FileOutputStream(part).use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var lastPercent = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        if (total > 0) {
                            val percent = (done * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                progress(percent)
                            }
                        }
                    }
                }
            }
            if (file.exists()) file.delete()
            if (!part.renameTo(file)) throw java.io.IOException("could not move $part to $file")
        } finally {
            connection.disconnect()
        }
    }

    /** The plain check: non-empty and a readable zip archive (as every APK is). */
    private fun isZip(file: File): Boolean {
        if (!file.isFile || file.length() == 0L) return false
        return try {
            ZipFile(file).use { it.size() > 0 }
        } catch (e: Exception) {
            false
        }
    }
}
