/*
 * Runs the capture step that comes before the body check. init makes sure the shared
 * CollectInfoInstance exists and creates a CapturePicManager that reports back to this activity.
 * When the best face is reported, its bitmap is turned into bytes, stored in the shared instance
 * and recycled, and then BodyCheckActivity starts with request 101. A RESULT_OK or 99 from that
 * child is passed on as this activity's result and it finishes; any other result leaves it open.
 */
package com.talnevel.xs.core.ui.bodycheck

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import com.talnevel.bodychecklib.facefr.server.`in`.CollectInfoInstance
import com.talnevel.bodychecklib.facefr.server.out.CapturePicManager
import com.talnevel.bodychecklib.facefr.server.out.ManagerBaseInterface
import com.talnevel.bodychecklib.facefr.server.out.ServeOutCallBack
import com.talnevel.bodychecklib.x.util.BmpUtil
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.zd.wfm.R
import org.jetbrains.anko.startActivityForResult

class EnvironmentCheckActivity : UenBaseActivity(), ServeOutCallBack {

    private var model: ManagerBaseInterface? = null

    private var mBestBmp: Bitmap? = null

    override fun initView() {
        init()
    }

    private fun init() {
        // The instance is created with this activity only when none exists yet; later reads in
        // this class rely on it being there.
        if (CollectInfoInstance.getInstance() == null) {
            CollectInfoInstance.getInstance(this)
        }

        model = CapturePicManager(this)
        model?.setOutCallBack(this)
    }

    /**
     * 获取人脸回调
     */
    override fun BestFaceNoticed(previewBmp: Int) {
        // The Int argument is unused; the bitmap is taken from the model instead.
        mBestBmp = model?.facePhoto

        mBestBmp?.let {
            val bmpByte: ByteArray = BmpUtil.Bitmap2Bytes(it)
            if (CollectInfoInstance.getInstance() != null) {
                CollectInfoInstance.getInstance().setSelBuffer(bmpByte)
            }
            // The byte array is produced before recycle, so the stored face does not depend on the
            // bitmap.
            if (!mBestBmp!!.isRecycled) {
                mBestBmp?.recycle()
                mBestBmp = null
            }
        }

        // Starts even when the model gave no bitmap, and in that case nothing is stored.
        startActivityForResult<BodyCheckActivity>(101)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_environment_check
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 101 is handled; a cancel or any other code keeps this screen open, and
        // onResume shows the model again.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == 101 && resultCode == 99) {
            setResult(99)
            finish()
        }
    }

    override fun back(view: View) {
        finish()
    }

    override fun finish() {
        super.finish()
        model?.pause()//先 pause
        model?.destory()//最后释放资源
    }

    override fun onPause() {
        super.onPause()
        model?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Shown again on each resume after onPause paused it, with setBtn(false) applied each
        // time.
        model?.show(findViewById<LinearLayout>(R.id.llCheckContainer))
        model?.setBtn(false)
    }

}
