/*
 * Turns Android default-network callbacks into a shared Boolean stream of whether internet is
 * available, with losses delayed before being reported. The callback flow pushes raw states,
 * duplicates are dropped, and a 5000 ms delay filters out short drops. One upstream is shared in
 * the class's own scope with replay 1. Callers get a StateFlow in their scope, seeded with a
 * direct check.
 */
package com.dorrabex.qualaza.connectivity.domain

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class ConnectivityObserver(context: Context) {

    private val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val isConnected: SharedFlow<Boolean> = callbackFlow<Boolean> {
        // Sends the current state before the callback is registered, so new collectors get a value
        // at once.
        trySend(connectivityManager.isCurrentlyConnected())

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(connectivityManager.isCurrentlyConnected())
            }

            override fun onLost(network: Network) {
                trySend(false)
            }

            override fun onUnavailable() {
                trySend(false)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                // Reports loss of the internet capability even when onLost is never called.
                trySend(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose {
            // Any exception from unregistering is swallowed so closing the flow cannot fail.
            runCatching { connectivityManager.unregisterNetworkCallback(callback) }
        }
    }
        .distinctUntilChanged()
        .transformLatest { connected ->
            if (connected) {
                emit(true)
            } else {
                // A true arriving during this delay cancels it, so a 3 s drop never emits false.
                delay(OFFLINE_DEBOUNCE_MS)
                emit(false)
            }
        }
        .shareIn(
            scope = observerScope,
            started = SharingStarted.WhileSubscribed(5000),
            replay = 1
        )

    fun observeInternetConnectionStatusIn(scope: CoroutineScope): StateFlow<Boolean> {
        // Lazily keeps the shared upstream collected from the first subscriber until the caller's
        // scope ends.
        return isConnected.stateIn(
            scope = scope,
            started = SharingStarted.Lazily,
            initialValue = connectivityManager.isCurrentlyConnected()
        )
    }

    companion object {
        private const val OFFLINE_DEBOUNCE_MS = 5000L

        private fun ConnectivityManager.isCurrentlyConnected(): Boolean {
            // A missing network or missing capabilities counts as offline.
            val network = activeNetwork ?: return false
            val capabilities = getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        fun Context.isInternetAvailable(): Boolean {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.isCurrentlyConnected()
        }
    }
}
