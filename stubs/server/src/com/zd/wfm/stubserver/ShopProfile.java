// Stand-in for the app's backend (stubs/server): what the server keeps of a merchant's shop
// besides the bills: its registration details, trade fees, the parts of its business address
// (the address text itself is Shop.addrDetail) and its agreements. Fields are public so tests can
// set them up and read them back; ShopDataApi and ContractApi answer from them.
package com.zd.wfm.stubserver;

import java.util.ArrayList;
import java.util.List;

public class ShopProfile {

    /** One trade fee row (ShopRateDetail). */
    public static class Fee {
        public String type;
        public String fee;
        public String oldFee = "";
        public String subFee = "";
        public String inDate = "";

        public Fee(String type, String fee) {
            this.type = type;
            this.fee = fee;
        }
    }

    /** One agreement template (ContractResponseItemBean); signed ones are no longer offered. */
    public static class Contract {
        public String id;
        public String templateId;
        public String templateName;
        public String contractTypeId = "1";
        public boolean signed;
        public String signTime;
    }

    public String shopFullName = "";
    public String mccName = "零售";
    public String busLicName = "";
    public String busLicNum = "";
    public String busLicAddress = "";
    public String applyTime = "";
    public String certNo = "";
    public String busProvince = "";
    public String busCity = "";
    public String busCounty = "";
    public double busLatitude;
    public double busLongitude;
    public String ladderAmount = "0";
    public final List<Fee> fees = new ArrayList<>();
    public final List<Contract> contracts = new ArrayList<>();

    /** Every shop starts with the standard rates. */
    public ShopProfile() {
        fees.add(new Fee("微信", "0.38%"));
        fees.add(new Fee("支付宝", "0.38%"));
        fees.add(new Fee("云闪付", "暂未开通"));
    }

    public Contract addContract(String templateId, String templateName) {
        Contract c = new Contract();
        c.id = String.valueOf(contracts.size() + 1);
        c.templateId = templateId;
        c.templateName = templateName;
        contracts.add(c);
        return c;
    }
}
