/*
 * Base for handlers that claim messages by address. canHandle compares a raw Long with each listed
 * Address's rawValue and is false for an empty list. handleMessage receives the message's raw
 * parts.
 */
package technology.cariad.cat.genx.protocol

abstract class InternalC2PMessageHandler {

    abstract val globalServiceID: GlobalServiceID
    abstract val addresses: List<Address>
    fun canHandle(address: Long): Boolean = addresses.any { it.rawValue == address }

    abstract fun handleMessage(rawAddress: Long, rawPriority: Byte, requiresQueuing: Boolean, data: ByteArray): Boolean

    override fun toString(): String {
        return "InternalC2PService(" +
                "globalServiceId = $globalServiceID, " +
                "addresses = ${addresses.size}" +
                ")"
    }
}
