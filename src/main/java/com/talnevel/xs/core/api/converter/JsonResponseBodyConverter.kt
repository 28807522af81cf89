/*
 * Turns a response body into T, first treating it as an encrypted envelope and otherwise parsing
 * it as plain JSON. The envelope is Base64-decoded, its first 256 bytes are RSA-decrypted to yield
 * the AES key, and the remaining bytes are AES-decrypted. The MD5 of the plaintext must equal that
 * key before Moshi parses it.
 */
package com.talnevel.xs.core.api.converter

import android.util.Base64
import com.squareup.moshi.JsonAdapter
import com.talnevel.xs.core.api.ServerException
import com.talnevel.xs.core.utils.AES
import com.talnevel.xs.core.utils.KLog
import com.yuyh.library.utils.data.safe.MD5
import com.talnevel.xs.core.api.converter.RSA
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 *  返回数据转换
 */
class JsonResponseBodyConverter<T>(val adapter: JsonAdapter<T>) : Converter<ResponseBody, T> {

    companion object {
        const val TAG = "JsonResponseBodyConverter"
    }

    /**
     * Compares the two arrays byte by byte and returns false on a length mismatch or on the first
     * differing byte.
     */
    private fun checkMd5Sign(randomKey: ByteArray, checkRandomKey: ByteArray): Boolean {
        if (checkRandomKey.size != randomKey.size) {
            KLog.e("报文Md5签名校验结果： ${false}")
            return false
        }
        for (i in checkRandomKey.indices) {
            if (checkRandomKey[i] != randomKey[i]) {
                KLog.e("报文Md5签名校验结果： ${false}")
                return false
            }
        }
        return true
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody?): T? {
        val source = value?.string()
        KLog.d(TAG, "source data --- $source")

        try{
            /**
             * Base64解码
             */
            val combineDataBytes = Base64.decode(source,Base64.NO_WRAP)

            /**
             * 前256字节为RSA加密的md5,其后为用md5的值加密的数据
             * 公钥解出md5
             */
            val decryptKeyBytes = RSA.decryptByPublicKey(combineDataBytes.copyOfRange(0, 256))
            // The first 16 bytes of the RSA output are discarded, and the remaining bytes serve
            // both as the AES key and as the expected checksum.
            val randomKey = decryptKeyBytes.drop(16).toByteArray()

            /**
             * AES 解密对称加密的密文
             */
            val decryptData = AES.decrypt(combineDataBytes.copyOfRange(256, combineDataBytes.size), randomKey)
            KLog.d(TAG, "decryptResponse --- ${String(decryptData)}")

            /**
             * 对解密后的明文进行MD5运算
             */
            val checkRandomKey = MD5.md5(String(decryptData))

            return if (checkMd5Sign(randomKey, checkRandomKey)){
                adapter.fromJson(String(decryptData)) ?: throw ServerException("parse_error", "报文解析异常")
            }else {
                throw ServerException("parse_error", "报文Md5签名校验异常")
            }
        }catch (e: Exception){
            if (e is ServerException) throw e
            return adapter.fromJson(source ?: "") ?: throw ServerException("parse_error", "报文解析异常")
        }
    }
}
