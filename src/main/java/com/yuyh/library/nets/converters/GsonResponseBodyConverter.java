/*
 * Reads a response body, tries to undo the request side's encryption, and maps the result onto the
 * caller's type or a ResultException. The body is Base64-decoded and its first 256 bytes are
 * RSA-decrypted with the public key to get the AES key. The remainder is AES-decrypted, and the
 * MD5 of the plaintext must equal that key. If any decryption step throws, the raw response text
 * is used as it is, so plain JSON responses still go through. The text is then routed by substring
 * checks, and otherwise by the code field of a ResultEntity envelope.
 */
package com.yuyh.library.nets.converters;

import android.util.Base64;

import com.google.gson.Gson;
import com.yuyh.library.nets.entities.ResultEntity;
import com.yuyh.library.nets.exceptions.ResultException;
import com.yuyh.library.utils.data.safe.MD5;
import com.talnevel.xs.core.api.converter.RSA;
import com.talnevel.xs.core.utils.AES;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 接口数据的读取
 *
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final static String TAG = "ResponseBodyConverter";
    private final Gson gson;
    private final Type adapter;

    public GsonResponseBodyConverter(Gson gson, Type adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Compares the decrypted key with the recomputed digest byte by byte; a length mismatch fails
     * before any byte is compared.
     */
    private boolean checkMd5Sign(byte[] md5Key, byte[] signatureSource) {

        if (signatureSource.length != md5Key.length) {
            logi(TAG, "报文Md5签名校验结果：false");
            return false;
        } else {
            for (int i = 0; i < signatureSource.length; i++) {
                if (signatureSource[i] != md5Key[i]) {
                    logi(TAG, "报文Md5签名校验结果：false");
                    return false;
                }
            }
        }

        return true;
    }

    public void logi(String tag, String msg) {
        int max_str_length = 2001 - tag.length();
        while (msg.length() > max_str_length) {
            msg = msg.substring(max_str_length);
        }
    }

    @Override
    public T convert(ResponseBody value) throws IOException {

        // string() consumes the stream, so the body is read once here and the text reused.
        String response = value.string();
        logi(TAG, "source data " + response);

        // Starts as the raw text, so a failed decrypt leaves the response to be treated as plain
        // JSON.
        String str = response;

        try {
            byte[] dataDecode = Base64.decode(response, Base64.NO_WRAP);

            //拆分——key、source msg
            byte[] decryptData = Arrays.copyOfRange(dataDecode, 0, 256);
            // A decoded body shorter than 256 bytes makes this call throw, which lands in the
            // plain-text fallback.
            byte[] aesData = Arrays.copyOfRange(dataDecode, 256, dataDecode.length);

            //解密：用公钥解密出MD5加密密钥
            byte[] md5Key = RSA.decryptByPublicKey(decryptData);
            //AES
            byte[] msg = AES.decrypt(aesData, md5Key);
            str = new String(msg);
            //验签：验证md5Key是否和source MD5 key 一致
            boolean isPast = checkMd5Sign(md5Key, MD5.md5(str));
            // A decrypt that succeeds but fails the signature check returns null to the caller
            // instead of falling back to the raw text.
            if (!isPast) {
                logi(TAG, "报文Md5签名校验结果失败！");
                return null;
            }
            logi(TAG, str);
        } catch (Exception e) {
            logi(TAG, e.toString());
            e.printStackTrace();
        }

        logi(TAG, "decrypt data " + str);
        try {
            // Payloads containing trans_result, or containing orderBy but not code, are parsed
            // straight into the target type without the envelope.
            if (str.contains("trans_result")) {
                return gson.fromJson(str, adapter);
            } else if (str.contains("\"data\":[{") && str.contains("app_id")) {
                // A data array whose entries carry app_id is reported as a ResultException with
                // code 0 and the whole text.
                throw new ResultException(0, str);
            } else if (str.contains("orderBy") && !str.contains("code")) {
                return gson.fromJson(str, adapter);
            } else {
                // Everything else is read as a ResultEntity envelope. Three specific data strings
                // come back as literal String results through an unchecked cast, and after that
                // the code field decides.
                ResultEntity result = gson.fromJson(str, ResultEntity.class);
                logi("info", "请求成功返回数据==" + result.getData());
                if (result.getData() != null && result.getData().equals("发送成功")) {
                    return (T) "发送成功";
                } else if (result.getData() != null && result.getData().equals("设置完成")) {
                    logi("===", "convert: ===");
                    return (T) "设置完成";
                } else if (result.getData() != null && result.getData().toString().equals("\"删除完成\"")) {
                    logi("===", "convert: ===");
                    return (T) "删除完成";
                } else if (result.getCode() == 200) {

                    //没有数据时返回null
                    if (result.getData() != null) {
                        // Code 200 and code 1 deserialize data into the target type and return
                        // null when data is absent; a parse error here propagates.
                        return gson.fromJson(result.getData(), adapter);
                    } else {
                        return null;
                    }
                } else if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        // For code 0, a data field that does not fit the target type is swallowed
                        // and yields null rather than an error.
                        try {
                            return gson.fromJson(result.getData(), adapter);
                        } catch (Exception e) {
                            // 解析失败时返回null
                        }
                    }
                    return null;
                } else if (result.getCode() == 1) {
                    if (result.getData() != null) {
                        return gson.fromJson(result.getData(), adapter);
                    }
                    return null;
                } else if (result.getCode() == 2) {
                    // Codes 2, -1, 3 and 7 put the full response text into the exception, so
                    // callers can inspect the whole payload.
                    throw new ResultException(result.getCode(), str);
                } else if (result.getCode() == -1) {
                    throw new ResultException(result.getCode(), str);
                } else if (result.getCode() == 3) {
                    throw new ResultException(result.getCode(), str);
                } else if (result.getCode() == 7) {
                    throw new ResultException(result.getCode(), str);
                } else {
                    // Any other code carries only the envelope's info message.
                    throw new ResultException(result.getCode(), result.getInfo());
                }
            }
        } finally {
            // Closes the body on every exit from the routing block, including thrown
            // ResultExceptions.
            value.close();
        }
    }
}
