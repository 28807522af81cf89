// Stand-in for the app's backend (stubs/server): the business side of one merchant, held in memory:
// its bills, balance, notices, new-shop activity, business address and audit states. Fields are
// public so tests can set them up and read them back; the endpoint groups HomeApi, BillApi and
// NoticeApi answer from them.
package com.zd.wfm.stubserver;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shop {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One bill (BillResponse): a collection, a refund or a withdrawal; tradeStatus "S" = succeeded. */
    public static class Bill {
        public String tradeNo;
        public LocalDateTime tradeDate;
        public BigDecimal tradeAmount;
        /** 1 WeChat, 2 Alipay, 3 UnionPay, 7 own wallet. */
        public String tradeType = "1";
        /** "1" = collection, "3" = refund, "8" = withdrawal. */
        public String type = "1";
        public String tradeStatus = "S";
        public BigDecimal refundAmount = BigDecimal.ZERO;
        /** The terminal that took it, "" for the QR code. */
        public String devNo = "";
        public String payerName = "";
        /** A refund: the collection it gives back; a withdrawal: the card it went to. */
        public String oriTradeNo;
        public String remark = "";
        /** A withdrawal's fee. */
        public BigDecimal fee = BigDecimal.ZERO;
        /** A withdrawal: the card it went to, as the detail shows it. */
        public String transferWay = "";
        /** The merchant's note on a scanned collection (tradeInfo). */
        public String tradeInfo = "";
    }

    /** One notice of the merchant's message centre (NoticeResponsesData). */
    public static class Notice {
        public int id;
        public String noticeName;
        public String noticeContent;
        public LocalDateTime startTime;
        /** A web notice opens this page; "" = shown natively. */
        public String url = "";
        public boolean read;
    }

    public final Merchant merchant;
    public final List<Bill> bills = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    /** Withdrawals checked by merchantWithdraw/withdrawCheck and not yet made, by tradeNo. */
    public final Map<String, BigDecimal> checkedWithdrawals = new HashMap<>();
    /** Available balance; each successful collection adds to it. */
    public BigDecimal balance = BigDecimal.ZERO;
    public BigDecimal freezeBalance = BigDecimal.ZERO;
    /** Business address (merchantPayStatusList record.addrDetail); empty makes the home screen ask for it. */
    public String addrDetail = "";
    /** merchant/merchantApplyStatus: 0 to submit, 1 in review, 2 refused, 3 passed. */
    public String auditStatus = "3";
    public String sxyApplyStatus = "3";
    public String hkApplyStatus = "3";
    /** merchantQuery/mercApplyStatus entries {applyStatus, content}: "2" shows the home strip, "4" a one-time dialog. */
    public final List<String[]> applyNotes = new ArrayList<>();
    /** "0" = the new-user guide is still to be shown. */
    public String guideStatus = "1";
    /** Withdraw contract: "1" signed, "0" none, "2" expired (queryBalanceAndStatus.contractStatus). */
    public String contractStatus = "1";
    /** Registration details, fees, address parts and agreements (ShopDataApi, ContractApi). */
    public final ShopProfile profile = new ShopProfile();
    /** New-shop activity: null none, "1"/"2" red packet, "5" fee ticket. */
    public String activityType;
    public String redPackageId;
    public BigDecimal redPackageAmount;
    public boolean redPacketOpened;
    /** merchant/merchantApplyStatus.auditStatus as the home's scan gate reads it: 1 in review, 2 passed, 3 refused. */
    public String scanAuditStatus = "2";
    /** The collection code (DuXiaoMa): its URL ("" = none claimed yet), device number and days left. */
    public String dxmUrl = "";
    public String dxmDevNo = "";
    public int dxmValidDays = 30;
    /** Terminals bound to the shop (CollectApi). */
    public final List<Terminal> terminals = new ArrayList<>();
    private int nextNo = 1;

    /** One bound terminal (TerminalBindListResponse); settings holds the devNos of the terminals it reports for. */
    public static class Terminal {
        public String devNo;
        public String name;
        /** "1" broadcast speaker, "2" collection box, "3" card POS. */
        public String termType;
        public String bindTime;
        public String reportStatus;
        public final java.util.Set<String> settings = new java.util.LinkedHashSet<>();
    }

    public Shop(Merchant merchant) {
        this.merchant = merchant;
    }

    /** The collection bill of tradeNo, or null. */
    public Bill bill(String tradeNo) {
        return bills.stream().filter(b -> b.tradeNo.equals(tradeNo)).findFirst().orElse(null);
    }

    /** Records a successful collection and credits the balance. */
    public Bill collect(LocalDateTime when, String amount, String tradeType, String devNo) {
        Bill bill = new Bill();
        bill.tradeNo = "T" + merchant.userId + String.format("%06d", nextNo++);
        bill.tradeDate = when;
        bill.tradeAmount = new BigDecimal(amount);
        bill.tradeType = tradeType;
        bill.devNo = devNo;
        bills.add(bill);
        balance = balance.add(bill.tradeAmount);
        return bill;
    }

    /** The refund bills of a collection. */
    public List<Bill> refundsOf(Bill collection) {
        List<Bill> result = new ArrayList<>();
        for (Bill bill : bills) {
            if ("3".equals(bill.type) && collection.tradeNo.equals(bill.oriTradeNo)) {
                result.add(bill);
            }
        }
        return result;
    }

    /** Records a refund bill for part of a collection and takes it off the balance. */
    public Bill refundBill(Bill collection, String amount, String remark) {
        Bill bill = newBill("R", "3", amount, collection.tradeType);
        bill.oriTradeNo = collection.tradeNo;
        bill.remark = remark;
        refund(collection, amount);
        return bill;
    }

    /** Records a withdrawal bill to a card and takes amount (fee included) off the balance. */
    public Bill withdraw(BigDecimal amount, BigDecimal fee, Cards.Card card) {
        Bill bill = newBill("W", "8", amount.toPlainString(), "0");
        bill.fee = fee;
        bill.oriTradeNo = card.id;
        bill.transferWay = card.bankName + "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")";
        balance = balance.subtract(amount);
        return bill;
    }

    private Bill newBill(String prefix, String type, String amount, String tradeType) {
        Bill bill = new Bill();
        bill.tradeNo = prefix + merchant.userId + String.format("%06d", nextNo++);
        bill.tradeDate = LocalDateTime.now().withNano(0);
        bill.tradeAmount = new BigDecimal(amount);
        bill.type = type;
        bill.tradeType = tradeType;
        bills.add(bill);
        return bill;
    }

    /** Refunds part of a collection; the balance gives it back. */
    public void refund(Bill bill, String amount) {
        bill.refundAmount = bill.refundAmount.add(new BigDecimal(amount));
        balance = balance.subtract(new BigDecimal(amount));
    }

    public Notice notice(String title, String content, LocalDateTime when, String url) {
        Notice notice = new Notice();
        notice.id = notices.size() + 1;
        notice.noticeName = title;
        notice.noticeContent = content;
        notice.startTime = when;
        notice.url = url;
        notices.add(notice);
        return notice;
    }

    /** Successful collections (not refunds or withdrawals) with from <= tradeDate < to. */
    public List<Bill> collections(LocalDateTime from, LocalDateTime to) {
        List<Bill> result = new ArrayList<>();
        for (Bill bill : bills) {
            if ("1".equals(bill.type) && "S".equals(bill.tradeStatus) && !bill.tradeDate.isBefore(from) && bill.tradeDate.isBefore(to)) {
                result.add(bill);
            }
        }
        return result;
    }

    public long unreadNotices() {
        return notices.stream().filter(n -> !n.read).count();
    }

    /** The seed merchant's start: a business address, collections of today and of the last days, three notices. */
    void seed() {
        addrDetail = "北京市朝阳区建国路88号";
        dxmUrl = "https://qr.qrpay.example/" + merchant.shopNo;
        profile.seedPictures();
        LocalDateTime now = LocalDateTime.now().withNano(0);
        LocalDateTime today = now.toLocalDate().atStartOfDay();
        collect(later(today, now.minusHours(2)), "128.00", "1", "");
        collect(later(today, now.minusMinutes(40)), "56.50", "2", "P10000001");
        refund(collect(later(today, now.minusMinutes(5)), "300.00", "3", "P10000001"), "20.00");
        collect(today.minusDays(1).plusHours(10), "88.00", "1", "");
        collect(today.minusDays(1).plusHours(15), "42.00", "2", "P10000001");
        collect(today.minusDays(3).plusHours(11), "200.00", "1", "");
        notice("系统升级通知", "本周六凌晨 0:00-6:00 系统升级，期间暂停提现。", now.minusDays(3), "");
        notice("新店活动上线", "新开店铺可领取手续费减免券。", now.minusDays(1), "https://h5.merchant.example/notice/2");
        notice("到账提醒", "昨日收款已结算到您的账户余额。", now.minusHours(1), "");
    }

    /** t, but not before the start of today (seed times right after midnight). */
    private static LocalDateTime later(LocalDateTime today, LocalDateTime t) {
        return t.isBefore(today) ? today : t;
    }
}
