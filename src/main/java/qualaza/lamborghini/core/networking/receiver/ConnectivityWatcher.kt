package qualaza.lamborghini.core.networking.receiver

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import qualaza.lamborghini.core.networking.isInternetAvailable

/**
 * Emits whether the device is online: the current state when first observed, then each change of
 * the default network while observers are active.
 */
class ConnectivityWatcher(private val context: Context) : LiveData<Boolean>() {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        override fun onLost(network: Network) = postValue(context.isInternetAvailable())
    }

    override fun onActive() {
        value = context.isInternetAvailable()
        connectivityManager?.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager?.unregisterNetworkCallback(callback)
    }
}
