/*
 * Forwards client events from the Kotlin ClientDelegate interface to native functions bound to a
 * native reference. Each callback calls its native counterpart, and where checkStatus yields a
 * non-null value it is logged as a GenX warning instead of being thrown. The reference is released
 * once, through close or finalize, which call the native destroy and then zero it.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.lcclog.logWarn

class ClientCrossDelegate(
    reference: Long,
    private val client: Client
) : ClientDelegate, Referencing {

    /**
     * Native handle; 0 marks it as released, so a second close skips destroy.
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
     * Runs close when the object is garbage-collected, so the native side is released even if
     * close was never called; after an earlier close it does nothing.
     */
    @Suppress("UNUSED")
    fun finalize() {
        close()
    }

    override fun onClientConnected() {
        checkStatus { nativeClientDidConnect() }?.let {
            logWarn(moduleName = "GenX", throwable = it) {
                "onClientConnected(): Failed to forward CGXClientDidConnect"
            }
        }
    }

    override fun onClientDisconnected() {
        // Unlike the other callbacks, this compares the raw Int against the success raw value
        // itself and logs the status converted with coreGenXStatus, with no throwable attached.
        val result = nativeClientDidDisconnect()
        if (result != CoreGenXStatus.success.rawValue) logWarn(moduleName = "GenX") {
            "onClientDisconnected(): Failed to forward CGXClientDidDisconnect with CoreGenXStatus: ${result.coreGenXStatus}"
        }
    }

    override fun onClientDiscoveredChannel(channel: Channel, success: Boolean, message: String) {
        checkStatus {
            nativeClientDidDiscover(channel, success, message)
        }?.let {
            logWarn(moduleName = "GenX", throwable = it) {
                "onClientDiscoveredChannel(): Failed to forward discovered channel = $channel, success = $success to CGXClientDidDiscover"
            }
        }
    }

    override fun onClientReceivedDataOnChannel(data: ByteArray, channel: Channel) {
        checkStatus {
            nativeClientDidReceive(data = data, channel = channel)
        }?.let {
            logWarn(moduleName = "GenX", throwable = it) {
                "onClientReceivedDataOnChannel(): Failed to forward the received data = ${data.toHexString()} on channel = $channel to CGXClientDidReceive"
            }
        }
    }

    override fun onClientUpdated(advertisement: ByteArray) {
        checkStatus {
            nativeClientDidUpdateAdvertisement(advertisement)
        }?.let {
            logWarn(moduleName = "GenX", throwable = it) {
                "onClientUpdated(): Failed to forward advertisement ${advertisement.toHexString()} to CGXClientDidUpdateAdvertisement"
            }
        }
    }

    /**
     * Returns the native answer directly; no status is checked here.
     */
    override fun shouldClientBeRemovedAfterAdvertisementStopped(): Boolean {
        return nativeClientShouldBeRemovedAfterAdvertisementDidStop()
    }

    private external fun destroy()

    private external fun nativeClientDidReceive(data: ByteArray, channel: Channel): Int

    private external fun nativeClientDidConnect(): Int

    private external fun nativeClientDidDisconnect(): Int

    private external fun nativeClientDidUpdateAdvertisement(data: ByteArray): Int

    private external fun nativeClientDidDiscover(channel: Channel, success: Boolean, message: String): Int

    private external fun nativeClientShouldBeRemovedAfterAdvertisementDidStop(): Boolean
}
