/*
 * Serializes a request object to JSON with Moshi, stamps it with a nonce and a timestamp, and
 * builds the OkHttp body in either plain or encrypted form. In encrypted mode the MD5 of the final
 * JSON serves as the AES key, and that key is RSA-encrypted and sent ahead of the AES ciphertext.
 */
package com.talnevel.xs.core.api.converter

import android.util.Base64
import com.squareup.moshi.JsonAdapter
import com.talnevel.xs.core.utils.AES
import com.talnevel.xs.core.utils.KLog
import com.yuyh.library.utils.data.safe.MD5
import com.talnevel.xs.core.api.converter.RSA
import java.util.UUID
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Converter

/**
 *  请求数据转换
 */
class JsonRequestBodyConverter<T>(private val adapter: JsonAdapter<T>,
                                  private val encrypt: Boolean = true) : Converter<T, RequestBody> {

    private val MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8")
    private val MEDIA_TYPE_ENCRYPT = MediaType.parse("application/x-json; charset=UTF-8")

    override fun convert(value: T): RequestBody {
        val source = adapter.toJson(value)
        // JSONObject requires the Moshi output to be a JSON object, so an array or scalar value
        // throws here.
        var jsonObject = JSONObject(source)
        // Bodies that already carry a top-level meta key are sent without the added transNonce and
        // transDate fields.
        if (jsonObject.opt("meta") == null) {
            jsonObject.put("transNonce", UUID.randomUUID().toString())
            jsonObject.put("transDate", System.currentTimeMillis().toString())
        }
        var json = jsonObject.toString()
        KLog.d("JsonRequestBodyConverter", "source data --- $json")

        if (encrypt){
            // AES密钥
            val md5Str = MD5.md5(json)
            // 用RSA公钥对AES密钥加密
            val keyStr = RSA.encryptByPublicKey(md5Str)
            // 用AES对请求数据进行加密
            val dataStr = AES.encrypt(json, md5Str)

            // The key part and the data part are joined first and then Base64-encoded together
            // without line breaks, and the result is sent as application/x-json.
            val combineStr = Base64.encode(keyStr + dataStr, Base64.NO_WRAP)
            KLog.d("JsonRequestBodyConverter", "source data ---")
            val requestData = String(combineStr, Charsets.UTF_8)
            return RequestBody.create(MEDIA_TYPE_ENCRYPT, requestData)
        }else {
            return RequestBody.create(MEDIA_TYPE, json)
        }
    }
}
