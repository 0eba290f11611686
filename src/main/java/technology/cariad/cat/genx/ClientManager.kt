package technology.cariad.cat.genx

import java.io.Closeable

/**
 * Scans for clients (vehicles' antennas) and reports them to its delegate.
 */
interface ClientManager : Closeable {
    /** Where the client's calls to native GenX run. */
    val dispatcher: Dispatcher
    var delegate: ClientManagerDelegate?

    fun isEnabled(): Boolean
    fun startScanningForClients(): GenXError?
    fun stopScanningForClients(): GenXError?
    fun removeClient(identifier: String)
}
