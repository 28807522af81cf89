// Stand-in for the app's backend (stubs/server): the merchant's own settings: shop name
// (merchantv2/modifyMerchantBasicInfo), pay password (mobile/pay/validatePayPwd, mobile/pay/setPayPwd)
// and cancelling the account (mobile/chat/checkUserEssential, mobile/chat/userDestroy).
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.math.BigDecimal;

final class SettingsApi {

    private SettingsApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // ModifyMerchantNameRequest {shopName} -> CommonBlankRequest
        server.route("POST", "merchantv2/modifyMerchantBasicInfo", req -> {
            String name = req.required("shopName", "请输入店铺名称");
            if (name.length() > 20) {
                throw new ApiError("400", "店铺名称不能超过20个字");
            }
            req.merchant().shopName = name;
            return json();
        });

        // ValidatePayPwdRequest {pwd, fingerprintPwd} -> String; a right password lets the next
        // setPayPwd of this merchant change it.
        server.route("POST", "mobile/pay/validatePayPwd", req -> {
            Merchant merchant = req.merchant();
            checkPayPwd(merchant, req.str("pwd"));
            merchant.payPwdValidated = true;
            return "验证成功";
        });

        // PayPasswordBean {pwd, validateNum, fingerprintPwd} -> CommonBlankRequest. A first password
        // needs nothing more; changing one needs the old one validated just before, or the SMS code
        // of the forgotten-password path (type 100007).
        server.route("POST", "mobile/pay/setPayPwd", req -> {
            Merchant merchant = req.merchant();
            String pwd = req.required("pwd", "请输入交易密码");
            if (!pwd.matches("\\d{6}")) {
                throw new ApiError("400", "交易密码为6位数字");
            }
            String code = req.str("validateNum");
            if (code != null && !code.trim().isEmpty()) {
                if (!state.smsCodeMatches(merchant.phone, ServerState.SMS_PAY_PASSWORD, code.trim())) {
                    throw new ApiError("3003", "验证码错误或已失效");
                }
                state.consumeSmsCode(merchant.phone, ServerState.SMS_PAY_PASSWORD);
            } else if (merchant.payPwd != null && !merchant.payPwdValidated) {
                throw new ApiError("3010", "请先验证原交易密码");
            }
            merchant.payPwd = pwd;
            merchant.fingerprintPwd = req.str("fingerprintPwd");
            merchant.payPwdValidated = false;
            return json();
        });

        // no body -> String: an account can be cancelled only with nothing left in its balance
        server.route("GET", "mobile/chat/checkUserEssential", req -> {
            Shop shop = state.shops().of(req.merchant());
            if (shop.balance.add(shop.freezeBalance).compareTo(BigDecimal.ZERO) != 0) {
                throw new ApiError("4444", "账户余额不为零，请提现后再注销");
            }
            return "可以注销";
        });

        // UserDestroyRequest {type 100017, phoneNumber, msgCode, paymentPasswd} -> String; the merchant
        // is removed, so its phone no longer signs in.
        server.route("POST", "mobile/chat/userDestroy", req -> {
            Merchant merchant = req.merchant();
            String type = req.required("type", "注销方式不能为空");
            String code = req.str("msgCode");
            if (code == null || !state.smsCodeMatches(merchant.phone, type, code.trim())) {
                throw new ApiError("3003", "验证码错误或已失效");
            }
            if (merchant.payPwd != null) {
                checkPayPwd(merchant, req.str("paymentPasswd"));
            }
            Shop shop = state.shops().of(merchant);
            if (shop.balance.add(shop.freezeBalance).compareTo(BigDecimal.ZERO) != 0) {
                throw new ApiError("4444", "账户余额不为零，请提现后再注销");
            }
            state.consumeSmsCode(merchant.phone, type);
            state.removeMerchant(merchant);
            return "注销成功";
        });
    }

    /** A pay-password check: code 3010 when it is wrong, 3009 when none is set. */
    static void checkPayPwd(Merchant merchant, String pwd) {
        if (merchant.payPwd == null) {
            throw new ApiError("3009", "请先设置交易密码");
        }
        if (pwd == null || !pwd.equals(merchant.payPwd)) {
            throw new ApiError("3010", "交易密码错误");
        }
    }
}
