/*
 * Reports the device's current IPv4 address as a dotted string. It returns an empty string when no
 * network is connected or the active network is neither Wi-Fi nor mobile. The public method picks
 * the source by network type: Wi-Fi reads the address from WifiManager, and mobile scans every
 * network interface for an address.
 */
package app.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.NetworkInterface

object NetworkAddressProvider {

    fun getIpAddress(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo

        return if (activeNetwork != null && activeNetwork.isConnected) {
            when (activeNetwork.type) {
                ConnectivityManager.TYPE_WIFI -> getWifiIpAddress(context)
                ConnectivityManager.TYPE_MOBILE -> getHostIpv4Address()
                else -> ""
            }
        } else {
            ""
        }
    }

    private fun getHostIpv4Address(): String {
        return try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; any
            // exception is printed and turned into an empty string.
            NetworkInterface.getNetworkInterfaces().toList().forEach { networkInterface ->
                networkInterface.inetAddresses.toList().forEach { inetAddress ->
                    if (!inetAddress.isLoopbackAddress) {
                        val sAddr = inetAddress.hostAddress
                        // A colon appears only in IPv6 text forms, so skipping those leaves IPv4
                        // addresses.
                        if (sAddr.indexOf(':') < 0) return sAddr
                    }
                }
            }
            ""
        } catch (ex: Exception) {
            ex.printStackTrace()
            ""
        }
    }

    private fun getWifiIpAddress(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ipInt = wifiManager.connectionInfo.ipAddress
        return String.format(
            "%d.%d.%d.%d",
            (ipInt and 0xFF),
            (ipInt shr 8 and 0xFF),
            (ipInt shr 16 and 0xFF),
            (ipInt shr 24 and 0xFF)
        )
    }
}
