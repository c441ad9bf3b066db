/*
 * Builds OkHttp client builders that trust only the certificate bundled in the app's assets.
 * getSslContext loads it into an in-memory key store and derives trust managers from it. create
 * installs the resulting socket factory along with fixed timeouts, an optional authenticator and
 * the caller's interceptors. The builder is returned unbuilt, so callers can still adjust it.
 */
package site.brirolia.android.data.global.network.utils

import android.content.Context
import java.io.BufferedInputStream
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpProvider
@Inject
constructor(
    private val context: Context
) {

    fun create(
        interceptors: List<Interceptor>,
        networkInterceptors: List<Interceptor>,
        authenticator: Authenticator? = null
    ): OkHttpClient.Builder {
        // The certificate is re-read from assets, and a new SSL context built, on every call.
        val (sslContext, trustManager) = getSslContext(context)

        return OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            // The trust manager passed here must be the one sslContext was initialised with; both
            // come from the same factory.
            sslSocketFactory(sslContext.socketFactory, trustManager as X509TrustManager)

            // Set only when one is given, so OkHttp's default, which answers no challenges, stays
            // otherwise.
            authenticator?.let { authenticator(it) }

            interceptors.forEach { addInterceptor(it) }
            networkInterceptors.forEach { addNetworkInterceptor(it) }
        }
    }

    private fun getSslContext(context: Context): Pair<SSLContext, TrustManager> {
        val cf = CertificateFactory.getInstance("X.509")
        val ca: X509Certificate
        val inputStream: InputStream = BufferedInputStream(context.assets.open("toobasite.cer"))
        inputStream.use {
            ca  = cf.generateCertificate(it) as X509Certificate
        }
        println("ca=" + ca.subjectDN)

        // Create a KeyStore containing our trusted CAs
        val keyStoreType: String = KeyStore.getDefaultType()
        val keyStore: KeyStore = KeyStore.getInstance(keyStoreType).apply {
            // load(null, null) initialises an empty key store; setCertificateEntry throws on one
            // that was never loaded.
            load(null, null)
            setCertificateEntry("ca", ca)
        }

        val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
        val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
        tmf.init(keyStore)

        // The first trust manager is returned alongside the context because sslSocketFactory needs
        // it explicitly, and the cast in create assumes it is an X509TrustManager.
        return SSLContext.getInstance("TLS").apply {
            init(null, tmf.trustManagers, null)
        } to tmf.trustManagers[0]
    }
}
