// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentPoi. The app only
// passes lists of it around (TencentLocation.getPoiList) and reads none of its getters, so it has
// no members here.
package com.tencent.map.geolocation;

public interface TencentPoi {
}
