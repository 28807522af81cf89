// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocation (the served
// 7.2.x versions lack members the app overrides). Exactly the getters that the app's
// TencentLocationTemp and FixedAddressActivityTencent implement, with their return types.
package com.tencent.map.geolocation;

import android.os.Bundle;

import java.util.List;

public interface TencentLocation {
    int ERROR_OK = 0;

    float getAccuracy();

    String getAddress();

    double getAltitude();

    Integer getAreaStat();

    float getBearing();

    String getCity();

    String getCityCode();

    String getCityPhoneCode();

    int getCoordinateType();

    double getDirection();

    String getDistrict();

    long getElapsedRealtime();

    Bundle getExtra();

    float getFakeProbability();

    int getFakeReason();

    int getGPSRssi();

    String getIndoorBuildingFloor();

    String getIndoorBuildingId();

    int getIndoorLocationType();

    double getLatitude();

    double getLongitude();

    String getName();

    String getNation();

    int getNationCode();

    List<TencentPoi> getPoiList();

    String getProvider();

    String getProvince();

    String getSourceProvider();

    float getSpeed();

    String getStreet();

    String getStreetNo();

    long getTime();

    String getTown();

    String getVillage();

    String getadCode();

    int isMockGps();
}
