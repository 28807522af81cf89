// Stand-in for the app's backend (stubs/server): the server side of the app's body encryption
// (JsonRequestBodyConverter: base64(RSA(md5) + AES(json))) and of AES.encryptString.
package com.zd.wfm.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

    private static final String PRIVATE_KEY_RESOURCE = "stubserver/private_key.txt";
    private static final int RSA_BLOCK = 256;

    /** The app's AppConfig.AES_Password; its lowercase hex MD5 is the key of AES.encryptString. */
    public static final String APP_AES_PASSWORD = "YOUR_AES_PASSWORD";

    private static PrivateKey privateKey;

    private Crypto() {
    }

    private static synchronized PrivateKey privateKey() throws Exception {
        if (privateKey == null) {
            InputStream in = Crypto.class.getClassLoader().getResourceAsStream(PRIVATE_KEY_RESOURCE);
            if (in == null) {
                throw new IOException(PRIVATE_KEY_RESOURCE + " is not on the class path");
            }
            StringBuilder base64 = new StringBuilder();
            try (in) {
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        base64.append(line);
                    }
                }
            }
            byte[] der = Base64.getDecoder().decode(base64.toString());
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        return privateKey;
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lowercase hex MD5 of the UTF-8 text, as the app's CryptUtils.encryptToMD5. */
    public static String md5Hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Decodes an encrypted request body: base64 of 256 bytes RSA(md5) followed by
     * AES/ECB/PKCS5Padding(json) keyed with that md5. The RSA block may carry PKCS#1 v1.5 padding
     * or none (Android's "RSA" is RSA/ECB/NoPadding). Throws ApiError when it does not decode or
     * the md5 does not match the json.
     */
    public static String decryptBody(String body) {
        byte[] json;
        byte[] key;
        try {
            byte[] all = Base64.getMimeDecoder().decode(body.trim());
            if (all.length <= RSA_BLOCK) {
                throw new ApiError("400", "报文格式错误");
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey());
            byte[] block = rsa.doFinal(all, 0, RSA_BLOCK);
            key = unpadKey(block);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            json = aes.doFinal(all, RSA_BLOCK, all.length - RSA_BLOCK);
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError("400", "报文解密失败");
        }
        if (!Arrays.equals(md5(json), key)) {
            throw new ApiError("400", "报文签名校验失败");
        }
        return new String(json, StandardCharsets.UTF_8);
    }

    private static byte[] unpadKey(byte[] block) {
        // RSA/ECB/NoPadding gives the whole modulus-sized block; restore leading zeros if short.
        if (block.length < RSA_BLOCK) {
            byte[] full = new byte[RSA_BLOCK];
            System.arraycopy(block, 0, full, RSA_BLOCK - block.length, block.length);
            block = full;
        }
        if (block[0] == 0x00 && block[1] == 0x02) {
            for (int i = 2; i < block.length; i++) {
                if (block[i] == 0x00) {
                    return Arrays.copyOfRange(block, i + 1, block.length);
                }
            }
            throw new ApiError("400", "报文解密失败");
        }
        return Arrays.copyOfRange(block, block.length - 16, block.length);
    }

    /** The key the app passes to AES.encryptString by default: hex MD5 of AppConfig.AES_Password. */
    public static String appAesKey() {
        return md5Hex(APP_AES_PASSWORD);
    }

    /** As the app's AES.encryptString: Base64 (no wrap) of AES/ECB/PKCS5Padding keyed with key's UTF-8 bytes. */
    public static String encryptString(String value, String key) {
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(aes.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverse of encryptString; throws ApiError when the value does not decrypt with key. */
    public static String decryptString(String value, String key) {
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(aes.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError("400", "密文解密失败");
        }
    }
}
