/*
 * Adds View, EditText and TextView helpers plus global toast and loading-dialog calls. click
 * throttles taps by keeping each view's last tap time in a view tag, which the private trigger
 * helpers read and write. The loading functions look up App.topTask and act only when it is a
 * UenBaseActivity. They post work through runOnUiThread, so they can be called off the main
 * thread. Each show has a matching dismiss: showLoading with closeLoading, and showNotBgLoading
 * with closeNotBgLoading.
 */
package com.talnevel.xs.core.utils.ext

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.talnevel.xs.core.App
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.widget.CustomToast

var payLoadingDialog: Dialog? = null
private const val MIN_DELAY_TIME = 500L  // 两次点击间隔不能少于500ms
/**
 * Integer keys for per-view tag storage; they must not clash with other tag keys used on the same
 * views.
 */
private const val TRIGGER_DELAY_TAG = 1123461123
private const val TRIGGER_LAST_TIME_TAG = 1123460103

/**
 * 拓展方法 ，点击事件处理
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener {
    // block runs only when clickEnable accepts the tap. The listener hands over the clicked view,
    // which is cast back to the receiver type.
    if (clickEnable(this)) {
        block(it as T)

    }
}

private fun <T : View> clickEnable(view: T): Boolean {
    var flag = false
    val currentClickTime = System.currentTimeMillis()
    if ((currentClickTime - getTriggerLastTime(view)) >= MIN_DELAY_TIME) {
        flag = true

    }
    // The time is stored even for rejected taps. Taps at 0, 300 and 900 ms fire at 0 and 900,
    // because the 300 ms tap restarts the window.
    setTriggerLastTime(view, currentClickTime)
    return flag
}

/**
 * 无500MS延迟处理
 * @receiver T
 * @param block Function1<T, Unit>
 */
fun <T : View> T.clickNoDelay(block: (T) -> Unit) = setOnClickListener {
    com.talnevel.xs.core.utils.KLog.d("clickNoDelay")
    block(it as T)
}


fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}


private fun <T : View> setTriggerLastTime(view: T, currentTime: Long) {
    view.setTag(TRIGGER_LAST_TIME_TAG, currentTime)

}

private fun <T : View> getTriggerLastTime(view: T): Long {
    // A view that was never tapped reads 0, so its first tap always passes the 500 ms check.
    return if (view.getTag(TRIGGER_LAST_TIME_TAG) != null) view.getTag(TRIGGER_LAST_TIME_TAG) as Long
    else 0

}


private fun <T : View> getTriggerDelay(view: T): Long {
    return if (view.getTag(TRIGGER_DELAY_TAG) != null) view.getTag(TRIGGER_LAST_TIME_TAG) as Long
    else -1

}

private fun <T : View> setTriggerDelay(view: T, delay: Long) {

    view.setTag(TRIGGER_DELAY_TAG, delay)
}

fun View.locationY(): Int {
    val location = IntArray(2)
    getLocationOnScreen(location)

    // Index 1 holds the absolute screen Y of the view's top edge; index 0 holds X.
    return location[1]
}

fun ViewGroup.inflate(layoutResId: Int): View {
    // The parent supplies layout params for the root, but the view is not attached; the caller
    // must add it.
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}

fun Context.inflate(layoutResId: Int): View {
    // No parent: the caller adds the view and its default layout params apply.
    return LayoutInflater.from(this).inflate(layoutResId, null)
}

/**
 * JvmName keeps this apart from Context.inflate, which compiles to the same static signature.
 */
@JvmName("inflateLayout")
fun inflate(context: Context, layoutResId: Int): View = context.inflate(layoutResId)


/** 设置View margins */
fun setMargins(v: View?, left: Int, top: Int, right: Int, bottom: Int) {
    // Does nothing for a null view or for layout params without margins; requestLayout makes the
    // change take effect.
    if (v != null && v.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = v.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(left, top, right, bottom)
        v.requestLayout()
    }
}

fun setWidthOrHeight(v: View?, w: Int, h: Int) {
    // Both dimensions are set together; a null view or unset params makes this a no-op.
    val params = v?.layoutParams
    params?.width = w
    params?.height = h
    v?.requestLayout()
}

/** 文本强制trim 除去空格*/
fun EditText.takeText(): String {
    return this.text.trim().toString()
}

fun EditText.takeTextWithOutSpace(): String {
    // Trims the ends, then removes every space character inside, so 138 1234 5678 becomes
    // 13812345678; tabs inside the text are kept.
    return this.text.trim().toString().replace(" ", "")
}

fun EditText.takeTextWithoutSpace(): String {
    return this.text.trim().toString().replace(" ", "")
}

/** 文本强制trim 除去空格*/
fun TextView.takeText(): String {
    return this.text.trim().toString()
}

/** 设置文本颜色 */
fun TextView.textColor(colorId: Int) {
    this.setTextColor(resources.getColor(colorId))
}

/**显示toast*/
fun showToast(msg: String?) {
    // Uses the application context, so it works without an activity reference.
    CustomToast.makeText(App.application, msg, Toast.LENGTH_SHORT, CustomToast.DEFAULT).show()
}

fun showToast(msg: String?, toastType: Int) {
    CustomToast.showToast(msg, toastType)
}

/**
 * Gets its own JVM name because it has the same static signature as showToast(String?, Int).
 */
@JvmName("showToastOf")
fun String?.showToast(toastType: Int = CustomToast.DEFAULT) {
    CustomToast.showToast(this, toastType)
}

fun showLoadingDialog() {
    val act = App.topTask
    if (act is UenBaseActivity) {
        act.runOnUiThread {
            act.showLoading()
        }
    }
}

fun showLoadingDialog(content: String = "", loadingType: String? = null) {
    val act = App.topTask
    if (act is UenBaseActivity) {
        // Unlike the other loading calls, this overload skips an activity that is finishing or
        // destroyed.
        if (!act.isFinishing && !act.isDestroyed)
            act.runOnUiThread {
                act.showLoading()
            }
    }
}

fun showNotBgDialog() {
    val act = App.topTask
    if (act is UenBaseActivity) {
        act.runOnUiThread {
            act.showNotBgLoading()
        }
    }
}

fun dismissLoadingDialog() {
    val act = App.topTask
    if (act is UenBaseActivity) {
        act.runOnUiThread {
            act.closeLoading()
        }
    }

}

fun dismissNotBgDialog() {
    val act = App.topTask
    if (act is UenBaseActivity) {
        act.runOnUiThread {
            act.closeNotBgLoading()
        }
    }
}
