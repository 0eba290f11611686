/*
 * Bundles an Address, a Priority, a queuing flag and a payload. Equality and hashing use the
 * payload's content rather than the array's identity.
 */
package technology.cariad.cat.genx.protocol

data class Message(
    val address: Address,
    val priority: Priority,
    val requiresQueuing: Boolean,
    val data: ByteArray
) {
    /**
     * Decodes the Long with the deprecated Address layout and the Byte with toPriority, so an
     * unknown priority byte becomes LOW.
     */
    @Deprecated("This should not be used anymore see [Address] also.")
    constructor(
        address: Long,
        priority: Byte,
        requiresQueuing: Boolean,
        data: ByteArray
    ) : this(
        address = Address(address),
        priority = priority.toPriority(),
        requiresQueuing = requiresQueuing,
        data = data
    )

    @Suppress("MagicNumber")
    companion object {}

    /**
     * Without contentEquals, two messages with equal bytes held in different arrays would be
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Message

        if (address != other.address) return false
        if (priority != other.priority) return false
        if (requiresQueuing != other.requiresQueuing) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * Uses contentHashCode so that the hash stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + requiresQueuing.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Message(address=$address, priority=$priority, requiresQueuing=$requiresQueuing, data=${data.toHexString()})"
    }
}
