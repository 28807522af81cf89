/*
 * With location permission, asks for one fresh fix and, on success, stores it in
 * AppConfig.mLocation and opens UenChooseAddressActivityTencent for a result with request code
 * 257. City, latitude and longitude are passed as extras read back from AppConfig.mLocation.
 * Without permission it asks through EasyPermissions with RC_LOCATION, and this function does not
 * retry by itself after the grant.
 */
package com.talnevel.xs.core.utils.ext

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationRequest
import com.talnevel.xs.core.App
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.config.Constant
import com.talnevel.xs.core.ui.map.tencent.UenChooseAddressActivityTencent
import com.talnevel.xs.core.utils.KLog
import com.zd.wfm.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * Asks Tencent for one location fix and then opens the address picker at that point, so the user
 * can complete the business address. Without the location permission it is requested first (code
 * 1112, as in BusinessInfoH5Activity).
 */
fun Fragment.getLocation() {
    // A detached fragment has no activity, so the call then does nothing.
    val host = activity ?: return
    if (EasyPermissions.hasPermissions(host, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
        val request = TencentLocationRequest.create()
                .setInterval(5000)
                .setAllowGPS(true)
                .setQQ("100000001")
                .setRequestLevel(3)

        // When getLocationManager() returns null, no request is made and the user gets no
        // feedback; the listener is called on the main looper.
        App.getApplication().getLocationManager()?.requestSingleFreshLocation(request, object : TencentLocationListener {
            override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
                KLog.d("location", "po:${location?.address} p2:${reason}")
                // A failed or empty fix ends here without feedback, and AppConfig.mLocation keeps
                // its previous data.
                if (error != TencentLocation.ERROR_OK || location == null) return
                AppConfig.mLocation.setLocationData(location)
                // The fix arrives later on the main looper; the fragment may be gone by then.
                if (isAdded && !host.isFinishing) {
                    // The result comes back to this fragment's onActivityResult with code 257; the
                    // city value is sent twice, as "city" and as "city_address".
                    startActivityForResult(Intent(host, UenChooseAddressActivityTencent::class.java)
                            .putExtra("city", AppConfig.mLocation.city)
                            .putExtra("latitude", AppConfig.mLocation.latitude)
                            .putExtra("longtitude", AppConfig.mLocation.longitude)
                            .putExtra("city_address", AppConfig.mLocation.city), 257)
                }
            }

            override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {

            }
        }, Looper.getMainLooper())
    } else {
        // The fragment itself is passed, so the permission result is delivered to this fragment's
        // callbacks.
        EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_location),
                Constant.PermissionSelectCode.RC_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
