/*
 * Three static display formatters; each gives "" for null.
 */
package com.talnevel.xs.core.utils;

/**
 * 显示用的格式化：卡类型、手机号打码、卡号尾号。
 */
public class FormatUtil {

    /**
     * 银行卡类型代码转文字：1 / DC 为借记卡，11 / 2 / CC 为贷记卡（信用卡）；其它或 null 为空串。
     */
    public static String cardType(String type) {
        if (type == null) {
            return "";
        }
        // trim() lets codes such as " DC " match; matching is case-sensitive, so "dc" gives "".
        switch (type.trim()) {
            case "1":
            case "DC":
                return "借记卡";
            case "11":
            case "2":
            case "CC":
                return "贷记卡";
            default:
                return "";
        }
    }

    /**
     * 手机号中间四位打码："13812345678" 得到 "138****5678"。Numbers shorter than 11 characters
     * are returned unchanged, null gives "".
     */
    public static String phoneNumReplaceStar(String phone) {
        if (phone == null) {
            return "";
        }
        // Spaces are removed first, so "138 1234 5678" from phoneNumAddSpace masks to
        // "138****5678"; longer input keeps its first three and last four characters.
        String p = phone.replace(" ", "");
        if (p.length() < 11) {
            return p;
        }
        return p.substring(0, 3) + "****" + p.substring(p.length() - 4);
    }

    /**
     * 卡号后四位："6222021234567890" 得到 "7890"；不足四位原样返回，null 得到 ""。
     */
    public static String bankCardEnd4V2(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        String no = cardNo.replace(" ", "");
        // Spaces are removed before counting, so "6222 0212 3456 7890" also gives "7890".
        return no.length() <= 4 ? no : no.substring(no.length() - 4);
    }
}
