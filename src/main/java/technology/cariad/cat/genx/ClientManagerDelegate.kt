package technology.cariad.cat.genx

import java.io.Closeable

/**
 * Receives what a ClientManager reports: its state, clients found and lost, errors.
 */
interface ClientManagerDelegate : Closeable {
    fun onClientManagerUpdatedState(isEnabled: Boolean)
    fun onClientManagerDiscovered(client: Client, advertisement: ByteArray): Boolean
    fun onClientManagerBecameUnreachable(client: Client)
    fun onClientManagerEncounteredError(error: GenXError)
}
