/*
 * Reports whether the device's active network is connected, asking ConnectivityManager afresh on
 * every call.
 */
package site.brirolia.android.data.global.network.utils

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Inject

class NetworkChecker @Inject constructor(
    private val context: Context
) {

    fun isConnected(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, ?. yields null and the == true comparison turns it into false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
