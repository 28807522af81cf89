/*
 * Supplies TLS pieces for the HTTP client: a socket factory and an X509 trust manager that both
 * defer certificate checks to the platform's default trust store, plus the default hostname
 * verifier. Each property is a getter, so every read builds a new context or manager instead of
 * returning a cached one.
 */
package com.talnevel.xs.core.net

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SSLSocketClient {

    private fun getTrustManagers(): Array<TrustManager> = arrayOf(trustManager)

    val sslSocketFactory: SSLSocketFactory
        get() {
            try {
                // Any initialisation failure is rethrown unchecked, so a caller building its
                // client during startup fails at that point.
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, getTrustManagers(), SecureRandom())
                return sslContext.socketFactory
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

    val trustManager: X509TrustManager
        get() = MyTrustManager()

    val hostnameVerifier: HostnameVerifier
        get() = HttpsURLConnection.getDefaultHostnameVerifier()

    /**
     * Delegates certificate checks to the platform's default trust store.
     */
    class MyTrustManager : X509TrustManager {
        // Initialising the factory with a null key store loads the system default certificates.
        // first() throws if no X509 manager comes back.
        private val delegate: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                init(null as KeyStore?)
                trustManagers.filterIsInstance<X509TrustManager>().first()
            }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }
}
