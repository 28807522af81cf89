/*
 * Builds one process-wide Retrofit instance on a configured OkHttp client and hands out service
 * proxies from it. The instance is created lazily through Holder on the first get() call. Its init
 * sets up the client in order: timeouts, a token interceptor, a fixed-header interceptor, basic
 * logging, then TLS pieces from SSLSocketClient. Requests pass the application interceptors in the
 * order they were added. getService only reads the already-built retrofit.
 */
package com.talnevel.xs.core.net

import android.text.TextUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.api.converter.UenMoshiConverterFactory
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.isNotBlank
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Rest服务生成器
 */
class RetrofitManager private constructor() {

    private val retrofit: Retrofit

    private val okHttpClient: OkHttpClient

    /**
     * A Kotlin object is initialised on first access, so the manager and its client are built
     * once, when get() first reads MANAGER.
     */
    object Holder {
        val MANAGER = RetrofitManager()
    }

    init {
        val builder = OkHttpClient.Builder()
        // With retries off, a failed connection reaches the caller as an error instead of being
        // attempted again on another route.
        builder.retryOnConnectionFailure(false)
        // All three timeouts use DEFAULT_TIMEOUT, 60 seconds each.
        builder.writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        builder.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        // Reads AppConfig.accessToken on every request, so a token set after login applies to
        // later calls without rebuilding the client.
        builder.addInterceptor { chain ->
            val host = chain.request().url().host()
            val url = chain.request().url().toString()
            KLog.d("HttpManager", "intercept: url: $url host: $host" )
            // The exclusions are substring checks on the whole URL. For example, with a token
            // present, a path ending in doLogin gets no Authorization header, and the same holds
            // for any query string that contains one of those words.
            val newRequest = chain.request().newBuilder()
            // Requests made before login do not carry the access token
            if (isNotBlank(AppConfig.accessToken) && !(url.contains("updatePhoneVersion") || url.contains("getCheckStatus") || url.contains("doLogin")||
                    url.contains("queryAdvertisementInfo") || url.contains("getAgreement") || url.contains("getLoginBeforeConfig") ||
                            url.contains("checkValidatorCode") || url.contains("sendValidatorCodeSms"))) {
                newRequest.addHeader("Authorization", "Bearer ${AppConfig.accessToken}")
            }
            KLog.d("HttpManager", "after intercept: url : ${chain.request().url()}   ${chain.request().headers()}")
            return@addInterceptor chain.proceed(newRequest.build())
        }
        builder.addInterceptor(AddHeaderInterceptor())
        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
        // Added last among application interceptors; BASIC logging shows only the request and
        // response lines, not the headers or bodies.
        builder.addInterceptor(interceptor)
        // Each SSLSocketClient getter builds a new object, so the factory and the trust manager
        // passed here are separate instances. Both defer to the platform trust store.
        builder.sslSocketFactory(SSLSocketClient.sslSocketFactory, SSLSocketClient.trustManager)
        okHttpClient = builder.build()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(AppConfig.BASE_URL)
        retrofitBuilder.client(okHttpClient)
        retrofitBuilder.addConverterFactory(UenMoshiConverterFactory.create())

        retrofit = retrofitBuilder.build()
    }

    /**
     * Loads the asset wfm.cer as an X.509 certificate under the alias "0" in an empty key store
     * and builds a TLS factory that trusts only that certificate. If any step throws, it prints
     * the trace and returns SSLSocketClient's platform-trust factory.
     */
    private fun getCertificates(): SSLSocketFactory {
        return try {
            val inputStream = App.application.assets.open("wfm.cer")
            val cf = CertificateFactory.getInstance("X.509")
            val ca = cf.generateCertificate(inputStream)
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore.load(null)
            keyStore.setCertificateEntry(0.toString(), ca)
            val sslContext = SSLContext.getInstance("TLS")
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(keyStore)
            sslContext.init(null, tmf.trustManagers, SecureRandom())
            sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
            SSLSocketClient.sslSocketFactory
        }
    }

    private fun parseUrl(host: String?, port: Int = -1, url: HttpUrl): HttpUrl {
        return when {
            TextUtils.isEmpty(host) -> url
            port == -1 -> {
                val httpUrl = url.newBuilder()
                httpUrl.host(host!!)
                httpUrl.host(host)
                httpUrl.build()
            }
            else -> {
                val httpUrl = url.newBuilder()
                httpUrl.host(host!!)
                httpUrl.port(port)
                httpUrl.build()
            }
        }
    }

    class AddHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val request =
                original.newBuilder().apply {
                    // header() replaces any existing value, so these three headers override the
                    // same names set earlier on the request.
                    header("CONTENT-TYPE", "application/x-json;charset=UTF-8")
                    header("ACCEPT", "application/x-json;charset=UTF-8")
                    header("X-App-Info", AppConfig.clientInfo)
                    method(original.method(), original.body())
                }
            return chain.proceed(request.build())
        }
    }

    /**
     * Every proxy created here shares the single client, base URL and converter.
     */
    fun <T> getService(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }

    companion object {

        private const val DEFAULT_TIMEOUT = 60

        @JvmStatic
        fun get(): RetrofitManager {
            return Holder.MANAGER
        }
    }
}
