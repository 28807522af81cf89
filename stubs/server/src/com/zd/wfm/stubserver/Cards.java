// Stand-in for the app's backend (stubs/server): the bank cards of every merchant (the settlement
// card with its change records, the corporate account cards), the banks and branches the server
// knows, and the images uploaded to it.
package com.zd.wfm.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cards {

    /** A head bank (parentBankNo null) or a branch (parentBankNo = its head bank's bankNo). */
    public static class Bank {
        public final String bankName, bankNo, bankCode, parentBankNo, cardBin;

        Bank(String bankName, String bankNo, String bankCode, String parentBankNo, String cardBin) {
            this.bankName = bankName;
            this.bankNo = bankNo;
            this.bankCode = bankCode;
            this.parentBankNo = parentBankNo;
            this.cardBin = cardBin;
        }
    }

    /** A card as the app's beans name its fields. */
    public static class Card {
        public String id, cardNo, accountName, bankName, bankCode, bankNo, parentBankNo, bankBranchName, bankBranchNo;
        public String mobile, cardUrl, cardType = "DC";
        /** Settlement cards: "BC" a company's corporate account, "DC" a personal card. */
        public String bankAccountType = "DC";
        /** Corporate cards: 0 not checked, 1 checking, 2 passed, 3 failed. */
        public String cardCheckStatus = "0";
        public String checkFailReason;
        /** Corporate cards: the small amount the server paid into the account, which the check must name. */
        public String verifyAmount = "0.01";
    }

    public final List<Bank> banks = new ArrayList<>();
    public final Map<Merchant, Card> settleCards = new HashMap<>();
    /** Earlier settlement cards of a merchant, newest first (querySettleInfo's list). */
    public final Map<Merchant, List<Card>> settleChanges = new HashMap<>();
    public final Map<Merchant, List<Card>> pubCards = new HashMap<>();
    /** The id of the card withdrawals go to (mercWithdrawlOptions); the settlement card when unset. */
    public final Map<Merchant, String> withdrawCards = new HashMap<>();
    /** Uploaded images by the id (url) the server gave them. */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    private int nextId = 1;

    Cards() {
        banks.add(new Bank("中国工商银行", "102100099996", "ICBC", null, "622202"));
        banks.add(new Bank("中国建设银行", "105100000017", "CCB", null, "621700"));
        banks.add(new Bank("招商银行", "308584000013", "CMB", null, "621483"));
        banks.add(new Bank("中国工商银行上海南京东路支行", "102290002016", "ICBC", "102100099996", null));
        banks.add(new Bank("中国工商银行北京西单支行", "102100000458", "ICBC", "102100099996", null));
        banks.add(new Bank("中国建设银行上海浦东分行", "105290036005", "CCB", "105100000017", null));
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The head bank whose card BIN begins cardNo, or null. */
    public synchronized Bank bankOfCard(String cardNo) {
        for (Bank b : banks) {
            if (b.cardBin != null && cardNo != null && cardNo.startsWith(b.cardBin)) {
                return b;
            }
        }
        return null;
    }

    public synchronized Bank bank(String bankNo) {
        for (Bank b : banks) {
            if (b.bankNo.equals(bankNo)) {
                return b;
            }
        }
        return null;
    }

    /** Gives a merchant a settlement card of the bank the card number belongs to. */
    public synchronized Card setSettleCard(Merchant merchant, String cardNo, String mobile, String cardUrl) {
        Bank bank = bankOfCard(cardNo);
        Card card = new Card();
        card.id = newId();
        card.cardNo = cardNo;
        card.accountName = merchant.realName;
        card.bankName = bank.bankName;
        card.bankCode = bank.bankCode;
        card.bankNo = bank.bankNo;
        card.parentBankNo = bank.bankNo;
        card.mobile = mobile;
        card.cardUrl = cardUrl;
        settleCards.put(merchant, card);
        return card;
    }

    public synchronized List<Card> pubCardsOf(Merchant merchant) {
        return pubCards.computeIfAbsent(merchant, m -> new ArrayList<>());
    }
}
