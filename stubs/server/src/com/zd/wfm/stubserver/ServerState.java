// Stand-in for the app's backend (stubs/server): everything the server knows, in memory. The
// endpoints change it while holding its lock; tests set it up and read it back through these
// methods and the public fields of Merchant and VersionData.
package com.zd.wfm.stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ServerState {

    /** SMS code types the app sends (RequestSendVerCodeBean.type). */
    public static final String SMS_REGISTER = "100001";
    public static final String SMS_LOGIN = "100003";
    public static final String SMS_FORGET_PASSWORD = "100005";
    public static final String SMS_PAY_PASSWORD = "100007";
    public static final String SMS_DESTROY = "100017";

    /** What appsetting/updatePhoneVersion answers from. */
    public static class VersionData {
        public String latestVersion = "2.3.0";
        public String minVersion = "1.0.0";
        public String downloadUrl = "";
        public String versionDetail = "";
        public String projectH5Link = "";
        public String projectH5Md5 = "";
    }

    private final VersionData version = new VersionData();
    private final Map<String, String> checkStatus = new HashMap<>();
    private final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, Session> sessionsByToken = new HashMap<>();
    private final Map<String, Session> sessionsByRefresh = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private boolean deviceCheck;
    private int nextUserId = 10001;
    private final Shops shops = new Shops();
    private final Cards cards = new Cards();
    private final Faces faces = new Faces();

    ServerState() {
        Merchant seed = addMerchant("13800000000", "abc12345");
        seed.shopType = "P";
        seed.shopStatus = "1";
        seed.shopName = "测试商户";
        seed.shopNo = "M0000000001";
        seed.faceAuthStatus = "1";
        seed.realName = "张三";
        seed.nickName = "张三";
        shops.of(seed).seed();
        cards.setSettleCard(seed, "6222021001122334455", seed.phone, "card/seed.jpg");
    }

    /** Settlement and corporate cards, banks and uploaded images. */
    public Cards cards() {
        return cards;
    }

    /** Registered faces, liveness channels and face checks. */
    public Faces faces() {
        return faces;
    }

    /** Bills, balances, notices and activities of the merchants. */
    public Shops shops() {
        return shops;
    }

    // ---- app version and store review ----

    public synchronized VersionData version() {
        return version;
    }

    /** Review status of a store channel (CheckAppRequest.channel); "0" unless set. */
    public synchronized String checkStatus(String channel) {
        return checkStatus.getOrDefault(channel == null ? "" : channel, "0");
    }

    public synchronized void setCheckStatus(String channel, String status) {
        checkStatus.put(channel == null ? "" : channel, status);
    }

    // ---- merchants ----

    public synchronized Merchant addMerchant(String phone, String password) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Merchant merchant = new Merchant(nextUserId++, phone, password, now);
        merchants.put(phone, merchant);
        return merchant;
    }

    public synchronized Merchant merchant(String phone) {
        return phone == null ? null : merchants.get(phone);
    }

    /** Removes a cancelled account: its sessions end and its phone no longer signs in. */
    public synchronized void removeMerchant(Merchant merchant) {
        merchants.remove(merchant.phone);
        for (Session session : sessionsOf(merchant)) {
            closeSession(session);
        }
    }

    public synchronized List<Merchant> merchants() {
        return new ArrayList<>(merchants.values());
    }

    /** When on, a password-only login from a device the merchant has not used answers code "1". Off by default. */
    public synchronized boolean deviceCheck() {
        return deviceCheck;
    }

    public synchronized void setDeviceCheck(boolean on) {
        deviceCheck = on;
    }

    // ---- SMS codes ----

    /** Issues a new 6-digit code for phone and type (replacing the last one) and prints it as the SMS gateway would. */
    public synchronized String issueSmsCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "|" + type, code);
        System.out.println("[stub-server SMS] to " + phone + " (type " + type + "): 验证码 " + code);
        return code;
    }

    /** The code last issued for phone and type and not used up yet, or null. */
    public synchronized String lastSmsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    public synchronized boolean smsCodeMatches(String phone, String type, String code) {
        String issued = smsCodes.get(phone + "|" + type);
        return issued != null && issued.equals(code);
    }

    /** Uses a code up, so it cannot sign in or change a password twice. */
    public synchronized void consumeSmsCode(String phone, String type) {
        smsCodes.remove(phone + "|" + type);
    }

    // ---- sessions ----

    public synchronized Session openSession(Merchant merchant) {
        Session session = new Session(newToken(), newToken(), "app", 7200, merchant);
        sessionsByToken.put(session.accessToken, session);
        sessionsByRefresh.put(session.refreshToken, session);
        return session;
    }

    public synchronized Session sessionByToken(String accessToken) {
        return accessToken == null ? null : sessionsByToken.get(accessToken);
    }

    public synchronized Session sessionByRefreshToken(String refreshToken) {
        return refreshToken == null ? null : sessionsByRefresh.get(refreshToken);
    }

    public synchronized void closeSession(Session session) {
        sessionsByToken.remove(session.accessToken);
        sessionsByRefresh.remove(session.refreshToken);
    }

    /** The sessions currently open for a merchant. */
    public synchronized List<Session> sessionsOf(Merchant merchant) {
        List<Session> result = new ArrayList<>();
        for (Session session : sessionsByToken.values()) {
            if (session.merchant == merchant) {
                result.add(session);
            }
        }
        return result;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
