/*
 * Hosts the body-check step. initView creates a BodyCheckManager, and onResume configures it and
 * shows it in the container. Its callbacks copy the captured bitmaps and packaged data into the
 * shared CollectInfoInstance, then finish with RESULT_OK, or with 99 on timeout. finish pauses the
 * model and then destroys it.
 */
package com.talnevel.xs.core.ui.bodycheck

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import com.talnevel.bodychecklib.facefr.server.`in`.CollectInfoInstance
import com.talnevel.bodychecklib.facefr.server.out.BodyCheckBaseInterface
import com.talnevel.bodychecklib.facefr.server.out.BodyCheckManager
import com.talnevel.bodychecklib.facefr.server.out.BodyServerOutCallBack
import com.talnevel.bodychecklib.x.util.Check
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.zd.wfm.R

class BodyCheckActivity: UenBaseActivity() , BodyServerOutCallBack{

    private var model: BodyCheckBaseInterface? = null

    /**
     * 人脸识别结果回调 BASE为模块提供
     */
    override fun detectionOk(success: Boolean) {
        // Both values are read from the model before finish is called, because finish destroys the
        // model.
        val bodyBmps: ArrayList<Bitmap?>? = model?.bmpList
        val strPhotoBase64: String? = model?.packagedData
        // If no shared instance exists, the results are dropped, but the activity still finishes
        // with RESULT_OK.
        CollectInfoInstance.getInstance()?.let { collect ->
            collect.bodyBmps = bodyBmps//动作图片
            collect.isBodySuccess = success//是否成功
            // Marks whether packaged data came back, as judged by Check.IsStringNULL on the
            // string.
            collect.isgetData = !Check.IsStringNULL(strPhotoBase64)//是否取到数据
            collect.strPhotoBase64 = strPhotoBase64
        }
        setResult(RESULT_OK)
        finish()

    }

    /**
     * super.finish runs first, and then the model is released; onPause may already have paused it.
     */
    override fun finish() {
        super.finish()
        model?.pause()//先 pause
        model?.destory()//最后释放资源
    }

    override fun initView() {
        setTitleText("")
        model = BodyCheckManager(this)
    }

    override fun back(view: View) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        model?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Settings and the callback are applied again on every resume, before the view is shown
        // again.
        model?.let { model ->
            model.pictureNum = 1//最终照片张数
            model.actType = 7//动作指令
            model.actCount = 3//动作数量
            model.actDifficult = 1//动作难度
            model.isOpenTick(true)
            model.setOutCallBack(this)//人脸回调监听  BASE为模块提供
            model.show(findViewById<LinearLayout>(R.id.llBodyCheckContainer))//显示到容器
        }
    }

    /**
     * 活体检测超时
     */
    override fun overTime() {
        // 99 is the code that EnvironmentCheckActivity passes on as its own result.
        setResult(99)
        finish()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_body_check
    }
}
