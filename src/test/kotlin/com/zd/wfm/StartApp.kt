/*
 * Runs the app from SplashActivity against the server from AppHarness.connect, accepts the privacy
 * dialog when one is shown, then opens the screen the splash starts. It prints the dialog's and
 * that screen's texts to standard output and draws the screen into a PNG. The fixed screen
 * qualifiers and native graphics mode make the drawing come out at a known size with real pixels.
 */
package com.zd.wfm

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import com.talnevel.xs.core.ui.SplashActivity
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README), not a test of the suite: runs the stand-in server and the app from its
 * launcher under Robolectric, as a first-time user: it accepts the privacy dialog, then prints the
 * texts of the screen reached and saves it as target/screenshots/<screen>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val server = AppHarness.connect()
        println("stand-in server: ${server.baseUrl()}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = AppHarness.dialogWith(R.id.btn_yes)
        // dialogWith returns null when no dialog holds btn_yes, as when consent was already saved;
        // then the run goes straight to the next screen.
        if (dialog != null) {
            println("== ${splash.javaClass.simpleName}: dialog\n" + AppHarness.texts(dialog.window!!.decorView).joinToString("\n"))
            dialog.findViewById<Button>(R.id.btn_yes).performClick()
        }
        val next = AppHarness.nextStarted()
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        AppHarness.waitUntil(3000) { true }
        println("== ${screen.javaClass.simpleName}\n" + AppHarness.texts(screen).joinToString("\n"))
        println("screenshot: " + save(screen).path)
    }

    private fun save(activity: Activity): File {
        val root = activity.window.decorView
        // 1080 by 1920 pixels is the configured 360 by 640 dp at xxhdpi, which is three pixels per
        // dp: 360 × 3 = 1080 and 640 × 3 = 1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory and is named after the activity class, so
        // a later run overwrites the earlier file for the same screen.
        val out = File("target/screenshots/${activity.javaClass.simpleName}.png")
        out.parentFile!!.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
