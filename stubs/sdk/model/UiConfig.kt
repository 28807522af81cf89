// Stand-in for the update-dialog library's model.UiConfig (UpdateAppUtils, not served by any
// registry): how the update dialog looks. uiType "CUSTOM" inflates customLayoutId.
package model

data class UiConfig(
    var uiType: String = "SIMPLE",
    var customLayoutId: Int? = null,
    var cancelBtnText: CharSequence = "暂不更新",
    var updateBtnText: CharSequence = "立即更新"
)
