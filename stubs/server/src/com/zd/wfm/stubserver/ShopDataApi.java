// Stand-in for the app's backend (stubs/server): the shop's data pages and its business address:
// registration details with their pictures' addresses (agentMerchant/detailInfo), trade fees (mobile/chat/getTradeFee), the
// business address chosen on the map (merchantAddress/perfectMerchantBusAddress) and the region
// list behind the region picker (city/getProvince), from the token's merchant's Shop.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ShopDataApi {

    /** The region list: code, parent code ("0" = a province), level, name. */
    static final String[][] REGIONS = {
            {"110000", "0", "1", "北京市"},
            {"110100", "110000", "2", "北京市"},
            {"110105", "110100", "3", "朝阳区"},
            {"110108", "110100", "3", "海淀区"},
            {"110102", "110100", "3", "西城区"},
            {"310000", "0", "1", "上海市"},
            {"310100", "310000", "2", "上海市"},
            {"310115", "310100", "3", "浦东新区"},
            {"310101", "310100", "3", "黄浦区"},
            {"440000", "0", "1", "广东省"},
            {"440100", "440000", "2", "广州市"},
            {"440106", "440100", "3", "天河区"},
            {"440104", "440100", "3", "越秀区"},
            {"440300", "440000", "2", "深圳市"},
            {"440305", "440300", "3", "南山区"},
            {"440304", "440300", "3", "福田区"},
    };

    private ShopDataApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // GET, no body -> MerchantInfoResponse
        server.route("GET", "agentMerchant/detailInfo", req -> {
            Merchant m = req.merchant();
            Shop shop = state.shops().of(m);
            ShopProfile p = shop.profile;
            Map<String, Object> info = json(
                    "shopType", m.shopType,
                    "shopStatus", m.shopStatus,
                    "applyStatus", shop.auditStatus,
                    "shopName", m.shopName,
                    "shopFullName", p.shopFullName,
                    "shopNo", m.shopNo,
                    "mccName", p.mccName,
                    "busLicName", p.busLicName,
                    "busLicNum", p.busLicNum,
                    "busLicAddress", p.busLicAddress,
                    "operationAddrProvinceName", p.busProvince,
                    "operationAddrCityName", p.busCity,
                    "operationAddrRegionName", p.busCounty,
                    "operationAddrInfo", shop.addrDetail,
                    "busLatitude", p.busLatitude,
                    "busLongitude", p.busLongitude,
                    "busCity", p.busCity,
                    "busAddress", shop.addrDetail,
                    "shopPer", m.realName,
                    "certNo", p.certNo,
                    "applyTime", p.applyTime,
                    "email", m.email);
            // each picture at the address WebFiles serves it from
            p.pictures.keySet().forEach(field -> info.put(field, WebFiles.pictureUrl(server, m, field)));
            return info;
        });

        // GET, no body -> ShopRate {ladderAmount, list: [ShopRateDetail]}
        server.route("GET", "mobile/chat/getTradeFee", req -> {
            ShopProfile p = state.shops().of(req.merchant()).profile;
            List<Map<String, Object>> list = new ArrayList<>();
            for (ShopProfile.Fee f : p.fees) {
                list.add(json("type", f.type, "fee", f.fee, "oldFee", f.oldFee, "subFee", f.subFee,
                        "inDate", f.inDate, "index", String.valueOf(list.size())));
            }
            return json("ladderAmount", p.ladderAmount, "list", list);
        });

        // ChangeBusinessAddrRequest {addrDetail, province, city, county, latitude, longitude}
        server.route("POST", "merchantAddress/perfectMerchantBusAddress", req -> {
            Shop shop = state.shops().of(req.merchant());
            String addr = req.required("addrDetail", "请选择经营地址");
            double lat = Double.parseDouble(req.required("latitude", "经纬度不能为空"));
            double lng = Double.parseDouble(req.required("longitude", "经纬度不能为空"));
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180 || (lat == 0 && lng == 0)) {
                throw new ApiError("400", "经纬度不正确");
            }
            shop.addrDetail = addr;
            shop.profile.busProvince = req.str("province");
            shop.profile.busCity = req.str("city");
            shop.profile.busCounty = req.str("county");
            shop.profile.busLatitude = lat;
            shop.profile.busLongitude = lng;
            return json();
        });

        // ProvinceBean {parentCode} -> [ProvinceBean] the regions under that parent ("0" = provinces)
        server.route("POST", "city/getProvince", req -> {
            String parent = req.required("parentCode", "上级区域编码不能为空");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] r : REGIONS) {
                if (r[1].equals(parent)) {
                    list.add(json("code", r[0], "lvl", r[2], "name", r[3], "packAgeMac", null, "parentCode", r[1]));
                }
            }
            return list;
        });
    }
}
