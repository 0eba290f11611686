package qualaza.lamborghini.core.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The backend environment the app talks to; the debug menu stores [environment] under the key
 * "environment" in the "ENV" preferences, and release installs (nothing stored) use PROD.
 */
enum class Environment(val environment: String) {
    DEV("DEV"),
    UAT("UAT"),
    PRE_LIVE("PRE_LIVE"),
    PROD("PROD");

    companion object {
        fun fromEnvironment(value: String?): Environment =
            entries.firstOrNull { it.environment == value } ?: PROD
    }
}

fun getEnvironment(context: Context): Environment =
    Environment.fromEnvironment(
        context.getSharedPreferences("ENV", Context.MODE_PRIVATE).getString("environment", null)
    )

fun getCurrentEndpoint(context: Context): NetworkConfiguration.AppEndpointConfig =
    NetworkConfiguration.getAppEndpointConfig(getEnvironment(context))

fun Context.isInternetAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
