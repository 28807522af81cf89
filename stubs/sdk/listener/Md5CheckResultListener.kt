// Stand-in for the update-dialog library's listener.Md5CheckResultListener (UpdateAppUtils, not
// served by any registry): told whether the downloaded APK passed its check.
package listener

interface Md5CheckResultListener {
    fun onResult(result: Boolean)
}
