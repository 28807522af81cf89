// Stand-in for the app's backend (stubs/server): what the server keeps of a merchant's shop
// besides the bills: its registration details and pictures, trade fees, the parts of its business
// address (the address text itself is Shop.addrDetail) and its agreements. Fields are public so tests can
// set them up and read them back; ShopDataApi and ContractApi answer from them.
package com.zd.wfm.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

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
    /** Registration pictures (PNG) by the MerchantInfoResponse field that carries their address. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();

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

    /** Gives the shop a picture for each registration photo: a small square of its own colour. */
    void seedPictures() {
        String[] fields = {"frontOfIdCard", "backOfIdCard", "handheldIDCardPicUrl", "shopHeaderPicUrl",
                "cashierDeskPicUrl", "businessPremisesPicUrl1", "businessPremisesPicUrl2", "busLicPicUrl"};
        for (int i = 0; i < fields.length; i++) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = java.awt.Color.HSBtoRGB(i / (float) fields.length, 0.6f, 0.9f);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            pictures.put(fields[i], png.toByteArray());
        }
    }
}
