package com.zd.wfm

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.duxiaoma.DuXiaoMaActivity
import com.zd.wfm.stubserver.Shop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Jobs 13, 14 and 21: collecting money from the home tab against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CollectJobsTest {

    private lateinit var shop: Shop
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        val state = AppHarness.connect().state()
        val merchant = state.merchant("13800000000")
        shop = state.shops().of(merchant)
        AppConfig.accessToken = state.openSession(merchant).accessToken
        AppConfig.orgDevPolicyFlag = "1"
    }

    @After
    fun tearDown() = controllers.reversed().forEach { it.pause().stop().destroy() }

    private fun <T : android.app.Activity> start(cls: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun theCollectionCodeIsClaimedAndShownAsAQrCodeOfTheServersUrl() {
        synchronized(AppHarness.server.state()) { shop.dxmUrl = "" }
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.iv_collection_code).performClick()
        val dxm = start(DuXiaoMaActivity::class.java, AppHarness.nextStarted())
        dxm.findViewById<View>(R.id.tv_submit).performClick()
        val qr = dxm.findViewById<ImageView>(R.id.iv_qr_code)
        AppHarness.waitUntil { qr.drawable is BitmapDrawable }
        assertEquals(shop.dxmUrl, decode((qr.drawable as BitmapDrawable).bitmap))
        assertEquals(shop.dxmDevNo, dxm.findViewById<android.widget.TextView>(R.id.tv_sn).text.toString())
    }
}
