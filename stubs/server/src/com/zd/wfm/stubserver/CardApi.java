// Stand-in for the app's backend (stubs/server): card endpoints: the settlement card
// (merchantSettleInfo/, wfbuserbindcards/updateCard), the corporate account cards
// (wfbuserbindcards/cardCommonList, insertCommonCard, commonCardCheck), the bank lists
// (appAuth/fetchMainBank, common/queryBankInfoTmpAll, common/queryBranchBankInfoAll).
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CardApi {

    private CardApi() {
    }

    static void register(StubServer server) {
        Cards cards = server.state().cards();

        // PageRequest {page, rows} -> BalanceBankCardInfoResponse {merchantSettleCardResp, list}
        server.route("POST", "merchantSettleInfo/querySettleInfo", req -> {
            Merchant merchant = req.merchant();
            Cards.Card card = cards.settleCards.get(merchant);
            List<Object> changes = new ArrayList<>();
            for (Cards.Card old : cards.settleChanges.getOrDefault(merchant, List.of())) {
                Map<String, Object> row = cardJson(old);
                row.put("changeStatus", "1");
                changes.add(row);
            }
            Map<String, Object> resp = card == null ? null : cardJson(card);
            if (resp != null) {
                resp.put("editFlag", "1");
                resp.put("isdefaultSettleCard", "1");
            }
            return json("merchantSettleCardResp", resp, "list", changes);
        });

        // CardNoBean {cardNo} -> RecognizePicResponse, or FetchMainBankRequest {bankVo} ->
        // FetchMainBankResponse: the bank the card number belongs to
        server.route("POST", "appAuth/fetchMainBank", req -> {
            String cardNo = req.required(req.str("cardNo") != null ? "cardNo" : "bankVo", "请输入银行卡号");
            Cards.Bank bank = cards.bankOfCard(cardNo);
            if (bank == null) {
                throw new ApiError("4001", "暂不支持该银行卡");
            }
            return json("cardNo", cardNo, "bankName", bank.bankName, "bankCode", bank.bankCode,
                    "bankNo", bank.bankNo, "parentBankNo", bank.bankNo, "cardType", "DC", "agreementLink", "");
        });

        // EditPersonRequest {id, cardNo, bankCode, bankName, bankNo, mobile, cardUrl, ...} ->
        // EditPersonResponse {id}: the merchant's settlement card becomes the new one.
        server.route("POST", "wfbuserbindcards/updateCard", req -> {
            Merchant merchant = req.merchant();
            Cards.Card old = cards.settleCards.get(merchant);
            if (old == null || !old.id.equals(req.str("id"))) {
                throw new ApiError("4002", "结算卡不存在");
            }
            String cardNo = req.required("cardNo", "请输入银行卡号");
            Cards.Bank bank = cards.bankOfCard(cardNo);
            if (bank == null || !bank.bankCode.equals(req.str("bankCode"))) {
                throw new ApiError("4001", "卡号与开户银行不符");
            }
            String mobile = req.required("mobile", "请输入预留手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError("3005", "手机号格式不正确");
            }
            Cards.Card card = cards.setSettleCard(merchant, cardNo, mobile, req.required("cardUrl", "请上传银行卡照片"));
            cards.settleChanges.computeIfAbsent(merchant, m -> new ArrayList<>()).add(0, old);
            return json("id", card.id);
        });

        // ChangeBankCardInfoRequest {cardNo, bankNo, bankBranchNo, bankBranchName, cardUrl, mobile,
        // bankProvince, bankCity, ...} -> String: a company's new settlement card, whose photo must
        // be an image uploaded to the server and whose branch must belong to the card's bank.
        server.route("POST", "merchantSettleInfo/updateSettleInfo", req -> {
            Merchant merchant = req.merchant();
            String cardNo = req.required("cardNo", "请输入银行卡号");
            Cards.Bank bank = cards.bankOfCard(cardNo);
            Cards.Bank branch = cards.bank(req.str("bankBranchNo"));
            if (bank == null || !bank.bankNo.equals(req.str("bankNo"))) {
                throw new ApiError("4001", "卡号与开户银行不符");
            }
            if (branch == null || !bank.bankNo.equals(branch.parentBankNo)) {
                throw new ApiError("4006", "请选择开户支行");
            }
            String cardUrl = req.required("cardUrl", "请上传银行卡照片");
            synchronized (cards) {
                if (!cards.images.containsKey(cardUrl)) {
                    throw new ApiError("4008", "银行卡照片未上传");
                }
            }
            Cards.Card old = cards.settleCards.get(merchant);
            Cards.Card card = cards.setSettleCard(merchant, cardNo, req.str("mobile"), cardUrl);
            card.accountName = req.str("accountName");
            card.bankBranchName = branch.bankName;
            card.bankBranchNo = branch.bankNo;
            if (old != null) {
                cards.settleChanges.computeIfAbsent(merchant, m -> new ArrayList<>()).add(0, old);
            }
            return "提交成功";
        });

        // BranchBankRequest {data {bankName, parentBankNo}, page} -> BranchBankResponse {rows}
        server.route("POST", "appAuth/queryBranchBank", req -> bankRows(cards, req, true));

        // BankCardInfoRequest {bizType} -> List<BankCardInfoResponse>: the merchant's settlement
        // card and its earlier ones, the one withdrawals go to marked isdefaultSettleCard "1"
        server.route("POST", "wfbuserbindcards/cardList", req -> {
            Merchant merchant = req.merchant();
            List<Object> list = new ArrayList<>();
            for (Cards.Card card : withdrawalCards(cards, merchant)) {
                Map<String, Object> row = cardJson(card);
                row.put("isdefaultSettleCard", card.id.equals(withdrawCard(cards, merchant)) ? "1" : "0");
                list.add(row);
            }
            return list;
        });

        // SetMercDrawlOptionsRequest {cardId, openStatus} -> String: openStatus "1" sends
        // withdrawals to that card
        server.route("POST", "mercWithdrawlOptions/setMercDrawlOptions", req -> {
            Merchant merchant = req.merchant();
            String cardId = req.required("cardId", "请选择结算卡");
            boolean known = false;
            for (Cards.Card card : withdrawalCards(cards, merchant)) {
                known |= card.id.equals(cardId);
            }
            if (!known) {
                throw new ApiError("4002", "结算卡不存在");
            }
            if ("1".equals(req.str("openStatus"))) {
                cards.withdrawCards.put(merchant, cardId);
            }
            return "设置成功";
        });

        // no body -> List<BankPubCardInfoResponse>
        server.route("POST", "wfbuserbindcards/cardCommonList", req -> {
            List<Object> list = new ArrayList<>();
            for (Cards.Card card : cards.pubCardsOf(req.merchant())) {
                Map<String, Object> row = cardJson(card);
                row.put("bankAccountType", "BC");
                row.put("fullBankName", card.bankName);
                row.put("cardCheckStatus", card.cardCheckStatus);
                row.put("checkFailReason", card.checkFailReason);
                list.add(row);
            }
            return list;
        });

        // BankPubCardInfoResponse {id?, accountName, cardNo, bankName, bankCode, bankNo,
        // parentBankNo, bankBranchName, bankBranchNo} -> PubCradAddResponse {id}; a new card (or a
        // changed one) waits for the amount check.
        server.route("POST", "wfbuserbindcards/insertCommonCard", req -> {
            List<Cards.Card> list = cards.pubCardsOf(req.merchant());
            Cards.Card card = null;
            for (Cards.Card c : list) {
                if (c.id.equals(req.str("id"))) {
                    card = c;
                }
            }
            if (card == null) {
                card = new Cards.Card();
                card.id = cards.newId();
                list.add(0, card);
            }
            fillPubCard(cards, card, req);
            card.cardCheckStatus = "0";
            card.checkFailReason = null;
            return json("id", card.id);
        });

        // AddBankPubRequest {id, amount, ...} -> CardSigningBean {id}: passes when amount is the
        // one the server paid into the account, else the card is marked failed with the reason.
        server.route("POST", "wfbuserbindcards/commonCardCheck", req -> {
            Cards.Card card = null;
            for (Cards.Card c : cards.pubCardsOf(req.merchant())) {
                if (c.id.equals(req.str("id"))) {
                    card = c;
                }
            }
            if (card == null) {
                throw new ApiError("4002", "对公账户不存在");
            }
            BigDecimal amount = new BigDecimal(req.required("amount", "请输入打款金额"));
            if (amount.compareTo(new BigDecimal(card.verifyAmount)) == 0) {
                card.cardCheckStatus = "2";
                card.checkFailReason = null;
            } else {
                card.cardCheckStatus = "3";
                card.checkFailReason = "打款金额不符，请核对后重新提交";
            }
            return json("id", Integer.valueOf(card.id));
        });

        // BranchBankRequest {data {bankName, parentBankNo}, page {page, rows}} -> BranchBankResponse {rows}
        server.route("POST", "common/queryBankInfoTmpAll", req -> bankRows(cards, req, false));
        server.route("POST", "common/queryBranchBankInfoAll", req -> bankRows(cards, req, true));

        // multipart: the file part (fileUpload, head.jpg) -> List<String> with the stored image's url
        server.route("POST", "mobile/chat/uploadImage", req -> {
            byte[] image = firstFilePart(req.raw);
            if (image == null || image.length == 0) {
                throw new ApiError("4007", "请选择图片");
            }
            String url;
            synchronized (cards) {
                url = "img/" + cards.newId() + ".jpg";
                cards.images.put(url, image);
            }
            return List.of(url);
        });
    }

    private static void fillPubCard(Cards cards, Cards.Card card, ApiRequest req) {
        card.accountName = req.required("accountName", "请填写企业名称");
        card.cardNo = req.required("cardNo", "请填写银行账户");
        Cards.Bank bank = cards.bank(req.str("bankNo"));
        Cards.Bank branch = cards.bank(req.str("bankBranchNo"));
        if (bank == null || bank.parentBankNo != null) {
            throw new ApiError("4005", "请选择开户银行");
        }
        if (branch == null || !bank.bankNo.equals(branch.parentBankNo)) {
            throw new ApiError("4006", "请选择开户支行");
        }
        card.bankName = bank.bankName;
        card.bankCode = bank.bankCode;
        card.bankNo = bank.bankNo;
        card.parentBankNo = bank.bankNo;
        card.bankBranchName = branch.bankName;
        card.bankBranchNo = branch.bankNo;
    }

    /** The content of the first part of a multipart body that carries a file name. */
    private static byte[] firstFilePart(byte[] raw) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return null;
        }
        String boundary = "\r\n" + text.substring(0, eol);
        int start = 0;
        while (true) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = headersEnd < 0 ? -1 : text.indexOf(boundary, headersEnd);
            if (end < 0) {
                return null;
            }
            if (text.substring(start, headersEnd).contains("filename=")) {
                return Arrays.copyOfRange(raw, headersEnd + 4, end);
            }
            start = end + boundary.length();
        }
    }

    static List<Cards.Card> withdrawalCards(Cards cards, Merchant merchant) {
        List<Cards.Card> list = new ArrayList<>();
        if (cards.settleCards.get(merchant) != null) {
            list.add(cards.settleCards.get(merchant));
        }
        list.addAll(cards.settleChanges.getOrDefault(merchant, List.of()));
        return list;
    }

    private static String withdrawCard(Cards cards, Merchant merchant) {
        Cards.Card settle = cards.settleCards.get(merchant);
        return cards.withdrawCards.getOrDefault(merchant, settle == null ? null : settle.id);
    }

    private static Object bankRows(Cards cards, ApiRequest req, boolean branches) {
        JsonElement d = req.body.get("data");
        JsonObject data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        String name = data.has("bankName") && !data.get("bankName").isJsonNull() ? data.get("bankName").getAsString() : "";
        String parent = data.has("parentBankNo") && !data.get("parentBankNo").isJsonNull() ? data.get("parentBankNo").getAsString() : "";
        List<Object> rows = new ArrayList<>();
        synchronized (cards) {
            for (Cards.Bank b : cards.banks) {
                boolean fits = branches ? parent.equals(b.parentBankNo) : b.parentBankNo == null;
                if (fits && b.bankName.contains(name)) {
                    rows.add(json("bankName", b.bankName, "bankNo", b.bankNo, "bankCode", b.bankCode, "parentBankNo", b.parentBankNo));
                }
            }
        }
        return json("rows", rows);
    }

    private static Map<String, Object> cardJson(Cards.Card c) {
        return json("id", c.id, "cardNo", c.cardNo, "cardNoShow", mask(c.cardNo), "accountName", c.accountName,
                "bankName", c.bankName, "bankCode", c.bankCode, "bankNo", c.bankNo, "parentBankNo", c.parentBankNo,
                "bankBranchName", c.bankBranchName, "bankBranchNo", c.bankBranchNo, "mobile", c.mobile,
                "cardUrl", c.cardUrl, "cardType", c.cardType, "bankAccountType", c.bankAccountType);
    }

    private static String mask(String cardNo) {
        return cardNo == null || cardNo.length() < 8 ? cardNo
                : cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
    }
}
