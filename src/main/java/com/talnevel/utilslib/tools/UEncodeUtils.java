package com.talnevel.utilslib.tools;

import android.util.Base64;

/**
 * 编码工具。
 */
public class UEncodeUtils {

    /**
     * 单行 Base64（无换行）；null 或空数组得到 ""。
     */
    public static String base64Encode2String(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
