package com.talnevel.xs.core.utils.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 二维码内容的 AES 解密：AES/ECB/PKCS5Padding，密文为 Base64，密钥为 key 的 UTF-8 字节
 * （须为 16、24 或 32 字节）。A 16-character terminal code encrypts to 32 bytes, i.e. the
 * 44-character Base64 text the scanner matches.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Throws on a wrong key length, bad Base64 or bad padding; callers treat that as "not an
     * encrypted code".
     */
    public static String decrypt(String content, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // ECB takes no IV, so init needs only the key.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // A bad Base64 text makes decode throw IllegalArgumentException, which reaches the caller
        // like the cipher errors.
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
