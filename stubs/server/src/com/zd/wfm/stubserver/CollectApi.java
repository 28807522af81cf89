// Stand-in for the app's backend (stubs/server): collecting money: the collection code (DuXiaoMa),
// collecting from a customer's payment code (pay/payCodePay, pay/tradeQuery) as bills of the
// token's merchant's Shop, and the shop's terminals with their per-device report settings.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CollectApi {

    private static final BigDecimal MAX_AMOUNT = new BigDecimal("99999.99");

    private CollectApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // no body -> DxmCodeBean: claims the shop's collection code (the one it has, once claimed)
        server.route("POST", "qrcode/generateqrDxmCode", req -> {
            Shop shop = state.shops().of(req.merchant());
            if (shop.dxmUrl.isEmpty()) {
                shop.dxmDevNo = "DXM" + shop.merchant.userId;
                shop.dxmUrl = "https://qr.qrpay.example/dxm/" + shop.dxmDevNo;
            }
            return json("qrcodeUrl", shop.dxmUrl, "devNo", shop.dxmDevNo, "validDays", String.valueOf(shop.dxmValidDays),
                    "usingStatus", shop.dxmValidDays > 0 ? "1" : "0", "isBindDev", shop.terminals.isEmpty() ? "0" : "1");
        });

        // ScanPayReq {paymentCode, tradeAmount, tradeInfo, merchantCode} -> ScanPayResp {tradeNo, tradeStatus, isSecretFree}
        server.route("POST", "pay/payCodePay", req -> {
            Shop shop = state.shops().of(req.merchant());
            String code = req.required("paymentCode", "付款码不能为空");
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.required("tradeAmount", "请输入收款金额"));
            } catch (NumberFormatException e) {
                throw new ApiError("400", "收款金额格式错误");
            }
            if (amount.signum() <= 0 || amount.compareTo(MAX_AMOUNT) > 0 || amount.scale() > 2) {
                throw new ApiError("400", "收款金额须在0.01至99999.99元之间");
            }
            String tradeType = payerChannel(code);
            Shop.Bill bill = shop.collect(LocalDateTime.now().withNano(0), BillApi.money(amount), tradeType, "");
            bill.tradeInfo = req.str("tradeInfo") == null ? "" : req.str("tradeInfo");
            // payments above 1000 yuan wait for the customer's password
            return json("tradeNo", bill.tradeNo, "tradeStatus", "S",
                    "isSecretFree", amount.compareTo(new BigDecimal("1000")) > 0 ? "N" : "Y");
        });

        // ScanPayQueryResultReq {tradeNo} -> ScanPayQueryResultResp
        server.route("POST", "pay/tradeQuery", req -> {
            Shop shop = state.shops().of(req.merchant());
            Shop.Bill bill = shop.bill(req.required("tradeNo", "订单号不能为空"));
            if (bill == null) {
                throw new ApiError("404", "订单不存在");
            }
            return json("tradeNo", bill.tradeNo, "tradeStatus", bill.tradeStatus, "tradeAmount", BillApi.money(bill.tradeAmount),
                    "merchantName", shop.merchant.shopName, "tradeInfo", bill.tradeInfo,
                    "respMsg", "S".equals(bill.tradeStatus) ? "支付成功" : "支付失败");
        });

        // no body -> [TerminalBindListResponse] with today's collections per terminal
        server.route("POST", "merDevice/devBindRecQuery", req -> {
            Shop shop = state.shops().of(req.merchant());
            List<Shop.Bill> today = shop.collections(LocalDate.now().atStartOfDay(), LocalDate.now().plusDays(1).atStartOfDay());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Shop.Terminal t : shop.terminals) {
                BigDecimal sum = BigDecimal.ZERO;
                int count = 0;
                for (Shop.Bill b : today) {
                    if (t.devNo.equals(b.devNo)) {
                        sum = sum.add(b.tradeAmount);
                        count++;
                    }
                }
                list.add(json("deviceTypeName", t.name, "deviceTypeCode", typeCode(t.termType), "devNo", t.devNo,
                        "devBindTime", t.bindTime, "devStatus", "1", "dailyTotalTradeCnt", String.valueOf(count),
                        "dailyTotalAmount", BillApi.money(sum), "devPicUrl", "", "termType", t.termType, "reportStatus", t.reportStatus));
            }
            return list;
        });

        // GET merDevice/checkBind?deviceNo= -> CheckBindBean: whether the device is bound to this shop
        server.route("GET", "merDevice/checkBind", req -> {
            Shop shop = state.shops().of(req.merchant());
            String devNo = req.query.getOrDefault("deviceNo", "");
            boolean bound = terminal(shop, devNo) != null;
            return json("qrCodeUrl", bound ? "https://qr.qrpay.example/payment?data=" + devNo : "", "isbind", bound,
                    "submsg", bound ? "" : "该终端未开通，请先绑定终端");
        });

        // GET qrcode/shopShortInfo/{data} -> ScanCodeResponse of a terminal's payment code
        server.route("GET", "qrcode/shopShortInfo/{data}", req -> {
            Shop shop = state.shops().of(req.merchant());
            Shop.Terminal t = terminal(shop, req.pathParams.get("data"));
            if (t == null) {
                throw new ApiError("404", "二维码无效");
            }
            return json("payeeName", shop.merchant.shopName, "payeeUserId", String.valueOf(shop.merchant.userId),
                    "qrcodeData", t.devNo, "devNo", t.devNo, "codeDesc", t.name);
        });

        // CheckQrcodeRequest {codeUrl} -> CheckQrcodeResponse: only the server's own pages are let in
        server.route("POST", "sdk/checkQrcode", req -> {
            String url = req.required("codeUrl", "二维码不能为空");
            if (!url.startsWith("https://qr.qrpay.example/")) {
                throw new ApiError("400", "暂无法识别该二维码");
            }
            return json("authCode", "qrpay-" + req.merchant().userId);
        });

        // TerminalBindRequest {devNo, terminalName, latitude, longitude, openPayCard} -> ConfirmSigningBean
        server.route("POST", "merDevice/devBind", req -> bind(state, req, null));
        server.route("POST", "merDevice/devBindCard", req -> bind(state, req, "3"));

        // OpenBindBrushCardRequest {devNo, platform}: a card terminal's opening goes to review ("02")
        server.route("POST", "merDevice/openBindBrushCard", req -> {
            Shop.Terminal t = terminal(state.shops().of(req.merchant()), req.required("devNo", "设备号不能为空"));
            if (t == null || !"3".equals(t.termType)) {
                throw new ApiError("404", "刷卡终端不存在");
            }
            t.reportStatus = "02";
            return json();
        });

        // SettingToolListRequest {devNo, termType} -> [TerminalToolsListResponse]: the shop's terminals of the
        // other kind, state "1" where devNo reports for them
        server.route("POST", "merDeviceRelate/settingQuery", req -> {
            Shop shop = state.shops().of(req.merchant());
            Shop.Terminal t = terminal(shop, req.required("devNo", "设备号不能为空"));
            if (t == null) {
                throw new ApiError("404", "终端不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Shop.Terminal o : shop.terminals) {
                if ("1".equals(o.termType) != "1".equals(t.termType)) {
                    list.add(json("deviceTypeName", o.name, "deviceTypeCode", typeCode(o.termType), "devNo", o.devNo,
                            "devTypeCode", typeCode(o.termType), "devTypeName", o.name, "devName", o.name,
                            "termType", o.termType, "orgId", "", "state", t.settings.contains(o.devNo) ? "1" : "0"));
                }
            }
            return list;
        });

        // SettingToolStatusRequest {recDevNo, repDevNo, state}: "1" links the two devices, "0" unlinks
        server.route("POST", "merDeviceRelate/settingBind", req -> {
            Shop shop = state.shops().of(req.merchant());
            Shop.Terminal rec = terminal(shop, req.required("recDevNo", "设备号不能为空"));
            Shop.Terminal rep = terminal(shop, req.required("repDevNo", "设备号不能为空"));
            if (rec == null || rep == null) {
                throw new ApiError("404", "终端不存在");
            }
            if ("1".equals(req.str("state"))) {
                rec.settings.add(rep.devNo);
                rep.settings.add(rec.devNo);
            } else {
                rec.settings.remove(rep.devNo);
                rep.settings.remove(rec.devNo);
            }
            return json("rspCod", "00", "rspMsg", "设置成功");
        });
    }

    private static Object bind(ServerState state, ApiRequest req, String termType) {
        Shop shop = state.shops().of(req.merchant());
        String devNo = req.required("devNo", "设备SN号不能为空");
        String name = req.required("terminalName", "请设定名称");
        if (req.str("latitude") == null || req.str("longitude") == null) {
            throw new ApiError("400", "未获取到定位信息");
        }
        for (Merchant m : state.merchants()) {
            if (terminal(state.shops().of(m), devNo) != null) {
                throw new ApiError("3401", "该终端已被绑定");
            }
        }
        Shop.Terminal t = new Shop.Terminal();
        t.devNo = devNo;
        t.name = name;
        t.termType = termType != null ? termType : devNo.startsWith("B") ? "1" : "2";
        t.bindTime = Shop.TIME.format(LocalDateTime.now().withNano(0));
        shop.terminals.add(t);
        return json("rspCod", "00", "rspMsg", "绑定成功");
    }

    static Shop.Terminal terminal(Shop shop, String devNo) {
        for (Shop.Terminal t : shop.terminals) {
            if (t.devNo.equals(devNo)) {
                return t;
            }
        }
        return null;
    }

    private static String typeCode(String termType) {
        return "1".equals(termType) ? "YX-B1" : "3".equals(termType) ? "POS-C3" : "QR-H2";
    }

    /** The wallet of a customer's payment code: 10-15 WeChat, 25-30 Alipay, 62 UnionPay. */
    private static String payerChannel(String code) {
        if (!code.matches("\\d{16,24}")) {
            throw new ApiError("400", "付款码无效，请重新扫码");
        }
        int prefix = Integer.parseInt(code.substring(0, 2));
        if (prefix >= 10 && prefix <= 15) {
            return "1";
        }
        if (prefix >= 25 && prefix <= 30) {
            return "2";
        }
        if (prefix == 62) {
            return "3";
        }
        throw new ApiError("400", "付款码无效，请重新扫码");
    }
}
