/*
 * Shows one image full screen from a URL passed in the launching intent and lets the user save it
 * to storage. Tapping the image closes the screen without animation, and the save button goes
 * through requestFilePermission, which calls savePicture once write permission is held. When
 * permission is missing, savePicture asks EasyPermissions under request 1113. The answer is routed
 * through onRequestPermissionsResult either back to savePicture or to onPermissionsDenied. Saving
 * captures the view as a bitmap behind a loading state and finishes the screen on success.
 */
package com.talnevel.xs.core.ui.preview

import android.Manifest
import android.os.Bundle
import com.dmcbig.mediapicker.PermissionManager
import com.gyf.immersionbar.ImmersionBar
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.PhotoUtil
import com.talnevel.xs.core.utils.PicUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showImage
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.image_preview_activity.*
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks

class ImagePreviewActivity : UenBaseActivity(), PermissionCallbacks {
    companion object {
        /**
         * Intent extra key under which callers pass the image URL.
         */
        const val IMAGE_URL = "image_url"

        val permissions =
            arrayListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
    }

    /**
     * Read from the intent in initView, and stays null if the extra is absent.
     */
    private var imageUrl:String?=null

    override fun initView() {
        // Zero animation resources turn off the enter transition, matching the calls made after
        // each finish().
        overridePendingTransition(0,0)
        hideTitle()
        imageUrl = intent?.getStringExtra(IMAGE_URL)
        ivPreview.showImage(imageUrl)
        initListener()
    }

    override fun bindLayout(): Int {
        return R.layout.image_preview_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar
            .with(this)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(false)
            .autoDarkModeEnable(false)
            .init()
    }

    private fun initListener(){
        ivPreview.click {
            finish()
            overridePendingTransition(0,0)
        }

        btn_preview.click {
            requestFilePermission()
        }
    }

    // Re-invoked by the permission library once request 1113 is granted
    @AfterPermissionGranted(1113)
    private fun savePicture() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showLoading()
            // The bitmap is taken from ivPreview half a second after the loading state appears, so
            // it captures whatever the view shows at that moment.
            ivPreview.postDelayed({
                // The file name is the current epoch millis plus .jpg, so a save at 1500 ms
                // becomes 1500.jpg. The callback's Boolean picks the success or failure branch.
                PhotoUtil.savePicture(PicUtil.convertViewToBitmap(ivPreview), "${System.currentTimeMillis()}.jpg") {
                    closeLoading()
                    if (it) {
                        showToast("图片保存成功", CustomToast.SUCCESS)
                        finish()
                        overridePendingTransition(0,0)
                    } else {
                        showToast("图片保存失败", CustomToast.ERROR)
                    }
                }
            }, 500)
        } else {
            // Asks only for write access. The annotated savePicture runs again when request 1113
            // is granted.
            EasyPermissions.requestPermissions(this,
                getString(R.string.OPEN_FIELD_TIP),
                1113,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding EasyPermissions never sees the result, so neither the annotated
        // savePicture nor onPermissionsDenied would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A permanent denial can only be undone in system settings, so the settings dialog is
        // shown with request code 1000. An ordinary denial gets only a toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).setRationale(getString(R.string.OPEN_FIELD_TIP))
                .setTitle("温馨提示")
                .setNegativeButton("取消")
                .setPositiveButton("前往设置")
                .setRequestCode(1000)
                .build()
                .show()
        }
        else {
            showToast(getString(R.string.persission_save_photo))
        }
    }

    fun requestFilePermission() {
        // The permission is checked here too, so a user who already granted it skips the
        // PermissionManager step.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePicture()
        } else {
            PermissionManager.showDialogIfNecessary(
                this,
                { savePicture()}, "", getString(R.string.OPEN_FIELD_TIP), ""
            )
        }
    }


}
