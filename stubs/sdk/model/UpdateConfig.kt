// Stand-in for the update-dialog library's model.UpdateConfig (UpdateAppUtils, not served by any
// registry): how the update behaves. The APK is saved as apkSavePath/apkSaveName.apk.
// notifyImgRes and isShowNotification are kept only: this stand-in shows no download notification.
package model

data class UpdateConfig(
    var force: Boolean = false,
    var apkSavePath: String = "",
    var apkSaveName: String = "",
    var notifyImgRes: Int = 0,
    var needCheckMd5: Boolean = false,
    var isShowNotification: Boolean = true
)
