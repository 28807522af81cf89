/*
 * Wraps image tasks: starting a crop, reading a stream into bytes, saving a bitmap where the
 * gallery can see it, and launching the system picker or camera. The crop and intent helpers
 * return at once; their results come back through the caller's onActivityResult, with the request
 * code given here or, for the crop, the library's own.
 */
package com.talnevel.xs.core.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.talnevel.utilslib.tools.UFileUtil
import com.talnevel.utilslib.tools.UImageUtils
import com.talnevel.xs.core.App
import com.yalantis.ucrop.UCrop
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

 object PhotoUtil {
 
     /**
      * @param ratioWidth X轴比例
      * @param ratioHeight Y轴比例
      * @param maxWidth 单位像素
      * @param maxHeight 单位像素
      */
     fun cropPhoto(
         activity: Activity,
         uri: Uri,
         fileName: String,
         ratioWidth: Float = 1f,
         ratioHeight: Float = 1f,
         maxWidth: Int = 320,
         maxHeight: Int = 320
     ) {
         // The crop result is written to fileName in the activity's cache directory; the defaults
         // give a square crop capped at 320 by 320 pixels.
         UCrop.of(
             uri,
             Uri.fromFile(File(activity.cacheDir, fileName))
         ).withAspectRatio(ratioWidth, ratioHeight)
             .withMaxResultSize(maxWidth, maxHeight)
             .start(activity)
     }
 
     @Throws(IOException::class)
     fun getBytes(inputStream: InputStream): ByteArray {
         val byteBuffer = ByteArrayOutputStream()
         val buffer = ByteArray(1024)
         var len = -1
         // Reads 1024-byte chunks until read returns -1; the stream is left open for the caller to
         // close.
         while (inputStream.read(buffer).also { len = it } != -1) {
             byteBuffer.write(buffer, 0, len)
         }
         return byteBuffer.toByteArray()
     }
 
     fun savePicture(
         src: Bitmap,
         imageName: String,
         format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
         onSuccess: (Boolean) -> Unit
     ) {
         val rootPath =
             "${UFileUtil.getAppExternalDirectory(App.application)}${File.separator}picture"
         val savePath = "$rootPath${File.separator}$imageName"
 
         // onSuccess is called once on every path: false if saving fails or the scan broadcast
         // throws, even though the file may already be written.
         if (UImageUtils.save(src, savePath, format)) {
             try {
                 val file = File(savePath)
                 // The media scanner broadcast makes the new file visible to gallery apps.
                 val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                 val uri = Uri.fromFile(file)
                 intent.data = uri
                 App.application.sendBroadcast(intent)
                 onSuccess(true)
             } catch (e: Exception) {
                 onSuccess(false)
                 e.printStackTrace()
             }
         } else {
             onSuccess(false)
         }
     }
 
     /**
      * 调用系统相册
      */
     fun takePhotoWithSystemIntent(activity: Activity, requestCode: Int) {
         val intent = Intent(Intent.ACTION_PICK)
         intent.type = "image/*"
         activity.startActivityForResult(intent, requestCode)
     }
 
     /**
      * 调用系统相机
      * @param uri 图片保存Uri
      */
     fun takePhotoWithSystemIntent(activity: Activity, uri: Uri, requestCode: Int) {
         val intent = Intent("android.media.action.IMAGE_CAPTURE")
         intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
         val authority = "com.example.myapplication.fileprovider"
         // The camera gets a content Uri built from the file path of uri; a uri with no path
         // throws here.
         val fileUri = FileProvider.getUriForFile(activity, authority, File(uri.path!!))
         intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
         activity.startActivityForResult(intent, requestCode)
     }
 
     /**
      * 调用系统相机
      * @param uri 图片保存Uri
      */
     fun takePhotoWithSystemIntent(fragment: Fragment, uri: Uri, resultCode: Int) {
         val intent = Intent("android.media.action.IMAGE_CAPTURE")
         // Unlike the activity overload, the given uri is passed to the camera as is.
         intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
         fragment.startActivityForResult(intent, resultCode)
     }
 }
