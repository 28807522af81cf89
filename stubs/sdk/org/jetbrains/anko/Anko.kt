// Stand-in for Anko Commons 0.10.x (org.jetbrains.anko; JCenter only, not served by any registry
// reachable here): the extensions the app calls, with Anko's behaviour.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import org.jetbrains.anko.internals.AnkoInternals
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Thrown for an Intent extra of a type that an Intent can't hold. */
class AnkoException(message: String = "") : RuntimeException(message)

// ---- intents ----

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

// ---- async ----

/** The receiver of doAsync, held weakly so that a finished screen can be collected meanwhile. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val crashLogger = { throwable: Throwable -> throwable.printStackTrace() }

private object BackgroundExecutor {
    val executor: ExecutorService = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())
}

private object MainThread {
    val handler = Handler(Looper.getMainLooper())
}

/** Runs task on a background thread; a throwable goes to exceptionHandler (printed by default). */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = crashLogger,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit<Unit> {
        try {
            context.task()
        } catch (thr: Throwable) {
            exceptionHandler?.invoke(thr)
        }
    }
}

/** Runs f with the receiver on the main thread (at once when already there); false if it is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) {
        f(ref)
    } else {
        MainThread.handler.post { f(ref) }
    }
    return true
}

// ---- dimensions and views ----

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

@Suppress("UNCHECKED_CAST")
inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T

/**
 * The getter returns currentTextColor here; Anko's getter is deprecated at error level and throws
 * AnkoException.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
