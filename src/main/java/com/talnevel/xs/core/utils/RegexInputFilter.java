/*
 * An Android InputFilter that accepts an edit only if the text it would produce fully matches a
 * regex, which is digits only by default. The public String constants are patterns to pass to the
 * constructor.
 */
package com.talnevel.xs.core.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * @description 正则输入过滤
 */
public class RegexInputFilter implements InputFilter {

    public Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * Matches a single 0, optionally followed by a dot and up to two decimals, such as "0", "0."
     * or "0.25". rate_three allows up to three decimals.
     */
    public static final String rate_two = "^(0{1})(\\.\\d{0,2})?";
    public static final String rate_three = "^(0{1})(\\.\\d{0,3})?";
    /**账号注册**/
    public static final String POSITIVE_INTEGER = "^[+]?(\\d+)$";
    public static final String INVITE_CODE = "[0-9|a-zA-Z]+";
    public static final String DIGITAL = "^[0-9]{6,10}$";
    public static final String LETTERS = "^[a-zA-Z]{6,10}$";
    public static final String PASSWORD = "^[a-zA-Z0-9]{6,10}$";
    public static final String EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**商户开户注册**/
    public static final String SHOP_NAME = "[0-9|a-zA-Z|\u4e00-\u9fa5]+";
    // 终端名称寄显示名称可以含有字母数字汉字/ +-/()/（）
    public static final String TERMINAL_NAME = "[a-zA-Z0-9\u4e00-\u9fa5\\+\\-\\(\\)\\（\\）]*";
    public static final String id_card_verify_regx="\\d{4}.\\d{2}.\\d{2}-((\\d{4}.\\d{2}.\\d{2})|\\u957f\\u671f)";
    public static final String id_card_correct_regx="\\d{4}.\\d{2}.\\d{2}-\\u957f\\u671f";
    public static final String USER_REAL_NAME="[\u4e00-\u9fa5]*[a-z]*[A-Z]*";
      /*
        * 连续六位相同数字不允许
        * */
    public static final String PASSWORD_SAME_REGX = "([\\d])\\1{5}";

    public RegexInputFilter(String regx) {
        pattern = Pattern.compile(regx);
    }

    public RegexInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (pattern == null)
            return source;

        String destTxt = dest.toString();
        // Builds the would-be text from dest before dstart, then source, then dest from dend
        // onward; the second substring reduces to substring(dend, length). For example, typing "a"
        // at the end of "12" gives "12a".
        String resultText = destTxt.substring(0, dstart) + source
                + destTxt.substring(dend - dstart + dstart, destTxt.length() - destTxt.substring(0, dstart).length() + dstart);

        // When dstart equals dend the edit is a plain insertion, and a mismatch returns "" so
        // nothing is inserted. For example, "12a" is rejected under [0-9]*.
        if (dstart > dend - 1) {
            if (!pattern.matcher(resultText).matches()) {
                //不符合，就返回空字符串 也就是不让输入
                return "";
            }
        } else if (!pattern.matcher(resultText).matches() && !resultText.isEmpty()) { // 不符合正则，保留输入框里被替换的字符
            // A replacement or deletion that would break the pattern returns the replaced slice of
            // dest, which keeps the old characters. An empty result is let through so the field
            // can be cleared.
            return dest.toString().substring(dstart, dend);
        }

        //不拦截
        return source;
    }

}
