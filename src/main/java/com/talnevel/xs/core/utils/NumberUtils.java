package com.talnevel.xs.core.utils;

/**
 * 安全的数字转换：空串、null 或非数字都得到 0，不抛异常。
 */
public class NumberUtils {

    /**
     * "12.50" 得到 12.5；null、"" 和 "abc" 得到 0.0。Grouping commas such as "1,234.5" are removed
     * first.
     */
    public static double convertToDouble(String value) {
        if (value == null) {
            return 0.0;
        }
        String s = value.replace(",", "").trim();
        if (s.isEmpty()) {
            return 0.0;
        }
        try {
            // parseDouble also takes "NaN", "Infinity" and a trailing d or f, which pass through.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static float convertToFloat(String value) {
        // Values beyond float range become Infinity.
        return (float) convertToDouble(value);
    }
}
