// Stand-in for the app's backend (stubs/server): sign-in endpoints under mobile/chat/ (SMS codes,
// register, login, token refresh, user info, forgotten password, logout).
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // RequestSendVerCodeBean {phoneNumber, type} -> CommonBlankRequest
        server.route("POST", "mobile/chat/sendValidatorCodeSms", req -> {
            String phone = phone(req, "phoneNumber");
            String type = req.required("type", "短信类型不能为空");
            boolean registered = state.merchant(phone) != null;
            if (ServerState.SMS_REGISTER.equals(type) && registered) {
                throw new ApiError("3004", "该手机号已注册");
            }
            if ((ServerState.SMS_LOGIN.equals(type) || ServerState.SMS_FORGET_PASSWORD.equals(type)) && !registered) {
                throw new ApiError("3002", "该手机号未注册");
            }
            state.issueSmsCode(phone, type);
            return json();
        });

        // CheckVerCodeRequest {msgCode, phoneNumber, type} -> CommonBlankRequest; the code stays
        // valid for the register / forgetPassword call that follows.
        server.route("POST", "mobile/chat/checkValidatorCode", req -> {
            String phone = phone(req, "phoneNumber");
            String type = req.required("type", "短信类型不能为空");
            checkCode(state, phone, type, req.str("msgCode"));
            return json();
        });

        // RequestRegisterBean {mobile, pwd, validateNum, headUrl, nickName, macAddr} -> RegisEntity
        server.route("POST", "mobile/chat/register", req -> {
            String phone = phone(req, "mobile");
            String password = req.required("pwd", "请输入密码");
            if (state.merchant(phone) != null) {
                throw new ApiError("3004", "该手机号已注册");
            }
            checkCode(state, phone, ServerState.SMS_REGISTER, req.str("validateNum"));
            state.consumeSmsCode(phone, ServerState.SMS_REGISTER);
            Merchant merchant = state.addMerchant(phone, password);
            merchant.nickName = orEmpty(req.str("nickName"));
            merchant.headUrl = orEmpty(req.str("headUrl"));
            String device = req.str("macAddr");
            if (device != null && !device.isEmpty()) {
                merchant.knownDevices.add(device);
            }
            return json(
                    "id", String.valueOf(merchant.userId),
                    "mobile", merchant.phone,
                    "nickName", merchant.nickName,
                    "headUrl", merchant.headUrl,
                    "createTime", merchant.createTime);
        });

        // RequestLoginBean {username, password | code | both, macAddr, ...} -> LoginResultBean; code "5" asks
        // for password and code together, code "1" for an SMS code from an unknown device.
        server.route("POST", "mobile/chat/doLogin", req -> {
            String phone = phone(req, "username");
            Merchant merchant = state.merchant(phone);
            if (merchant == null) {
                throw new ApiError("3002", "该手机号未注册");
            }
            String password = blankToNull(req.str("password"));
            String code = blankToNull(req.str("code"));
            if (password == null && code == null) {
                throw new ApiError("3000", "请输入密码或验证码");
            }
            if (password != null && !password.equals(merchant.password)) {
                throw new ApiError("3001", "密码错误");
            }
            if (code != null) {
                checkCode(state, phone, ServerState.SMS_LOGIN, code);
            }
            if (merchant.passwordAndCode && (password == null || code == null)) {
                throw new ApiError("5", "请同时输入登录密码和短信验证码");
            }
            String device = blankToNull(req.str("macAddr"));
            if (code == null && device != null && state.deviceCheck() && !merchant.knownDevices.contains(device)) {
                throw new ApiError("1", "当前设备不是常用设备，请使用短信验证码登录");
            }
            Map<String, Object> faceStep = FaceApi.loginStep(state, merchant);
            if (faceStep != null) {
                return faceStep;
            }
            if (code != null) {
                state.consumeSmsCode(phone, ServerState.SMS_LOGIN);
            }
            if (device != null) {
                merchant.knownDevices.add(device);
            }
            return loginResult(state.openSession(merchant));
        });

        // RefreshTokenRequest {device, refreshToken, scope} -> LoginResultBean; the old tokens end.
        server.route("POST", "mobile/chat/refreshToken", req -> {
            Session old = state.sessionByRefreshToken(req.str("refreshToken"));
            if (old == null) {
                throw new ApiError("401", "登录已失效，请重新登录");
            }
            state.closeSession(old);
            return loginResult(state.openSession(old.merchant));
        });

        // no body -> UserInfoResponse of the token's merchant
        server.route("POST", "mobile/chat/fetch", req -> userInfo(req.merchant()));

        // ForgetPwdRequest {msgCode, newPassword, phoneNumber} -> CommonBlankRequest
        server.route("POST", "mobile/chat/forgetPassword", req -> {
            String phone = phone(req, "phoneNumber");
            String password = req.required("newPassword", "请输入新密码");
            Merchant merchant = state.merchant(phone);
            if (merchant == null) {
                throw new ApiError("3002", "该手机号未注册");
            }
            checkCode(state, phone, ServerState.SMS_FORGET_PASSWORD, req.str("msgCode"));
            state.consumeSmsCode(phone, ServerState.SMS_FORGET_PASSWORD);
            merchant.password = password;
            return json();
        });

        // LogoutRequest {device, accessToken} -> String; ends the session of the bearer token
        // (or of the body's accessToken when the header is missing).
        server.route("POST", "mobile/chat/doLogout", req -> {
            Session session = state.sessionByToken(req.token != null ? req.token : req.str("accessToken"));
            if (session == null) {
                throw new ApiError("401", "登录已失效，请重新登录");
            }
            state.closeSession(session);
            return "退出成功";
        });
    }

    private static String phone(ApiRequest req, String field) {
        String phone = req.required(field, "请输入手机号").replace(" ", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("3005", "手机号格式不正确");
        }
        return phone;
    }

    private static void checkCode(ServerState state, String phone, String type, String code) {
        if (code == null || !state.smsCodeMatches(phone, type, code.trim())) {
            throw new ApiError("3003", "验证码错误或已失效");
        }
    }

    private static Map<String, Object> loginResult(Session session) {
        return json(
                "access_token", session.accessToken,
                "expires_in", String.valueOf(session.expiresIn),
                "refresh_token", session.refreshToken,
                "scope", session.scope,
                "token_type", "bearer",
                "faceType", false,
                "bizToken", null,
                "userReallyName", session.merchant.realName);
    }

    private static Map<String, Object> userInfo(Merchant m) {
        return json(
                "mobile", m.phone,
                "nickName", m.nickName,
                "headUrl", m.headUrl,
                "userId", String.valueOf(m.userId),
                "isPayPwd", m.isPayPwd(),
                "shopStatus", m.shopStatus,
                "isauth", m.isauth,
                "fingerprintPwd", m.fingerprintPwd,
                "baseUser", json(
                        "email", m.email,
                        "phone", m.phone,
                        "userId", m.userId,
                        "userReallyName", m.realName == null ? "" : m.realName),
                "shopName", m.shopName,
                "rnStatus", m.rnStatus,
                "newRnStatus", m.newRnStatus,
                "idPicStatus", m.idPicStatus,
                "depositCardStatus", m.depositCardStatus,
                "idNo", m.idNo,
                "certNo", m.certNo,
                "cardCount", m.cardCount,
                "shopType", m.shopType,
                "faceAuthStatus", m.faceAuthStatus,
                "employeeFlag", m.employeeFlag,
                "freeWithdrawlIconSwitch", m.freeWithdrawlIconSwitch,
                "settlePermission", m.settlePermission,
                "redSingleMaxAmount", m.redSingleMaxAmount,
                "redMaxCount", m.redMaxCount,
                "merBusPicSwitch", m.merBusPicSwitch,
                "contractSwitch", m.contractSwitch,
                "shopNo", m.shopNo,
                "orgDevPolicyFlag", m.orgDevPolicyFlag,
                "isAgent", m.isAgent,
                "faceFlag", m.faceFlag,
                "inviteAcFlag", m.inviteAcFlag,
                "acAwardCount", m.acAwardCount);
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
