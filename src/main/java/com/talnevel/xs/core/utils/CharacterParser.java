/*
 * getSelling walks the string one char at a time, keeps ASCII and sends every other char to
 * initialOf. initialOf encodes the char in GB2312 and places its two-byte code among the range
 * starts in BOUNDS. The parser is a lazily built singleton holding the charset. If the platform
 * has no GB2312 charset, every char is returned unchanged.
 */
package com.talnevel.xs.core.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音（首字母）。Each GB2312 level-1 character is spelled by the initial of its pinyin,
 * found from the GB2312 code ranges (the level-1 block is sorted by pinyin); other characters are
 * kept as they are. "中国abc" gives "zgabc".
 */
public class CharacterParser {

    /**
     * Ascending range starts: entry i opens the range for LETTERS[i], and the last entry only
     * closes the final range, which is why there is one more bound than letters.
     */
    private static final int[] BOUNDS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698,
            52980, 53689, 54481, 55290};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser instance;

    private final Charset gb2312;

    private CharacterParser() {
        Charset cs;
        try {
            cs = Charset.forName("GB2312");
        } catch (Exception e) {
            cs = null;
        }
        gb2312 = cs;
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // Anything below 0x80 is copied as is, so digits, Latin letters and punctuation never
            // reach the charset.
            sb.append(c < 0x80 ? c : initialOf(c));
        }
        return sb.toString();
    }

    private char initialOf(char c) {
        if (gb2312 == null) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        // Chars that do not encode to exactly two bytes are kept as they are.
        if (bytes.length != 2) {
            return c;
        }
        // Big-endian value of the two bytes. For example, a code of 50000 lies between BOUNDS[11]
        // and BOUNDS[12], so the downward loop first matches at i = 11 and returns LETTERS[11],
        // 'm'.
        int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
        // Codes below the first bound, or at or above the last, are kept, so the loop below always
        // finds a match.
        if (code < BOUNDS[0] || code >= BOUNDS[BOUNDS.length - 1]) {
            return c;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= BOUNDS[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
