package technology.cariad.cat.genx

import java.io.Closeable

/**
 * A connectable peer (a vehicle's antenna) as GenX sees it: the transport (Bluetooth) implements
 * it and reports to its delegate.
 */
interface Client : Closeable {
    val identifier: String
    val antenna: Antenna
    /** Where the client's calls to native GenX run. */
    val dispatcher: Dispatcher
    var delegate: ClientDelegate?

    fun connect()
    fun disconnect()
    fun send(data: ByteArray, channel: Channel): GenXError?
    fun maximumATTPayloadSize(): Int
    fun discoverChannel(channel: Channel)

    companion object {
        /**
         * The largest payload GenX sends in one ATT write; the MTU requested is this plus 5.
         */
        const val maximumMTUInBytes: Int = 180
    }
}
