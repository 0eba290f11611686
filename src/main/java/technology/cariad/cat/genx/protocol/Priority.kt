package technology.cariad.cat.genx.protocol

/**
 * value rises with priority, from 0 for LOW to 3 for HIGHEST.
 */
internal enum class Priority(internal val value: Byte) {
    LOW(0),
    MIDDLE(1),
    HIGH(2),
    HIGHEST(3);
}
