// Stand-in for the app's backend (stubs/server): what the home and mine tabs ask for besides the
// bills: home page figures, balance, audit states, business address, banner, new-shop activity and
// red packet, withdraw contract and the new-user guide state, from the token's merchant's Shop.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // GET wfbuserbill/newMercHomePage/{type} -> BusinessHomeInfo: balance, today's collections, collection code
        server.route("GET", "wfbuserbill/newMercHomePage/{type}", req -> {
            Merchant m = req.merchant();
            Shop shop = state.shops().of(m);
            List<Shop.Bill> today = shop.collections(LocalDate.now().atStartOfDay(), LocalDate.now().plusDays(1).atStartOfDay());
            BigDecimal total = today.stream().map(b -> b.tradeAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            return json(
                    "blance", BillApi.money(shop.balance),
                    "totalAmount", BillApi.money(total),
                    "shopName", m.shopName,
                    "applyStatus", shop.auditStatus,
                    "totalCount", String.valueOf(today.size()),
                    "payeeStatus", "1",
                    "isOpenDefaultAgent", "0",
                    "isDefaultAgent", "0",
                    "servicePhone", "4000000000",
                    "dxmUrl", shop.dxmUrl,
                    "firstEnter", "0",
                    "dxmSwitch", "1",
                    "devNo", shop.dxmDevNo,
                    "dxmValidDays", String.valueOf(shop.dxmValidDays),
                    "dxmUsingStatus", shop.dxmValidDays > 0 ? "1" : "0",
                    "isBindDev", shop.terminals.isEmpty() ? "0" : "1",
                    "day", "",
                    "hour", "",
                    "mallAppStatus", "1");
        });

        // no body -> BalanceResponse
        server.route("POST", "withdraw/userBalance", req -> {
            Shop shop = state.shops().of(req.merchant());
            return json(
                    "balance", BillApi.money(shop.balance),
                    "hkBalance", "0.00",
                    "totalBalance", BillApi.money(shop.balance.add(shop.freezeBalance)),
                    "dailyExtractMaxAmount", "50000.00",
                    "singleExtractMaxAmount", "50000.00",
                    "withdrawFeeRate", "0",
                    "freezeBalance", BillApi.money(shop.freezeBalance),
                    "frozenSwitch", shop.freezeBalance.signum() > 0 ? "1" : "0",
                    "withdrawalTime", "",
                    "operateState", true);
        });

        // no body -> BalanceAndStatusBean: what may be withdrawn and the state of the withdraw contract
        server.route("POST", "merchantWithdraw/queryBalanceAndStatus", req -> {
            Shop shop = state.shops().of(req.merchant());
            return json(
                    "aviBalance", BillApi.money(shop.balance),
                    "contractStatus", shop.contractStatus,
                    "electronicContractingUrl", "https://open.merchant.example/contract/withdraw",
                    "ifNetSuccess", true);
        });

        // no body -> WithdrawContractStatusResponse
        server.route("POST", "withdraw/withdrawContractStatus", req -> json(
                "signTag", "1".equals(state.shops().of(req.merchant()).contractStatus),
                "withdralSwitch", "1"));

        // no body -> [MerApplyStatus]
        server.route("POST", "merchantQuery/mercApplyStatus", req -> {
            List<Map<String, Object>> notes = new ArrayList<>();
            for (String[] note : state.shops().of(req.merchant()).applyNotes) {
                notes.add(json("applyStatus", note[0], "source", "1", "content", note[1]));
            }
            return notes;
        });

        // no body -> MerPayStatusList with the business address as perfectMerchantBusAddress saved it
        // (no coordinates before one was saved)
        server.route("POST", "merchantQuery/merchantPayStatusList", req -> {
            Merchant m = req.merchant();
            Shop shop = state.shops().of(m);
            ShopProfile p = shop.profile;
            boolean located = p.busLatitude != 0 || p.busLongitude != 0;
            return json(
                    "shopAuditStatus", shop.auditStatus,
                    "shopName", m.shopName,
                    "mccName", "零售",
                    "shopStatus", m.shopStatus,
                    "shopType", m.shopType,
                    "record", json("addrDetail", shop.addrDetail, "province", p.busProvince, "city", p.busCity,
                            "county", p.busCounty, "latitude", located ? String.valueOf(p.busLatitude) : null,
                            "longitude", located ? String.valueOf(p.busLongitude) : null, "userId", String.valueOf(m.userId)),
                    "refuseType", null,
                    "channelList", new ArrayList<>());
        });

        // no body -> MerchantApplyStatusBean (scan-to-collect: type T needs sxyApplyStatus "3", others auditStatus "2")
        server.route("POST", "merchant/merchantApplyStatus", req -> {
            Shop shop = state.shops().of(req.merchant());
            return json(
                    "sxyApplyStatus", shop.sxyApplyStatus,
                    "hkApplyStatus", shop.hkApplyStatus,
                    "picCheckStatus", "1",
                    "auditStatus", shop.scanAuditStatus);
        });

        // AdvertisingRequest {productType, advertisingSpace, countyName} -> [AdvertisingBean]; sent without a token
        server.route("POST", "advertisement/queryAdvertisementInfo", req -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (String[] ad : state.shops().ads) {
                ads.add(json("advertisementName", ad[0], "advertisementImgUrl", ad[1], "jumpType", "0",
                        "advertisementInfoId", String.valueOf(ads.size() + 1)));
            }
            return ads;
        });

        // no body -> NewShopActivityInfo; all fields null once there is none or the red packet is open
        server.route("POST", "newShopActivity/getNewShopActivityInfo", req -> {
            Shop shop = state.shops().of(req.merchant());
            boolean none = shop.activityType == null || (shop.redPackageId != null && shop.redPacketOpened);
            if (none) {
                return json("type", null, "redPackageId", null, "redPackageAmount", null, "feeTicket", null);
            }
            Object ticket = "5".equals(shop.activityType)
                    ? json("feeRate", "0.38%", "awardName", "手续费减免券", "indate", "30", "content", "新店30天手续费减免",
                    "id", "1", "tradeType", "1")
                    : null;
            return json("type", shop.activityType, "redPackageId", shop.redPackageId,
                    "redPackageAmount", shop.redPackageAmount == null ? null : BillApi.money(shop.redPackageAmount),
                    "feeTicket", ticket);
        });

        // OpenRedPacketRequest {id} -> OpenRedPacketBean; the amount goes to the balance, once
        server.route("POST", "acAward/openRedPacket", req -> {
            Shop shop = state.shops().of(req.merchant());
            String id = req.str("id");
            if (shop.redPackageId == null || !shop.redPackageId.equals(id)) {
                throw new ApiError("3301", "红包不存在");
            }
            if (shop.redPacketOpened) {
                throw new ApiError("3302", "红包已领取");
            }
            shop.redPacketOpened = true;
            shop.balance = shop.balance.add(shop.redPackageAmount);
            return json("redPacketAmount", BillApi.money(shop.redPackageAmount));
        });

        // no body -> RelationOrgBean (noviciateGuideStatus "0" = show the new-user guide)
        server.route("POST", "mobile/chat/getUserInfoConfig", req -> json(
                "relationOrgFlag", req.merchant().orgNo != null ? "1" : "0",
                "orgNo", req.merchant().orgNo,
                "orgPwd", req.merchant().orgPwd,
                "noviciateGuideStatus", state.shops().of(req.merchant()).guideStatus));
    }
}
