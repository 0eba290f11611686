/*
 * Forwards client-manager events from the Kotlin ClientManagerDelegate interface to native
 * functions tied to a native reference. State changes, reachability changes and errors each go to
 * one native call, and a non-null checkStatus result is logged as a GenX warning. close and
 * finalize release the native reference once by calling destroy and zeroing it.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.lcclog.logWarn

class ClientManagerCrossDelegate(
    reference: Long,
    private val clientManager: ClientManager
) : ClientManagerDelegate, Referencing {

    /**
     * Native handle; 0 means it has been released.
     */
    private var _reference: Long = reference

    override val reference: Long get() = _reference

    override fun close() {
        if (_reference != 0L) {
            destroy()
            _reference = 0
        }
    }

    /**
     * Releases the native reference on garbage collection if close was not called earlier.
     */
    @Suppress("UNUSED")
    fun finalize() {
        close()
    }

    override fun onClientManagerUpdatedState(isEnabled: Boolean) {
        checkStatus {
            nativeClientManagerDidUpdateState(isEnabled)
        }?.let {
            logWarn(moduleName = "GenX", throwable = it) {
                "onClientManagerUpdatedState(): Failed to forward the new client manager state: $isEnabled to CGXClientManagerDidUpdateState"
            }
        }
    }

    /**
     * Returns true only when the native call reports success; every other status leaves the result
     * false.
     */
    override fun onClientManagerDiscovered(client: Client, advertisement: ByteArray): Boolean {
        var reachable = false
        checkStatus {
            val status = nativeClientManagerDidBecomeReachable(
                client = client,
                advertisement = advertisement,
                antenna = client.antenna.getCgxAntenna().rawValue
            )
            when (status.coreGenXStatus) {
                // An unknown client is not treated as a failure: the lambda returns success, so
                // checkStatus yields nothing to log, while reachable stays false. Example: status
                // unknownClient gives no warning and a false result; any other non-success status
                // is passed on and may be logged.
                CoreGenXStatus.unknownClient -> {
                    reachable = false
                    return@checkStatus CoreGenXStatus.success.rawValue
                }

                CoreGenXStatus.success -> {
                    reachable = true
                }
                else -> reachable = false
            }
            status
        }?.let {
            logWarn(moduleName = "GenX", throwable = it) {
                "onClientManagerDiscovered(): Failed to forward the discovered client $client to CGXClientManagerClientDidBecomeReachable"
            }
        }
        return reachable
    }

    override fun onClientManagerBecameUnreachable(client: Client) {
        checkStatus {
            nativeClientManagerDidBecomeUnreachable(client)
        }?.let {
            logWarn(moduleName = "GenX", throwable = it) {
                "onClientManagerBecameUnreachable(): Failed to forward the lost client $client to CGXClientManagerClientDidBecomeUnreachable"
            }
        }
    }

    override fun onClientManagerEncounteredError(error: GenXError) {
        checkStatus { nativeClientManagerDidEncounterError(error) }?.let {
            logWarn(moduleName = "GenX", throwable = it) {
                "onClientManagerEncounteredError(): Failed to forward the error $error to CGXClientManagerDidEncounterError"
            }
        }
    }

    private external fun destroy()
    private external fun nativeClientManagerDidUpdateState(isEnabled: Boolean): Int
    private external fun nativeClientManagerDidBecomeReachable(client: Client, advertisement: ByteArray, antenna: Int): Int
    private external fun nativeClientManagerDidBecomeUnreachable(client: Client): Int
    private external fun nativeClientManagerDidEncounterError(error: GenXError): Int
}
