// Stand-in for the app's backend (stubs/server): one merchant account held in memory. Fields are
// public so tests can set them up and read them back; mobile/chat/fetch answers from them.
package com.zd.wfm.stubserver;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Merchant {

    public final int userId;
    public final String phone;
    /** As the app sends it in RequestLoginBean.password (the plain text, inside the encrypted body). */
    public String password;
    public final String createTime;

    public String nickName = "";
    public String headUrl = "";
    /** baseUser.userReallyName, non-null in the app's BaseUser. */
    public String realName = "";
    public String email = "";

    /** Merchant type P/E/T (null = not opened yet: the app then shows the H5 onboarding page). */
    public String shopType;
    public String shopStatus;
    public String shopName;
    public String shopNo;
    /** "1" = face check passed; P/E/T merchants reach the main screen only with "1". */
    public String faceAuthStatus = "0";
    public String rnStatus;
    public String newRnStatus;
    public String idPicStatus;
    public String depositCardStatus;
    public String idNo;
    public String certNo;
    /** The pay password as it arrives from the app; null = not set (isPayPwd "0"). */
    public String payPwd;
    public String fingerprintPwd;
    /** The pay password was just validated (mobile/pay/validatePayPwd): the next setPayPwd may change it. */
    public boolean payPwdValidated;
    public String settlePermission;
    public String employeeFlag = "";
    public String isAgent = "N";
    public String faceFlag = "N";
    public String isauth;
    public String cardCount = "0";
    public String contractSwitch = "0";
    public String merBusPicSwitch = "N";
    public String freeWithdrawlIconSwitch = "0";
    public String orgDevPolicyFlag = "1";
    public String inviteAcFlag = "0";
    public int acAwardCount;
    public double redSingleMaxAmount = 200.0;
    public int redMaxCount = 100;

    /** The linked service-provider account (mobile/chat/getUserInfoConfig orgNo/orgPwd); null = none. */
    public String orgNo;
    public String orgPwd;

    /** Risk control: a login must carry both the password and an SMS code, else code "5". */
    public boolean passwordAndCode;

    /** Device ids (RequestLoginBean.macAddr) this merchant has signed in from. */
    public final Set<String> knownDevices = new LinkedHashSet<>();

    /** Push registration ids (JPushDeviceBindRequest.token) bound to this merchant, with their devType. */
    public final Map<String, String> pushRegistrationIds = new LinkedHashMap<>();

    public Merchant(int userId, String phone, String password, String createTime) {
        this.userId = userId;
        this.phone = phone;
        this.password = password;
        this.createTime = createTime;
    }

    public String isPayPwd() {
        return payPwd == null ? "0" : "1";
    }
}
