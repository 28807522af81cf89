/*
 * Turns a request object into an OkHttp body. It serializes the value to JSON and adds a random
 * transNonce and a millisecond transDate. When encrypt is off, that JSON is sent as
 * application/json. Otherwise it sends, as application/x-json, the Base64 text of the
 * RSA-encrypted MD5 digest of the JSON followed by the JSON encrypted with AES under that same
 * digest. This key-then-data layout matches what GsonResponseBodyConverter splits apart.
 */
package com.yuyh.library.nets.converters;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.yuyh.library.utils.data.safe.MD5;
import com.talnevel.xs.core.api.converter.RSA;
import com.talnevel.xs.core.utils.AES;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * 请求解析类
 *
 */
public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private final static String TAG = "RequestBodyConverter";
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final MediaType MEDIA_TYPE_ENCRYPT = MediaType.parse("application/x-json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private boolean encrypt = true;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean encrypt) {
        this.gson = gson;
        this.adapter = adapter;
        this.encrypt = encrypt;
    }

    @Override
    public RequestBody convert(T value) throws IOException {

        // Stays empty when the serialized value cannot be parsed as a JSON object, for example a
        // bare string or an array, and such values are then sent with empty content.
        String json = "";
        Log.d(TAG, "source data " + value.toString());
        try {
            String SourceJson = new Gson().toJson(value);
            Log.d(TAG, "source data json" + SourceJson);

            JSONObject jsonObject = new JSONObject(SourceJson);
            // A fresh UUID per call and the current epoch milliseconds, both as strings, so two
            // identical payloads still produce different bodies.
            jsonObject.put("transNonce", UUID.randomUUID().toString());
            jsonObject.put("transDate", System.currentTimeMillis() + "");

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (encrypt) {

            try {
                // The digest covers the final JSON, nonce included. It serves as the AES key and,
                // once RSA-encrypted, as the prefix from which the receiver recovers that key.
                byte[] md5Key = MD5.md5(json);
                //使用RSA加密md5Key
                byte[] md5KeyEncrypt = RSA.encryptByPublicKey(md5Key);

                //组合: 加密后的md5Key + 加密数据

                byte[] dataEncrypt = AES.encrypt(json, md5Key);

                // Key block first, then ciphertext. For example, lengths 256 and 48 give a
                // 304-byte array with the ciphertext starting at index 256.
                byte[] linkBytes = new byte[md5KeyEncrypt.length + dataEncrypt.length];
                System.arraycopy(md5KeyEncrypt, 0, linkBytes, 0, md5KeyEncrypt.length);
                System.arraycopy(dataEncrypt, 0, linkBytes, md5KeyEncrypt.length, dataEncrypt.length);

                //base64
                String result = new String(Base64.encode(linkBytes, Base64.NO_WRAP));

                return RequestBody.create(MEDIA_TYPE_ENCRYPT, result);
            } catch (Exception e) {
                // Any failure in hashing or encryption falls through to the plain JSON body with
                // the application/json type.
                e.printStackTrace();
            }

        }
        return RequestBody.create(MEDIA_TYPE, json);
    }
}
