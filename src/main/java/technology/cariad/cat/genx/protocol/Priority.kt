package technology.cariad.cat.genx.protocol

/**
 * value rises with priority, from 0 for LOW to 3 for HIGHEST.
 */
enum class Priority(internal val value: Byte) {
    LOW(0),
    MIDDLE(1),
    HIGH(2),
    HIGHEST(3);
}

/**
 * The priority with this raw value; a value no priority has is taken as LOW.
 */
internal fun Byte.toPriority(): Priority = Priority.entries.firstOrNull { it.value == this } ?: Priority.LOW
