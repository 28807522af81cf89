/*
 * Counts started activities to find app-level transitions: the count going from 0 to 1 logs a cold
 * start the first time and a return to the foreground after that, and the count dropping back to 0
 * logs going to the background. The other callbacks are empty.
 */
package com.talnevel.xs.core.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Follows whether the app is in the foreground: logs cold start, going to background and coming back. */
class ClodActivityLifeCycleCallBack : Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onStart and onStop; registering this callback twice would count
     * each activity twice.
     */
    private var started = 0
    private var coldStart = true

    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old count, so only the first started activity logs.
        if (started++ == 0) KLog.d("Lifecycle", if (coldStart) "cold start" else "back to foreground")
        coldStart = false
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) KLog.d("Lifecycle", "app in background")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
