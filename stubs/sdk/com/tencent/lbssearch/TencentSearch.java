// Stand-in for the Tencent LBS search SDK's com.tencent.lbssearch.TencentSearch (served in
// com.tencent.map:tencent-map-vector-sdk, where it calls the apis.map.qq.com web service, which
// cannot be reached here). search and geo2address answer from the place list in Places by what the
// parameters ask (keyword and region; location and get_poi; see the SearchParam stand-in), on the main thread as the SDK does.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.AddressComponent;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, which sends each request to the web service and can fail on network or service
 * errors, this stub answers from its own list without any network, so search never calls onFailure
 * and geo2address fails only on a location it cannot split into two parts.
 */
public class TencentSearch {

    /** Places farther than this from the asked point are not listed as its nearby POIs (metres). */
    private static final double NEARBY_METRES = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The context is neither kept nor used here.
     */
    public TencentSearch(Context context) {
    }

    /** Places whose title or address holds the keyword, those of the region's city first; other cities only with autoExtend. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void search(SearchParam param, HttpResponseListener listener) {
        String keyword = param.getKeyword() == null ? "" : param.getKeyword();
        SearchParam.Region region = param.getRegion();
        String city = region == null || region.getCity() == null ? "" : region.getCity();
        boolean extend = region != null && region.isAutoExtend();
        List<SearchResultObject.SearchResultData> inCity = new ArrayList<>();
        List<SearchResultObject.SearchResultData> others = new ArrayList<>();
        for (String[] place : Places.LIST) {
            if (keyword.isEmpty() || !(place[0].contains(keyword) || place[1].contains(keyword))) {
                continue;
            }
            SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
            d.title = place[0];
            d.address = place[1];
            d.latLng = latLng(place);
            (city.isEmpty() || sameCity(city, place[3]) ? inCity : others).add(d);
        }
        if (extend || city.isEmpty()) {
            inCity.addAll(others);
        }
        SearchResultObject result = new SearchResultObject();
        result.data = inCity;
        result.count = inCity.size();
        // Every hit comes back in one list, with count equal to its size. The stub takes no page
        // index or page size, whereas the service returns results a page at a time.
        answer(listener, result);
    }

    /** The address of the place nearest to the location; with get_poi, the places within 3 km, nearest first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        Map<String, String> p = params(param.buildParameters().toString());
        String[] location = p.getOrDefault("location", "").split(",");
        if (location.length != 2) {
            // This is the only failure this stub reports. 310 with this message matches the
            // service's status for a request with bad parameters.
            main.post(() -> listener.onFailure(310, "请求参数信息有误", null));
            return;
        }
        double lat = Double.parseDouble(location[0]);
        double lng = Double.parseDouble(location[1]);
        List<String[]> byDistance = new ArrayList<>(java.util.Arrays.asList(Places.LIST));
        byDistance.sort((a, b) -> Double.compare(metres(lat, lng, a), metres(lat, lng, b)));
        String[] nearest = byDistance.get(0);
        Geo2AddressResultObject obj = new Geo2AddressResultObject();
        obj.result = new Geo2AddressResultObject.ReverseAddressResult();
        obj.result.address = nearest[1];
        obj.result.address_component = new AddressComponent();
        obj.result.address_component.nation = "中国";
        obj.result.address_component.province = nearest[2];
        obj.result.address_component.city = nearest[3];
        obj.result.address_component.district = nearest[4];
        obj.result.ad_info = new AdInfo();
        obj.result.ad_info.nation = "中国";
        obj.result.ad_info.province = nearest[2];
        obj.result.ad_info.city = nearest[3];
        obj.result.ad_info.district = nearest[4];
        obj.result.ad_info.name = "中国," + nearest[2] + "," + nearest[3] + "," + nearest[4];
        obj.result.ad_info.latLng = latLng(nearest);
        if ("1".equals(p.get("get_poi"))) {
            obj.result.pois = new ArrayList<>();
            for (String[] place : byDistance) {
                double d = metres(lat, lng, place);
                if (d > NEARBY_METRES) {
                    break;
                }
                Poi poi = new Poi();
                poi.title = place[0];
                poi.address = place[1];
                poi.latLng = latLng(place);
                poi._distance = (float) d;
                obj.result.pois.add(poi);
            }
            obj.result.poi_count = obj.result.pois.size();
        }
        answer(listener, obj);
    }

    private void answer(HttpResponseListener<Object> listener, Object result) {
        main.post(() -> listener.onSuccess(0, result));
    }

    /** RequestParams.toString(): "key=value&key=value", values as given. */
    private static Map<String, String> params(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static boolean sameCity(String asked, String city) {
        return city.startsWith(asked) || asked.startsWith(city);
    }

    private static LatLng latLng(String[] place) {
        return new LatLng(Double.parseDouble(place[5]), Double.parseDouble(place[6]));
    }

    private static double metres(double lat, double lng, String[] place) {
        double lat2 = Math.toRadians(Double.parseDouble(place[5]));
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(place[6]) - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
