/*
 * Base activity that wraps each subclass layout in a shared frame holding a title bar, a content
 * area and a click-blocking overlay. onCreate registers the activity with EventBus and with App's
 * task list through a weak reference, inflates the layout from bindLayout into the content frame,
 * calls initView, then pads the title bar and content for the system bars; onDestroy undoes both
 * registrations. The title helpers look up views in that shared frame, so they only work after
 * onCreate has set it as the content view. Both loading dialogs are created lazily. The rotating
 * one is reference-counted by showLoading and closeLoading, while the full-screen one is shown and
 * dismissed directly.
 */
package com.talnevel.xs.core.ui.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.talnevel.xs.core.App
import com.talnevel.xs.core.eventbus.ServerErrorEvent
import com.talnevel.xs.core.utils.NavigationBarUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @className: UenBaseActivity
 * @description: 基础类 Activity
 */
abstract class UenBaseActivity : BaseActivity() {

    companion object {
        const val TAG = "UenBaseActivity"
    }

    /**
     * Loading 状态请求数量
     */
    var loadingCount = 0

    /**
     * Loading 加载窗口
     */
    var rotateLoadingDialog: Dialog? = null

    /**
     * 全屏Loading
     */
    var notBgLoadingDialog: Dialog? = null

    /**
     * Activity 弱引用
     */
    private lateinit var weakActivity: WeakReference<Activity>

    /**
     * 设置当前页面的 LayoutId
     */
    abstract fun bindLayout(): Int

    /**
     * 视图初始化
     */
    abstract fun initView()

    /**
     * Inflates with a null parent, so root layout attributes of the subclass layout are dropped
     * and addView in onCreate gives it FrameLayout default params instead.
     */
    private fun getContentView(): View? {
        return LayoutInflater.from(this@UenBaseActivity).inflate(bindLayout(), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs the concrete subclass name each time a page is created.
        Log.e("Top", this::class.java.simpleName)

        // Paired with unregister in onDestroy; EventBus requires at least one @Subscribe method on
        // the registered class, which onMessageEvent provides.
        EventBus.getDefault().register(this)

        // 注册页面到 Application
        weakActivity = WeakReference(this)
        // Kept in a field so onDestroy hands the same reference object to App.removeTask.
        App.pushTask(weakActivity)

        // The base layout must be in place before the subclass content is added and before any
        // findViewById below or in the title helpers.
        setContentView(R.layout.activity_base)
        // 隐藏系统 ActionBar
        supportActionBar?.hide()

        val contentView = getContentView()
        if (contentView != null) {
            val flContentBaseUi = findViewById<FrameLayout>(R.id.fl_content_base_ui)
            if (flContentBaseUi != null) {
                flContentBaseUi.addView(contentView)
                // initView runs only after the subclass layout is attached, so its views can be
                // found; if the frame is missing, initView is never called.
                initView()
            }
        }

        // 如果不是全屏
        // 动态设置状态栏高度
        if (!isFullScreen) {
            // The title bar is pushed down by the status bar height, e.g. a 24 px status bar gives
            // a 24 px top margin; isFullScreen comes from BaseActivity.
            val titleLl = findViewById<View>(R.id.title_bar_layout)
            val lp = titleLl.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = ImmersionBar.getStatusBarHeight(this)

            // A bottom margin equal to the navigation bar height is added only when such a bar
            // exists, keeping content above it.
            if (NavigationBarUtils.hasNavigationBar(this)) {
                val flContentBaseUi = findViewById<FrameLayout>(R.id.fl_content_base_ui)
                val lp2 = flContentBaseUi.layoutParams as ViewGroup.MarginLayoutParams
                lp2.bottomMargin = ImmersionBar.getNavigationBarHeight(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same WeakReference that onCreate pushed, so App can remove this exact entry.
        EventBus.getDefault().unregister(this)
        App.removeTask(weakActivity)
    }

    /**
     * 默认返回
     */
    open fun back(view: View) {
        // The default back action only finishes; subclasses may override it.
        finish()
    }

    /**
     * 设置梯形顶部导航栏 标题
     */
    fun setTitleText(text: String) {
        findViewById<TextView>(R.id.tv_center_common_title).text = text
    }

    fun setRightTitleText(text: String) {
        // Makes the right title visible before setting its text, so this call alone is enough to
        // show it.
        findViewById<TextView>(R.id.tv_center_right_title).show()
        findViewById<TextView>(R.id.tv_center_right_title).text = text
    }

    fun setRightClick(method: () -> Unit) {
        // Only attaches the listener and does not make the right title visible, so pair it with
        // setRightTitleText or setRightTitleColor.
        findViewById<TextView>(R.id.tv_center_right_title).click { method.invoke() }
    }

    fun hideTitle() {
        // The null check avoids a crash when no title bar view is found.
        if (findViewById<View>(R.id.title_bar_layout) != null) {
            findViewById<View>(R.id.title_bar_layout).hide()
        }
    }

    fun setRightTitleColor(color: Int) {
        // Also makes the right title visible.
        findViewById<TextView>(R.id.tv_center_right_title).show()
        findViewById<TextView>(R.id.tv_center_right_title).setTextColor(color)
    }

    /**
     * 设置梯形顶部导航栏 标题字体颜色
     */
    fun setTitleTextColor(color: Int) {
        findViewById<TextView>(R.id.tv_center_common_title).setTextColor(color)
    }

    /**
     * 设置梯形顶部导航栏 返回图标
     */
    fun setLeftTitleImage(resId: Int) {
        findViewById<ImageView>(R.id.iv_left_common_title).setImageResource(resId)
    }

    /**
     * 设置梯形顶部导航栏 外框背景颜色
     */
    fun setTopBarColor(color: Int) {
        findViewById<View>(R.id.title_bar_layout).setBackgroundColor(color)
    }

    /**
     * Eventbus
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ServerErrorEvent) {
    }

    /**
     * 加载数量 +1
     */
    fun showLoading() {
        // The count rises even on an early return, so every showLoading needs a matching
        // closeLoading to bring it back to zero.
        loadingCount++
        if (loadingCount <= 0 || isFinishing || isDestroyed) {
            return
        }
        // Built once and reused; a dim amount of zero leaves the screen behind it undimmed.
        if (null == rotateLoadingDialog) {
            rotateLoadingDialog = CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_rotate_loading, false, false).handle { _, _ -> }
            rotateLoadingDialog?.window?.setDimAmount(0f)
        }
        // Two overlapping requests raise the count to 2; the first closeLoading leaves 1 and the
        // dialog stays, and the second reaches 0 and dismisses it.
        rotateLoadingDialog?.show()
    }

    /**
     * loading 全屏展示
     */
    fun showNotBgLoading() {
        // Not counted, so one closeNotBgLoading dismisses it however many times it was shown.
        if (null == notBgLoadingDialog) {
            notBgLoadingDialog = CommonDialog(this, R.style.accountDialog, R.layout.dialog_rotate_loading, false).handle { _, _ -> }
            notBgLoadingDialog?.window?.setDimAmount(0f)
        }
        notBgLoadingDialog?.show()
    }

    /**
     * 加载数量 -1
     * 如果 请求数为0 - 关闭加载窗口
     */
    fun closeLoading() {
        --loadingCount
        // Clamped so extra closes carry no debt: at 0 a close gives -1, then 0, and the next
        // showLoading reaches 1 and displays.
        if (loadingCount < 0) loadingCount = 0
        if (loadingCount == 0) {
            rotateLoadingDialog?.dismiss()
        }
    }

    /**
     * loading 全屏结束
     */
    fun closeNotBgLoading() {
        notBgLoadingDialog?.dismiss()
    }

    /**
     * 显示禁止点击的蒙层
     */
    fun showPreventClickPage() {
        findViewById<View>(R.id.v_prevent_click_page).show()
        // The empty listener makes the overlay consume taps, so views beneath it receive none
        // while it is shown.
        findViewById<View>(R.id.v_prevent_click_page).click {
            // do nothing
        }
    }

    /**
     * 隐藏禁止点击的蒙层
     */
    fun hidePreventClickPage() {
        findViewById<View>(R.id.v_prevent_click_page).hide()
    }
}
