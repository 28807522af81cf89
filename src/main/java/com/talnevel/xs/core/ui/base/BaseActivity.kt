/*
 * A base activity that picks enter and exit transitions from animType and styles the system bars
 * during onCreate. Both animType and isFullScreen are read inside onCreate, so a subclass must set
 * them before super.onCreate runs. For example, it can set them in a property initializer.
 * finish() reads animType again to choose the exit transition.
 */
package com.talnevel.xs.core.ui.base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import com.zd.wfm.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * When true, the window is laid out under the system bars with window flags, and the
     * UltimateBarX styling is skipped.
     */
    var isFullScreen = false

    /**
     * 页面跳转动画类型
     * 0：左右切换
     * 1：自底往顶
     * 2：从右往左
     * 其他：无
     */
    var animType: String = "0"

    /**
     * The transition is applied after super.finish(). Type "2" has no exit case here, so it falls
     * to else and closing has no animation.
     */
    override fun finish() {
        super.finish()
        when (animType) {
            "0" -> {
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
            }
            "1" -> overridePendingTransition(0, R.anim.popup_out)
            else -> {
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (animType) {
            "0" -> {
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            }
            "1" -> {
                overridePendingTransition(R.anim.popup_in, 0)
            }
            "2" -> {
                overridePendingTransition(
                    R.anim.anim_mini_program_in,
                    R.anim.anim_mini_program_out
                )
            }
            else -> {
                overridePendingTransition(0, 0)
            }
        }
        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            // The status bar gets color cF2F2F2 with light mode enabled, while the navigation bar
            // below is made transparent.
            val config = BarConfig.newInstance()
                .fitWindow(false)
                .colorRes(R.color.cF2F2F2)
                .light(true)
            UltimateBarX.get(this).config(config).applyStatusBar()
            // 导航栏设为透明
            UltimateBarX.get(this).transparent().applyNavigationBar()
        }

    }
}
