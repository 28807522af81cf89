// Stand-in for the app's backend (stubs/server): refunds of collections (refund/openRefund,
// refund/queryRefundInfo), checked against the pay password and the amount still refundable.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.math.BigDecimal;
import java.util.Map;

final class RefundApi {

    private RefundApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // OpenRefundRequest {paymentPasswd, tradeNo, refundAmount, refundRemark, ...} -> OpenRefundResponse
        server.route("POST", "refund/openRefund", req -> {
            Merchant merchant = req.merchant();
            Shop shop = state.shops().of(merchant);
            SettingsApi.checkPayPwd(merchant, req.str("paymentPasswd"));
            Shop.Bill bill = shop.bill(req.required("tradeNo", "交易单号不能为空"));
            if (bill == null || !"1".equals(bill.type) || !"S".equals(bill.tradeStatus)) {
                throw new ApiError("4004", "该交易不可退款");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.required("refundAmount", "请输入退款金额").replace(",", ""));
            } catch (NumberFormatException e) {
                throw new ApiError("400", "退款金额格式错误");
            }
            if (amount.signum() <= 0 || amount.compareTo(bill.tradeAmount.subtract(bill.refundAmount)) > 0) {
                throw new ApiError("3011", "退款金额超过可退款金额");
            }
            if (amount.compareTo(shop.balance) > 0) {
                throw new ApiError("3012", "账户余额不足，无法退款");
            }
            String remark = req.str("refundRemark");
            return refundInfo(shop.refundBill(bill, BillApi.money(amount), remark == null ? "" : remark));
        });

        // QueryRefundRequest {tradeNo: the refundNo} -> OpenRefundResponse
        server.route("POST", "refund/queryRefundInfo", req -> {
            Shop.Bill refund = state.shops().of(req.merchant()).bill(req.required("tradeNo", "退款单号不能为空"));
            if (refund == null || !"3".equals(refund.type)) {
                throw new ApiError("4004", "退款记录不存在");
            }
            return refundInfo(refund);
        });
    }

    /** OpenRefundResponse of a refund bill (also the refund records of a collection's detail). */
    static Map<String, Object> refundInfo(Shop.Bill refund) {
        String time = Shop.TIME.format(refund.tradeDate);
        return json(
                "refundNo", refund.tradeNo,
                "refundStatus", refund.tradeStatus,
                "thirdRefundNo", "",
                "tradeNo", refund.oriTradeNo,
                "finishTime", time,
                "refundTime", time,
                "refundAmount", BillApi.money(refund.tradeAmount),
                "refundRemark", refund.remark,
                "tradeType", refund.tradeType,
                "oriTradeDate", "");
    }
}
