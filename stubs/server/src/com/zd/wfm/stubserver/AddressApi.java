// Stand-in for the app's backend (stubs/server): the merchant's address book behind AddressViewModel
// (UserAddressBean): list (useraddress/addressList), add (useraddress/insert), edit (POST
// useraddress/updateAddress) and remove (GET useraddress/updateAddress/{id}), kept per merchant.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AddressApi {

    private AddressApi() {
    }

    static void register(StubServer server) {
        Map<Merchant, List<Map<String, Object>>> books = new HashMap<>();
        int[] nextId = {1};

        // no body -> [UserAddressBean], by sort
        server.route("POST", "useraddress/addressList", req -> {
            List<Map<String, Object>> list = new ArrayList<>(books.getOrDefault(req.merchant(), new ArrayList<>()));
            list.sort(Comparator.comparingInt(a -> a.get("sort") == null ? 0 : (Integer) a.get("sort")));
            return list;
        });

        // UserAddressBean without id
        server.route("POST", "useraddress/insert", req -> {
            Merchant m = req.merchant();
            Map<String, Object> address = json("id", String.valueOf(nextId[0]++), "userId", m.userId);
            fill(address, req);
            books.computeIfAbsent(m, k -> new ArrayList<>()).add(address);
            return json();
        });

        // UserAddressBean with the id of one of the merchant's addresses
        server.route("POST", "useraddress/updateAddress", req -> {
            fill(find(books, req.merchant(), req.required("id", "地址编号不能为空")), req);
            return json();
        });

        // {id}: the address to remove
        server.route("GET", "useraddress/updateAddress/{id}", req -> {
            Merchant m = req.merchant();
            books.get(m).remove(find(books, m, req.pathParams.get("id")));
            return json();
        });
    }

    private static Map<String, Object> find(Map<Merchant, List<Map<String, Object>>> books, Merchant m, String id) {
        for (Map<String, Object> a : books.getOrDefault(m, new ArrayList<>())) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        throw new ApiError("400", "地址不存在");
    }

    /** Copies the request's fields; the region names come from the region list by their codes. */
    private static void fill(Map<String, Object> a, ApiRequest req) {
        String consignee = req.required("consignee", "请填写收货人姓名");
        String mobile = req.required("mobile", "请填写收货人手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("400", "请填写正确的手机号");
        }
        String province = req.required("province", "请选择地区");
        String city = req.required("city", "请选择地区");
        String county = req.required("county", "请选择地区");
        a.put("consignee", consignee);
        a.put("mobile", mobile);
        a.put("encConsignee", consignee.charAt(0) + "*".repeat(consignee.length() - 1));
        a.put("encMobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        a.put("province", province);
        a.put("provinceName", regionName(province));
        a.put("city", city);
        a.put("cityName", regionName(city));
        a.put("county", county);
        a.put("countyName", regionName(county));
        a.put("town", req.str("town"));
        a.put("address", req.required("address", "请填写街道门牌信息"));
        a.put("addressLabel", req.str("addressLabel"));
        String sort = req.str("sort");
        a.put("sort", sort == null ? null : Integer.valueOf(sort));
    }

    private static String regionName(String code) {
        for (String[] r : ShopDataApi.REGIONS) {
            if (r[0].equals(code)) {
                return r[3];
            }
        }
        throw new ApiError("400", "地区不存在");
    }
}
