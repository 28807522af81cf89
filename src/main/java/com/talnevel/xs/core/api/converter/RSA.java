/*
 * RSA helpers built around public keys. Two methods decode the Base64 key text from FlavorUtil
 * into an X.509 public key and make a single PKCS#1 cipher pass over the data. encrypt instead
 * takes raw X.509 key bytes and sends the data through a chunking loop, so input longer than one
 * RSA block can be processed. That loop concatenates the output of each piece in order.
 */
package com.talnevel.xs.core.api.converter;

import com.talnevel.xs.core.utils.Base64;
import com.talnevel.xs.core.utils.FlavorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class RSA {
    public static final String KEY_ALGORITHM = "RSA";
    private static final int MAX_DECRYPT_BLOCK = 256;
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Sends ciphertext through the chunking loop in pieces of MAX_DECRYPT_BLOCK bytes.
     */
    private static final byte[] decrypt(Cipher cipher, byte[] data) throws BadPaddingException, IllegalBlockSizeException, IOException {
        return doFinal(cipher, data, MAX_DECRYPT_BLOCK);
    }

    public static byte[] decryptByPublicKey(byte[] data) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decode(FlavorUtil.getKey())));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; the whole input goes through one doFinal, so it must fit
        // within a single RSA block.
        cipher.init(2, publicKey);
        return cipher.doFinal(data);
    }

    // Runs the cipher over the data in chunks of at most blockSize bytes
    private static final byte[] doFinal(Cipher cipher, byte[] data, int blockSize) throws BadPaddingException, IllegalBlockSizeException, IOException {
        int length = data.length;
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            int offset = 0;
            int blockIndex = 0;
            while (true) {
                int remaining = length - offset;
                if (remaining > 0) {
                    byte[] doFinal = remaining > blockSize ? cipher.doFinal(data, offset, blockSize) : cipher.doFinal(data, offset, remaining);
                    byteArrayOutputStream.write(doFinal, 0, doFinal.length);
                    blockIndex++;
                    // offset is recomputed as blockIndex times blockSize, which keeps the pieces
                    // aligned: 300 bytes with blockSize 117 gives pieces at 0, 117 and 234 of 117,
                    // 117 and 66 bytes, then offset 351 makes remaining negative and the joined
                    // output is returned; empty data returns an empty array at once.
                    offset = blockIndex * blockSize;
                } else {
                    return byteArrayOutputStream.toByteArray();
                }
            }
        }
    }

    public static byte[] encrypt(byte[] data, byte[] keyBytes) throws Exception {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        // The transformation is just "RSA", so mode and padding are the provider's defaults,
        // unlike the explicit PKCS1 transformation used by the other two methods.
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(1, publicKey);
        return encrypt(cipher, data);
    }

    public static byte[] encryptByPublicKey(byte[] data) throws Exception {
        PublicKey publicKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.decode(FlavorUtil.getKey())));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE; as in decryptByPublicKey, this is one doFinal pass with
        // no chunking.
        cipher.init(1, publicKey);
        return cipher.doFinal(data);
    }

    private static final byte[] encrypt(Cipher cipher, byte[] data) throws BadPaddingException, IllegalBlockSizeException, IOException {
        return doFinal(cipher, data, MAX_ENCRYPT_BLOCK);
    }
}
