// Stand-in for the app's backend (stubs/server): withdrawing the balance to a settlement card
// (merchantWithdraw/queryWithdrawData, queryWithdrawFee, withdrawCheck, withdraw to a card of CardApi's cardList) and
// the withdraw e-contract (agentMerchant/electronicReSign).
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.UUID;

final class WithdrawApi {

    /** The fee: 0.1% of the amount, at least 0.20 a withdrawal. */
    private static final BigDecimal RATE = new BigDecimal("0.001");
    private static final BigDecimal MIN_FEE = new BigDecimal("0.20");

    private WithdrawApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // no body -> WithdrawDataResp: the whole withdrawable balance, proposed as the amount
        server.route("POST", "merchantWithdraw/queryWithdrawData", req -> {
            Shop shop = state.shops().of(req.merchant());
            BigDecimal fee = shop.balance.signum() > 0 ? fee(shop.balance) : BigDecimal.ZERO;
            return json(
                    "totalWithDrawBalance", BillApi.money(shop.balance),
                    "totalWithDrawAmount", BillApi.money(shop.balance),
                    "totalActualAmount", BillApi.money(shop.balance.subtract(fee).max(BigDecimal.ZERO)),
                    "totalActualFee", BillApi.money(fee),
                    "bankAccountType", "BC",
                    "channelWithDarws", new ArrayList<>(),
                    "withdrawalTime", "提现时间 00:00-23:59",
                    "operateState", shop.balance.signum() > 0);
        });

        // WithdrawFeeRequest {withDrawAmount, channelType} -> WithdrawFeeResp: the fee of that amount
        server.route("POST", "merchantWithdraw/queryWithdrawFee", req -> {
            req.merchant();
            return json("withDrawFee", BillApi.money(fee(amount(req, "withDrawAmount"))));
        });

        // WithdrawDataResp {totalWithDrawAmount, ...} -> WithdrawPre2Resp: the amount is checked against
        // the balance and kept under a tradeNo for the withdraw call.
        server.route("POST", "merchantWithdraw/withdrawCheck", req -> {
            Shop shop = state.shops().of(req.merchant());
            BigDecimal amount = amount(req, "totalWithDrawAmount");
            if (amount.signum() <= 0) {
                throw new ApiError("3020", "提现金额必须大于0");
            }
            if (amount.compareTo(shop.balance) > 0) {
                throw new ApiError("3021", "提现金额超过可提现余额");
            }
            BigDecimal fee = fee(amount);
            if (fee.compareTo(amount) >= 0) {
                throw new ApiError("3022", "提现金额不足以支付手续费");
            }
            String tradeNo = "WC" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            shop.checkedWithdrawals.put(tradeNo, amount);
            return json(
                    "realWithdrawAmount", BillApi.money(amount.subtract(fee)),
                    "withdrawFee", BillApi.money(fee),
                    "tradeNo", tradeNo);
        });

        // Withdraw2Request {paymentPasswd, tradeNo, bindCardId} -> String; records the withdrawal bill
        server.route("POST", "merchantWithdraw/withdraw", req -> {
            Merchant merchant = req.merchant();
            Shop shop = state.shops().of(merchant);
            SettingsApi.checkPayPwd(merchant, req.str("paymentPasswd"));
            BigDecimal amount = shop.checkedWithdrawals.get(req.required("tradeNo", "提现单号不能为空"));
            if (amount == null) {
                throw new ApiError("3023", "提现申请已失效，请重新提交");
            }
            if (amount.compareTo(shop.balance) > 0) {
                throw new ApiError("3021", "提现金额超过可提现余额");
            }
            Cards.Card card = null;
            for (Cards.Card c : CardApi.withdrawalCards(state.cards(), merchant)) {
                if (c.id.equals(req.str("bindCardId"))) {
                    card = c;
                }
            }
            if (card == null) {
                throw new ApiError("3024", "请选择结算银行卡");
            }
            shop.checkedWithdrawals.remove(req.str("tradeNo"));
            shop.withdraw(amount, fee(amount), card);
            return "提现申请已提交";
        });

        // no body -> CommonBlankRequest: the link to sign the withdraw contract again goes out by SMS
        server.route("POST", "agentMerchant/electronicReSign", req -> {
            state.issueSmsCode(req.merchant().phone, "electronicReSign");
            return json();
        });
    }

    private static BigDecimal amount(ApiRequest req, String field) {
        try {
            return new BigDecimal(req.required(field, "请输入提现金额").replace(",", ""));
        } catch (NumberFormatException e) {
            throw new ApiError("400", "提现金额格式错误");
        }
    }

    private static BigDecimal fee(BigDecimal amount) {
        return amount.multiply(RATE).setScale(2, RoundingMode.HALF_UP).max(MIN_FEE);
    }
}
