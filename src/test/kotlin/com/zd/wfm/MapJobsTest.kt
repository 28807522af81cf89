/*
 * Exercises the map screens and the region picker under Robolectric against the shared server
 * state. setUp clears the shop's saved business coordinates, opens a session for the seed
 * merchant, grants location permissions, enables GPS and sets the location SDK's fix at one point,
 * so the screens start from that fix. Every activity a test builds is kept in opened so that
 * tearDown can finish it. follow() checks that the next started intent names the expected class,
 * then builds that activity. Results between screens are handed over with receiveResult, because
 * Robolectric records starts and results without delivering them.
 */
package com.zd.wfm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.utilslib.widget.selAddress.model.Address
import com.talnevel.utilslib.widget.selAddress.view.SelectAddressPop
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.home.BusinessInfoH5Activity
import com.talnevel.xs.core.ui.map.tencent.FixedAddressActivityTencent
import com.talnevel.xs.core.ui.map.tencent.UenChooseAddressActivityTencent
import com.talnevel.xs.core.widget.address.AddressSelectModel
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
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
import org.robolectric.Shadows.shadowOf

/** Jobs 27 and 36: the business address chosen on the map; the region picker. */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {

    /**
     * The seed merchant's shop. Its address and coordinates are what the screens save and the
     * asserts read.
     */
    private lateinit var shop: Shop
    /**
     * Activities in the order they were built, for tearDown.
     */
    private val opened = mutableListOf<Activity>()

    @Before
    fun setUp() {
        val state = AppHarness.connect().state()
        val merchant = state.merchant("13800000000")
        shop = state.shops().of(merchant)
        // no business coordinates saved yet, whatever an earlier test saved
        synchronized(state) { shop.profile.busLatitude = 0.0; shop.profile.busLongitude = 0.0 }
        AppConfig.accessToken = state.openSession(merchant).accessToken
        val app = RuntimeEnvironment.getApplication()
        // The screens ask for a location, so both permissions and an enabled GPS provider are set
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // the phone stands at 国贸
        TencentLocationManager.setFix(39.90886, 116.45976, "北京市", "北京市", "朝阳区", "北京市朝阳区建国门外大街1号")
    }

    @After
    fun tearDown() {
        opened.forEach { it.finish() }
    }

    /** Starts the activity the last one started, with its intent. */
    private fun <T : Activity> follow(cls: Class<T>): Pair<T, Intent> {
        // Takes the next intent the app started, and fails at once if it names another activity.
        val intent = AppHarness.nextStarted()
        assertEquals(cls.name, intent.component?.className)
        // Returns the intent along with the activity, so the caller can later deliver the
        // activity's result to whichever screen started it.
        return Robolectric.buildActivity(cls, intent).setup().get().also { opened += it } to intent
    }

    private fun rowAt(list: RecyclerView, position: Int): View {
        // No scroll here, so the position must already be within the laid-out rows.
        AppHarness.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun searchedPlaceBecomesTheBusinessAddress() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { opened += it }
        main.findViewById<RadioButton>(R.id.rb_mine).performClick()
        main.findViewById<View>(R.id.rl_complete_business).performClick()
        val (info, _) = follow(BusinessInfoH5Activity::class.java)
        // Waits for the info screen to show the shop's current address from the server.
        AppHarness.waitUntil { info.findViewById<TextView>(R.id.tv_JYAddress_info).text.toString() == shop.addrDetail }

        info.findViewById<View>(R.id.layout_business_address).performClick()
        val (chooser, chooserIntent) = follow(UenChooseAddressActivityTencent::class.java)
        // the map is centred on the fix, the nearby list starts at it; the first drag moves the list
        val map = chooser.findViewById<MapView>(R.id.mMapView).map
        assertEquals(39.90886, map.cameraPosition.target.latitude, 1e-9)
        val nearby = chooser.findViewById<RecyclerView>(R.id.poi_list)
        // A lambda, so each call reads row 0 again after the list has been reloaded.
        val first = { rowAt(nearby, 0).findViewById<TextView>(R.id.poiResultName).text.toString() }
        assertEquals("国贸大厦", first())
        // Moving the camera reloads the nearby list around the new centre, which changes its first
        // row.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(39.94237, 116.47806)))
        AppHarness.waitUntil { first() == "朝阳公园" }

        // Typing fills the separate search list. One match is expected.
        chooser.findViewById<EditText>(R.id.inputEt).setText("华贸")
        val results = chooser.findViewById<RecyclerView>(R.id.poiList)
        AppHarness.waitUntil { results.adapter?.itemCount == 1 }
        rowAt(results, 0).performClick()
        // Choosing a result saves it and finishes the chooser.
        AppHarness.waitUntil { chooser.isFinishing }

        // The server now holds the chosen place's address, district and latitude.
        assertEquals("北京市朝阳区建国路89号", shop.addrDetail)
        assertEquals("朝阳区", shop.profile.busCounty)
        assertEquals(39.90963, shop.profile.busLatitude, 1e-9)
        // The chooser's result is passed back to the info screen by hand.
        val result = shadowOf(chooser).resultIntent
        shadowOf(info).receiveResult(chooserIntent, shadowOf(chooser).resultCode, result)
        AppHarness.waitUntil { info.findViewById<TextView>(R.id.tv_JYAddress_info).text.toString() == "北京市朝阳区建国路89号" }

        // the picker opens again at the saved place, not at the phone's fix (taps on a view less
        // than 500 ms apart count as one)
        Thread.sleep(500)
        info.findViewById<View>(R.id.layout_business_address).performClick()
        val again = AppHarness.nextStarted()
        // The new start carries the saved latitude and address in its extras.
        assertEquals(39.90963, again.getDoubleExtra("latitude", 0.0), 1e-9)
        assertEquals("北京市朝阳区建国路89号", again.getStringExtra("city_address"))
    }

    @Test
    fun fixedAddressScreenSavesTheAddressAtItsPoint() {
        // The latitude, longtitude and city extras give the screen its starting point.
        val intent = Intent(RuntimeEnvironment.getApplication(), FixedAddressActivityTencent::class.java)
            .putExtra("latitude", 39.93339).putExtra("longtitude", 116.45496).putExtra("city", "北京市")
        val screen = Robolectric.buildActivity(FixedAddressActivityTencent::class.java, intent).setup().get().also { opened += it }
        // The screen looks up the starting point's address itself.
        AppHarness.waitUntil { screen.findViewById<TextView>(R.id.addrTv).text.toString() == "北京市朝阳区三里屯路19号" }
        assertEquals(116.45496, screen.findViewById<MapView>(R.id.mapview).map.cameraPosition.target.longitude, 1e-9)

        // Saving stores the address and point on the server and finishes the screen.
        screen.findViewById<View>(R.id.saveTv).performClick()
        AppHarness.waitUntil { screen.isFinishing }
        assertEquals("北京市朝阳区三里屯路19号", shop.addrDetail)
        assertEquals(116.45496, shop.profile.busLongitude, 1e-9)
    }

    @Test
    fun aNewlyPickedPointIsSavedOnlyWithItsOwnAddress() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FixedAddressActivityTencent::class.java)
            .putExtra("latitude", 39.93339).putExtra("longtitude", 116.45496).putExtra("city", "北京市")
        val screen = Robolectric.buildActivity(FixedAddressActivityTencent::class.java, intent).setup().get().also { opened += it }
        val address = { screen.findViewById<TextView>(R.id.addrTv).text.toString() }
        AppHarness.waitUntil { address() == "北京市朝阳区三里屯路19号" }
        // mapAbove starts a point picker. Its result is handed back with a new latitude and
        // longtitude.
        screen.findViewById<View>(R.id.mapAbove).performClick()
        shadowOf(screen).receiveResult(AppHarness.nextStarted(), Activity.RESULT_OK,
            Intent().putExtra("latitude", 39.94237).putExtra("longtitude", 116.47806))
        // saving before the new point's address is known does nothing
        screen.findViewById<View>(R.id.saveTv).performClick()
        // The new point's address has replaced the old one.
        AppHarness.waitUntil { address() != "北京市朝阳区三里屯路19号" }
        // After the pause, draining the main looper runs anything that was delayed from the first
        // save.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // The first save, made before the new address was known, did not finish the screen.
        assertTrue(!screen.isFinishing)
        screen.findViewById<View>(R.id.saveTv).performClick()
        AppHarness.waitUntil { screen.isFinishing }
        // What is saved is the address now shown for the new point, together with the new
        // longitude.
        assertEquals(address(), shop.addrDetail)
        assertEquals(116.47806, shop.profile.busLongitude, 1e-9)
    }

    @Test
    fun regionPickerWalksProvinceCityDistrictFromTheServer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { opened += it }
        // Filled by the listener once the last level is chosen.
        var chosen: List<Address?> = emptyList()
        val pop = SelectAddressPop().apply {
            setAddressModel(AddressSelectModel())
            setListener { province, city, county, town -> chosen = listOf(province, city, county, town) }
        }
        // Shown as a dialog fragment on top of MainActivity.
        pop.show(main.supportFragmentManager, "address")
        AppHarness.waitUntil { pop.dialog?.isShowing == true }
        val root = pop.dialog!!.window!!.decorView
        // Each level's list must load before its row can be tapped. The row is found by its first
        // text.
        for (name in listOf("广东省", "深圳市", "南山区")) {
            var row: View? = null
            AppHarness.waitUntil { row = rows(root).firstOrNull { AppHarness.texts(it).firstOrNull() == name }; row != null }
            row!!.performClick()
        }
        AppHarness.waitUntil { chosen.isNotEmpty() }
        // The codes of the three chosen levels. The fourth listener value, town, stays null.
        assertEquals(listOf("440000", "440300", "440305"), chosen.take(3).map { it?.code })
        assertEquals(null, chosen[3])
    }

    /** The rows shown in every list under [view]. */
    private fun rows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).map { view.getChildAt(it) }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }
}
