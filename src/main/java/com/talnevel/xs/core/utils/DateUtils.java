package com.talnevel.xs.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：格式化、解析和当月天数。
 */
public class DateUtils {

    /**
     * 按 pattern 格式化日期，例如 date2String(now, "yyyy-MM-dd") 得到 "2024-05-01"。
     * A null date gives "".
     */
    public static String date2String(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // SimpleDateFormat is not thread-safe, so each call makes its own; Locale.CHINA fixes
        // month and weekday names whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间
     */
    public static Date getNow() {
        return new Date();
    }

    /**
     * 本月的天数（28 到 31）
     */
    public static int getDaysByToday() {
        // The length of the current month, e.g. 29 in a leap-year February.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 今天的日期，格式 yyyyMMdd，例如 "20240501"，可直接转成数字比较。
     */
    public static String getData() {
        return date2String(getNow(), "yyyyMMdd");
    }

    /**
     * 把 src 从 inPattern 转成 outPattern，例如 ("2024-05-01 12:00:00", "yyyy-MM-dd HH:mm:ss",
     * "MM-dd") 得到 "05-01"。A null or unparsable src is returned as it is ("" for null).
     */
    public static String formatStr(String src, String inPattern, String outPattern) {
        // Empty text also gives "", without trying to parse.
        if (src == null || src.isEmpty()) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.CHINA).parse(src);
            return date2String(date, outPattern);
        } catch (ParseException e) {
            return src;
        }
    }
}
