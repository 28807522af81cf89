package com.zd.wfm

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.zd.wfm.stubserver.StubServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import update.UpdateAppInitProvider
import org.robolectric.shadows.ShadowDialog

/** One stand-in server per test sandbox: RetrofitManager keeps the first BASE_URL it reads. */
object AppHarness {
    /**
     * Started on first use; port 0 lets the system pick a free port.
     */
    val server: StubServer by lazy { StubServer.start(0) }

    /** Points the app at the in-process server; call before the first request. */
    fun connect(): StubServer = server.also {
        AppConfig.BASE_URL = it.baseUrl()
        // a fresh install: SpHelper keeps the first Application's preferences for the whole sandbox
        SpHelper.clear()
        // App.onCreate read the last test's saved token into memory: a fresh install has none
        AppConfig.accessToken = ""
        // Android installs the manifest's providers at process start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(UpdateAppInitProvider::class.java, "com.zd.wfm.updateapp.init")
    }

    /** Runs the main looper (and lets background calls finish) until [done] or [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs the main-thread tasks posted so far, including callbacks that background calls
            // have posted back.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            // Gives background threads time to finish before the next check.
            Thread.sleep(20)
        }
    }

    /** The next activity the app starts, waiting for it. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        // nextStartedActivity hands each intent out once, so it is kept here as it is taken.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** The showing dialog that holds the view [id] (loading dialogs come and go around it). */
    fun dialogWith(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** Every visible text under [view], in order (not those laid out with no width). */
    fun texts(view: View): List<String> = when {
        // A VISIBLE view squeezed to zero width counts as hidden; one not yet laid out still
        // counts.
        view.visibility != View.VISIBLE || (view.isLaidOut && view.width == 0) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** A finger's tap on the middle of the shown text [word] under [root]: whatever takes the touch there acts. */
    fun tapWord(root: View, word: String) {
        // Throws if no shown text matches; a match that is wholly clipped away is skipped.
        val shown = all(root).filterIsInstance<TextView>().first { it.text.toString() == word && it.isShown && it.getGlobalVisibleRect(Rect()) }
        val at = IntArray(2).also { shown.getLocationInWindow(it) }
        val x = at[0] + shown.width / 2f
        // Window coordinates of the centre, e.g. at (40, 100) and 60 × 30 the tap lands at (70,
        // 115).
        val y = at[1] + shown.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Sent through the whole tree, so normal touch dispatch picks the view that receives
            // it, not necessarily the text itself.
            root.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        // A view's click on ACTION_UP is posted, not run at once; this runs it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pre-order, with [view] itself first.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
}
