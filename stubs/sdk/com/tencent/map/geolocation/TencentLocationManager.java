// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationManager.
// There is no location hardware or Tencent service on the host: a single fresh location answers
// the fix that a test or the start command has set with setFix (not in the real API), or, when
// none is set, a null location with error code 404 (the SDK's ERROR_UNKNOWN). The answer is posted
// to the listener on the given looper, as the SDK does. The privacy consent is only kept.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TencentLocationManager {
    private static final int ERROR_UNKNOWN = 404;

    private static volatile TencentLocationManager instance;
    private static volatile boolean userAgreePrivacy;
    private static volatile TencentLocation fix;

    private TencentLocationManager() {
    }

    public static TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TencentLocationManager.class) {
                if (instance == null) {
                    instance = new TencentLocationManager();
                }
            }
        }
        return instance;
    }

    public static boolean getUserAgreePrivacy() {
        return userAgreePrivacy;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    /** Not in the real API: the fix that location requests answer from now on; null for none. */
    public static void setFix(TencentLocation location) {
        fix = location;
    }

    /** Not in the real API: sets a fix from coordinates and the administrative address. */
    public static void setFix(double latitude, double longitude, String province, String city,
                              String district, String address) {
        fix = new Fix(latitude, longitude, province, city, district, address);
    }

    /** Answers once on looper (the caller's looper when null); 0 means the request was taken. */
    public int requestSingleFreshLocation(TencentLocationRequest request,
                                          final TencentLocationListener listener, Looper looper) {
        if (listener == null) {
            return 1;
        }
        Looper target = looper != null ? looper
                : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final TencentLocation current = fix;
        new Handler(target).post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    listener.onLocationChanged(current, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, ERROR_UNKNOWN, "no location fix available");
                }
            }
        });
        return 0;
    }

    /** A fix given by coordinates and address; the other fields are empty. */
    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final String province;
        private final String city;
        private final String district;
        private final String address;
        private final long time = System.currentTimeMillis();

        Fix(double latitude, double longitude, String province, String city, String district, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.province = province;
            this.city = city;
            this.district = district;
            this.address = address;
        }

        @Override public float getAccuracy() { return 0f; }
        @Override public String getAddress() { return address; }
        @Override public double getAltitude() { return 0.0; }
        @Override public Integer getAreaStat() { return 0; }
        @Override public float getBearing() { return 0f; }
        @Override public String getCity() { return city; }
        @Override public String getCityCode() { return ""; }
        @Override public String getCityPhoneCode() { return ""; }
        @Override public int getCoordinateType() { return 0; }
        @Override public double getDirection() { return 0.0; }
        @Override public String getDistrict() { return district; }
        @Override public long getElapsedRealtime() { return 0L; }
        @Override public Bundle getExtra() { return new Bundle(); }
        @Override public float getFakeProbability() { return 0f; }
        @Override public int getFakeReason() { return 0; }
        @Override public int getGPSRssi() { return 0; }
        @Override public String getIndoorBuildingFloor() { return ""; }
        @Override public String getIndoorBuildingId() { return ""; }
        @Override public int getIndoorLocationType() { return 0; }
        @Override public double getLatitude() { return latitude; }
        @Override public double getLongitude() { return longitude; }
        @Override public String getName() { return ""; }
        @Override public String getNation() { return ""; }
        @Override public int getNationCode() { return 0; }
        @Override public List<TencentPoi> getPoiList() { return new ArrayList<>(); }
        @Override public String getProvider() { return "network"; }
        @Override public String getProvince() { return province; }
        @Override public String getSourceProvider() { return "network"; }
        @Override public float getSpeed() { return 0f; }
        @Override public String getStreet() { return ""; }
        @Override public String getStreetNo() { return ""; }
        @Override public long getTime() { return time; }
        @Override public String getTown() { return ""; }
        @Override public String getVillage() { return ""; }
        @Override public String getadCode() { return ""; }
        @Override public int isMockGps() { return 0; }

        @Override
        public String toString() {
            return "TencentLocation{" + latitude + "," + longitude + " " + province + city + district + " " + address + "}";
        }
    }
}
