/*
 * Uploads the photo bytes held in CameraResult as one multipart part, then hands a file path to
 * the caller's callback. The callback runs on the main thread whether the upload succeeds or
 * fails.
 */
package com.talnevel.xs.core.ui.common

import com.talnevel.camera.CameraResult
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.net.pic.PGService
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.api.AbsAPICallbackForUpload
import com.talnevel.xs.core.api.ApiException
import com.talnevel.xs.core.utils.ext.showToast
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CommonViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()

    private val mPgService = PGService.getInstance()


    /**
     * 上传图片
     */
    fun uploadFileV2(onSuccess: (filePath: String) -> Unit) {
        val filesPart: MutableMap<String, RequestBody> = HashMap()
        val keyStr = PGService.parseMapKey("fileUpload","head.jpg")
        // This reads the shared CameraResult.bytes, so a capture must have filled it before this
        // call.
        val reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), CameraResult.bytes)
        filesPart[keyStr] = reqFile

        // The request runs on the IO scheduler and the callback runs on the main thread, so
        // onSuccess may touch views.
        mPgService.uploadfiles(
            filesPart
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbsAPICallbackForUpload<List<String>>(){
                override fun onResultError(ex: ApiException) {
                    showToast("图片上传失败")
                    // A failure still calls onSuccess, with an empty string, after the toast.
                    onSuccess("")
                }

                override fun onNext(t: List<String>?) {
                    // A null list also yields an empty string. Otherwise only the first returned
                    // path is passed on.
                    if (t == null) {
                        onSuccess("")
                    } else {
                        onSuccess(t[0])
                    }
                }
            })
    }


}
