/*
 * Drives the app's collection flows in Robolectric activities against server state from
 * AppHarness, then checks both the screens and the server's records. setUp ties every test to the
 * seed merchant's shop, empties its terminals, opens a session and sets the service-policy flag on
 * client and server alike; tearDown takes down every activity that start built. Camera tests build
 * an NV21 frame holding a QR code with frame and hand it to the waiting preview callback with
 * shoot. The FrameJpeg shadow lets the app turn such a frame into JPEG, and decode reads back any
 * QR picture the app shows or saves. Server state is edited while holding its monitor.
 */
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
import com.talnevel.xs.core.ui.duxiaoma.DuRecvSuccActivity
import com.talnevel.xs.core.ui.duxiaoma.DuXiaoMaActivity
import com.zd.wfm.stubserver.Shop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import android.Manifest
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.view.SurfaceView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talnevel.xs.core.bean.ScanPayQueryResultResp
import com.talnevel.xs.core.ui.scancollect.MultiCodeScanActivity
import com.talnevel.xs.core.ui.scancollect.ScanCollectionActivity
import com.talnevel.xs.core.ui.scancollect.ScanCollectionResultActivity
import com.talnevel.xs.core.ui.scancollect.helper.CameraOperation
import java.io.OutputStream
import android.location.LocationManager
import com.talnevel.xs.core.ui.scan.ScanCodeActivity
import com.talnevel.xs.core.ui.terminal.TerminalManagementActivity
import com.talnevel.xs.core.ui.terminal.BroadcastToolsSettingActivity
import com.talnevel.zxing.client.android.camera.CameraManager
import com.tencent.map.geolocation.TencentLocationManager

/** Jobs 13, 14 and 21: collecting money from the home tab against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [CollectJobsTest.FrameJpeg::class])
class CollectJobsTest {

    /** The framework's NV21-to-JPEG is native code Robolectric lacks: here the frame's luminance is encoded as it is. */
    @Implements(YuvImage::class)
    class FrameJpeg {
        /**
         * The real YuvImage behind this shadow; only its data, width and height are read.
         */
        @RealObject lateinit var image: YuvImage

        @Implementation
        fun compressToJpeg(rect: Rect, quality: Int, stream: OutputStream): Boolean {
            val y = image.yuvData
            // Only the Y plane is used: each unsigned luminance byte is copied into red, green and
            // blue by multiplying by 0x010101, with alpha forced to 0xFF, so a Y of 0x80 gives
            // 0xFF808080. The chroma bytes after width*height are ignored.
            val pixels = IntArray(image.width * image.height) { (y[it].toInt() and 0xff) * 0x010101 or (0xff shl 24) }
            // The rect argument is not applied; the whole frame is encoded, and the compress
            // result is returned as the call's result.
            return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }
    }

    /**
     * The seed merchant's shop, set in setUp; tests read its bills, terminals and code fields
     * straight after UI actions to see what the server recorded.
     */
    private lateinit var shop: Shop
    /**
     * Every controller built by start, in creation order, so tearDown can close them newest first.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        val state = AppHarness.connect().state()
        val merchant = state.merchant("13800000000")
        shop = state.shops().of(merchant)
        // Terminal tests count on an empty list, for example the single-item check in
        // aScannedTerminalCodeIsBoundAndListed.
        synchronized(state) { shop.terminals.clear() }
        // The session token goes straight into AppConfig, so the app's requests are made as this
        // merchant without a login screen.
        AppConfig.accessToken = state.openSession(merchant).accessToken
        // Client and server both start at "1"; the policy test moves only the server to "2" and
        // waits for the client to follow.
        AppConfig.orgDevPolicyFlag = "1"
        synchronized(state) { merchant.orgDevPolicyFlag = "1" }
    }

    @After
    fun tearDown() = controllers.reversed().forEach { it.pause().stop().destroy() }

    /**
     * setup() takes the activity through create, start and resume; a null intent leaves
     * Robolectric to build a default one.
     */
    private fun <T : android.app.Activity> start(cls: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /**
     * Copies the ARGB pixels into a luminance source, binarizes with HybridBinarizer and lets
     * MultiFormatReader try its formats; if no code is found the reader throws and the test fails.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun theCollectionCodeIsClaimedAndShownAsAQrCodeOfTheServersUrl() {
        // With no code on the shop, the submit button claims one instead of saving a picture.
        synchronized(AppHarness.server.state()) { shop.dxmUrl = "" }
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.iv_collection_code).performClick()
        // nextStarted yields the intent MainActivity just started, so the code screen opens
        // exactly as the app asked.
        val dxm = start(DuXiaoMaActivity::class.java, AppHarness.nextStarted())
        dxm.findViewById<View>(R.id.tv_submit).performClick()
        val qr = dxm.findViewById<ImageView>(R.id.iv_qr_code)
        // The QR picture is set only after the server answers, so the test polls for it.
        AppHarness.waitUntil { qr.drawable is BitmapDrawable }
        // shop.dxmUrl is read after the claim, so this compares the picture with the URL the
        // server assigned.
        assertEquals(shop.dxmUrl, decode((qr.drawable as BitmapDrawable).bitmap))
        assertEquals(shop.dxmDevNo, dxm.findViewById<android.widget.TextView>(R.id.tv_sn).text.toString())
    }

    @Test
    fun withoutTheServicePolicyTheClaimAsksFirstWithItsTwoButtonsOnly() {
        // Both edits happen under one lock; "2" differs from the "1" setUp gave the client.
        synchronized(AppHarness.server.state()) { shop.dxmUrl = ""; shop.merchant.orgDevPolicyFlag = "2" }
        start(MainActivity::class.java).findViewById<View>(R.id.iv_collection_code).performClick()
        val dxm = start(DuXiaoMaActivity::class.java, AppHarness.nextStarted())
        // Submitting before the client has loaded the server's flag would run with setUp's value
        // instead.
        AppHarness.waitUntil { AppConfig.orgDevPolicyFlag == "2" }
        dxm.findViewById<View>(R.id.tv_submit).performClick()
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.btn_positive) != null }
        val dialog = AppHarness.dialogWith(R.id.btn_positive)!!
        // texts lists the dialog's strings in view order, so exactly three entries means the tip
        // and two buttons and nothing else.
        assertEquals(listOf(dxm.getString(R.string.str_service_policy_tip), "取消", "确定"), AppHarness.texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.btn_positive).performClick()
        // After the positive button the dialog is gone and the shop still has no code, so that
        // click alone claims nothing.
        assertTrue(!dialog.isShowing && shop.dxmUrl.isEmpty())
    }

    @Test
    fun savingTheClaimedCodeStoresItsPictureAndShowsTheSuccessScreen() {
        // An existing code makes the submit button offer to save the picture rather than claim.
        synchronized(AppHarness.server.state()) { shop.dxmUrl = "https://qr.qrpay.example/dxm/DXM-SAVE"; shop.dxmDevNo = "DXM-SAVE" }
        val app = RuntimeEnvironment.getApplication()
        // Storage permission is granted up front so saving is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The directory is emptied first so single() below sees only the file this test saves;
        // without external storage it falls back to filesDir.
        val dir = java.io.File(app.getExternalFilesDir(null) ?: app.filesDir, "picture").apply { deleteRecursively() }
        start(MainActivity::class.java).findViewById<View>(R.id.iv_collection_code).performClick()
        val dxm = start(DuXiaoMaActivity::class.java, AppHarness.nextStarted())
        val submit = dxm.findViewById<TextView>(R.id.tv_submit)
        // The label changes only once the screen knows the shop's code.
        AppHarness.waitUntil { submit.text.toString() == "保存图片" }
        submit.performClick()
        // Advances the main looper clock by 500 ms so delayed work after saving, such as starting
        // the success screen, runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        val done = AppHarness.nextStarted()
        assertEquals(DuRecvSuccActivity::class.java.name, done.component?.className)
        assertEquals(listOf(shop.dxmUrl, "DXM-SAVE"), listOf(done.getStringExtra("dxmUrl"), done.getStringExtra("devNo")))
        assertTrue(dxm.isFinishing)
        // single() fails when the directory holds zero or several files.
        val saved = dir.listFiles()!!.single()
        assertTrue(saved.name.endsWith(".jpg"))
        // The saved JPEG must still decode to the shop's URL.
        assertEquals(shop.dxmUrl, decode(saved.readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }))
        val succ = start(DuRecvSuccActivity::class.java, done)
        assertEquals("DXM-SAVE", succ.findViewById<TextView>(R.id.tv_sn).text.toString())
    }

    /** Shows [frame] to the camera's waiting one-shot preview callback, if one is waiting, as a device camera does. */
    private fun shoot(camera: Camera, frame: ByteArray) {
        // ShadowCamera keeps the callback in a private field; it is cleared before the call so the
        // app must register again for the next frame, and a null field means no frame is
        // delivered.
        val field = ShadowCamera::class.java.getDeclaredField("previewCallback").apply { isAccessible = true }
        val callback = field.get(shadowOf(camera)) as Camera.PreviewCallback? ?: return
        field.set(shadowOf(camera), null)
        callback.onPreviewFrame(frame, camera)
    }

    /** An NV21 camera frame of width x height showing a QR code of [text]. */
    private fun frame(text: String, width: Int, height: Int, side: Int = minOf(width, height) * 3 / 4): ByteArray {
        // A side x side bit matrix where true marks a dark module.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        // NV21 holds a full Y plane plus half as many chroma bytes, all neutral 128; a 640x480
        // frame is 460800 bytes.
        val data = ByteArray(width * height * 3 / 2) { 128.toByte() }
        for (y in 0 until height) for (x in 0 until width) {
            // Centres the code: at 640x480 the default side is 360, so the code starts 140 pixels
            // in and 60 down.
            val mx = x - (width - side) / 2
            val my = y - (height - side) / 2
            val dark = mx in 0 until side && my in 0 until side && matrix[mx, my]
            // Only the Y plane is written; pixels outside the code stay white.
            data[y * width + x] = (if (dark) 0 else 255).toByte()
        }
        return data
    }

    /** The home's SCAN card, the amount on the keypad, then the camera of the scan screen sees [code]. */
    private fun collect(amount: String, code: String, done: () -> Boolean) {
        // Camera permission and a camera 0 entry let the scan screen open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val main = start(MainActivity::class.java)
        val cards = main.findViewById<RecyclerView>(R.id.rvCollectionService)
        // Position 1 is the second collection card; the holder exists only once the list is laid
        // out.
        AppHarness.waitUntil { cards.findViewHolderForAdapterPosition(1) != null }
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val entry = start(ScanCollectionActivity::class.java, AppHarness.nextStarted())
        val pad = entry.findViewById<android.view.ViewGroup>(R.id.num_pan)
        (amount.map { it.toString() } + "收款").forEach { key -> findText(pad, key)!!.performClick() }
        val scan = start(MultiCodeScanActivity::class.java, AppHarness.nextStarted())
        val surface = scan.findViewById<SurfaceView>(R.id.surfaceView)
        // Robolectric does not create the surface, so the holder's callbacks are invoked by hand
        // to start the preview; toList copies them in case the list changes meanwhile.
        shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
        // The camera comes from the activity's private field, as the scan screen opened it.
        val camera = (MultiCodeScanActivity::class.java.getDeclaredField("cameraOperation").apply { isAccessible = true }
            .get(scan) as CameraOperation).camera!!
        // The frame is built at the preview size so its byte count matches what the scanner
        // decodes.
        val size = camera.parameters.previewSize
        val nv21 = frame(code, size.width, size.height)
        // the scanner takes a code once it has read it in five frames running
        AppHarness.waitUntil {
            shoot(camera, nv21)
            done()
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text matches, in child order.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aScannedPaymentCodeIsCollectedAndTheTradeIsShownAndListed() {
        // The count before, so exactly one new bill can be proved.
        val bills = shop.bills.size
        // The flow is taken as done once the app has started any activity.
        collect("12.34", "134567890123456789") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val result = AppHarness.nextStarted()
        assertEquals(ScanCollectionResultActivity::class.java.name, result.component?.className)
        val trade = shop.bills.last()
        assertEquals(bills + 1, shop.bills.size)
        // toPlainString gives the decimal without exponent, so 12.34 reads "12.34".
        assertEquals("12.34", trade.tradeAmount.toPlainString())
        val resp = result.getSerializableExtra("collection_data") as ScanPayQueryResultResp
        assertEquals(trade.tradeNo, resp.tradeNo)
        val screen = start(ScanCollectionResultActivity::class.java, result)
        assertEquals("12.34", screen.findViewById<TextView>(R.id.tv_amount).text.toString())
        // 完成 leads to the main screen, whose latest bills begin with this trade
        screen.findViewById<View>(R.id.bt_sure).performClick()
        // MainActivity is started with the intent the result screen's button sent.
        val rows = start(MainActivity::class.java, AppHarness.nextStarted()).findViewById<RecyclerView>(R.id.rvBook)
        // The newest row shows the amount with a plus sign.
        AppHarness.waitUntil { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_amount)?.text?.toString() == "+12.34" }
    }

    @Test
    fun anAmountOfZeroOrNoneIsRefusedAndNothingIsCollected() {
        val bills = shop.bills.size
        // Each pair is an amount and the toast text the app should show for it.
        for ((amount, refusal) in listOf("0" to "收款金额须在0.01至99999.99元之间", "" to "请输入收款金额")) {
            // A toast's text is taken as all texts in its view joined together.
            collect(amount, "284567890123456789") { shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { AppHarness.texts(it.view!!).joinToString("") == refusal } }
        }
        // Neither attempt may have added a bill.
        assertEquals(bills, shop.bills.size)
    }

    /** With GPS on, the home's first collection card opens the terminal tools screen. */
    private fun terminalTools(): TerminalManagementActivity {
        val gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // With GPS enabled, the first card leads to the tools screen.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = start(MainActivity::class.java)
        val cards = main.findViewById<RecyclerView>(R.id.rvCollectionService)
        // Position 0 is the first collection card.
        AppHarness.waitUntil { cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return start(TerminalManagementActivity::class.java, AppHarness.nextStarted())
    }

    @Test
    fun aScannedTerminalCodeIsBoundAndListed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        // A location fix is given so binding has coordinates; withoutALocationFixNoTerminalIsBound
        // clears it.
        TencentLocationManager.setFix(39.9, 116.4, "北京市", "北京市", "朝阳区", "建国路88号")
        val tools = terminalTools()
        tools.findViewById<View>(R.id.linAddTerminal).performClick()
        // In the add dialog, choose scanning.
        AppHarness.dialogWith(R.id.tvScan)!!.findViewById<View>(R.id.tvScan).performClick()
        // Kept because the scan result must be delivered back under this intent.
        val scanIntent = AppHarness.nextStarted()
        val scan = start(ScanCodeActivity::class.java, scanIntent)
        val surface = scan.findViewById<SurfaceView>(R.id.previewView)
        shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
        // The camera comes from CameraManager's private field.
        val camera = CameraManager::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scan.cameraManager) as Camera
        val size = camera.parameters.previewSize
        // inside the scan frame; the screen takes the code a second after it has shown where it was read
        val nv21 = frame("H20240001", size.width, size.height, minOf(size.width, size.height) * 2 / 5)
        AppHarness.waitUntil {
            shoot(camera, nv21)
            // Each round advances the clock by 200 ms so the delayed acceptance can elapse.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            scan.isFinishing
        }
        // Robolectric does not route results between activities, so the scan screen's result is
        // handed to the tools screen by hand.
        shadowOf(tools).receiveResult(scanIntent, android.app.Activity.RESULT_OK, shadowOf(scan).resultIntent)
        val add = AppHarness.dialogWith(R.id.etTerminalName)!!
        add.findViewById<TextView>(R.id.etTerminalName).text = "收银台"
        add.findViewById<View>(R.id.tvSure).performClick()
        val list = tools.findViewById<RecyclerView>(R.id.recyclerViewTerminal)
        // Exactly one row, since setUp emptied the shop's terminals.
        AppHarness.waitUntil { list.adapter?.itemCount == 1 }
        // The server side records the scanned device number.
        assertEquals(listOf("H20240001"), shop.terminals.map { it.devNo })
        AppHarness.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("H20240001", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvTerminalNumber).text.toString())
    }

    @Test
    fun withoutALocationFixNoTerminalIsBound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // No fix is available, so binding must fail.
        TencentLocationManager.setFix(null)
        val tools = terminalTools()
        tools.findViewById<View>(R.id.linAddTerminal).performClick()
        // Manual entry path, typing the number instead of scanning.
        AppHarness.dialogWith(R.id.tvTerminalEdit)!!.findViewById<View>(R.id.tvTerminalEdit).performClick()
        val add = AppHarness.dialogWith(R.id.etTerminalName)!!
        add.findViewById<TextView>(R.id.etTerminalSN).text = "H20240001"
        add.findViewById<TextView>(R.id.etTerminalName).text = "收银台"
        add.findViewById<View>(R.id.tvSure).performClick()
        AppHarness.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { AppHarness.texts(it.view!!).joinToString("") == "定位失败，请稍后重试" } }
        // The failed bind left nothing on the server.
        assertTrue(shop.terminals.isEmpty())
    }

    @Test
    fun aCollectionBoxIsSetToBeAnnouncedByTheShopsSpeaker() {
        // Two terminals are placed on the shop before the app loads them, with type "2" first and
        // type "1" second.
        synchronized(AppHarness.server.state()) {
            for ((devNo, type) in listOf("H20240002" to "2", "B20240003" to "1")) {
                shop.terminals += Shop.Terminal().apply { this.devNo = devNo; name = "终端"; termType = type; bindTime = "2026-01-01 10:00:00" }
            }
        }
        val main = start(MainActivity::class.java)
        val cards = main.findViewById<RecyclerView>(R.id.rvCollectionService)
        AppHarness.waitUntil { cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val tools = start(TerminalManagementActivity::class.java, AppHarness.nextStarted()).findViewById<RecyclerView>(R.id.recyclerViewTerminal)
        AppHarness.waitUntil { tools.findViewHolderForAdapterPosition(0) != null }
        // Opens the settings of the first terminal row.
        tools.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvSetting).performClick()
        val speakers = start(BroadcastToolsSettingActivity::class.java, AppHarness.nextStarted()).findViewById<RecyclerView>(R.id.recyclerViewTools)
        AppHarness.waitUntil { speakers.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first row's icon picks that box for the terminal.
        speakers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgIcon).performClick()
        // The server records the chosen box's device number in the first terminal's settings.
        AppHarness.waitUntil { shop.terminals[0].settings.contains("B20240003") }
    }
}
