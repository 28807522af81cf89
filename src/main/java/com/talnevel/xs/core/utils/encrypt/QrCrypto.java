package com.talnevel.xs.core.utils.encrypt;

import java.math.BigInteger;

/**
 * 终端二维码短码解码：8 到 12 位字母数字的短码还原成终端码（4 个大写字母 + 12 位数字）。
 * The short code is a base-62 number (digits 0-9, then A-Z, then a-z); its value is
 * letters * 10^12 + digits, where the four letters are a base-26 number (A = 0). For example the
 * terminal code "AAAA000000000001" is the short code "00000001".
 * NB: the issuer's real short-code scheme is not in the sources; this is this app's own
 * reversible encoding of the same terminal-code format.
 */
public class QrCrypto {

    private static final String ALPHABET =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final BigInteger BASE = BigInteger.valueOf(62);
    private static final BigInteger DIGITS_RANGE = BigInteger.TEN.pow(12);
    /**
     * 26^4 * 10^12 = 456976 * 10^12; any value at or above it would need a fifth letter.
     */
    private static final BigInteger MAX = BigInteger.valueOf(26L * 26 * 26 * 26).multiply(DIGITS_RANGE);

    /**
     * The terminal code, or null when the text is not a valid short code.
     */
    public static String decryptQrCode(String code) {
        // The largest valid value fits in 10 base-62 characters, so 11 or 12 characters pass only
        // with leading zeros.
        if (code == null || code.length() < 8 || code.length() > 12) {
            return null;
        }
        BigInteger value = BigInteger.ZERO;
        for (int i = 0; i < code.length(); i++) {
            int d = ALPHABET.indexOf(code.charAt(i));
            if (d < 0) {
                return null;
            }
            // Each character shifts the value one base-62 place: "00000010" is 62.
            value = value.multiply(BASE).add(BigInteger.valueOf(d));
        }
        if (value.compareTo(MAX) >= 0) {
            return null;
        }
        BigInteger[] parts = value.divideAndRemainder(DIGITS_RANGE);
        // Below MAX the quotient is under 456976, so intValue is exact.
        int letters = parts[0].intValue();
        char[] prefix = new char[4];
        for (int i = 3; i >= 0; i--) {
            // Filled from the right: 1 gives "AAAB", 26 gives "AABA".
            prefix[i] = (char) ('A' + letters % 26);
            letters /= 26;
        }
        String digits = parts[1].toString();
        StringBuilder sb = new StringBuilder(16).append(prefix);
        // Left-pads the remainder to 12 digits: 1 gives "000000000001".
        for (int i = digits.length(); i < 12; i++) {
            sb.append('0');
        }
        return sb.append(digits).toString();
    }
}
