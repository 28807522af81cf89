/*
 * Shows a face-verification completion screen whose button returns RESULT_OK to the caller and
 * closes it.
 */
package com.talnevel.xs.core.ui.auth

import android.app.Activity
import com.kproduce.roundcorners.RoundTextView
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

//操作完成
class FaceCompleteActivity : UenBaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_face_complete
    }

    override fun initView() {
        setTitleText("人脸验证")

        // The result is set before finish() so that the launching activity receives RESULT_OK.
        findViewById<RoundTextView>(R.id.tv_complete).click {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
