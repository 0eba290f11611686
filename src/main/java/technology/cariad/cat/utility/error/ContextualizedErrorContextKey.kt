/*
 * Names a context entry by its raw string. Equality and hashing use only that string, so
 * separately built keys with the same text match in maps.
 */
package technology.cariad.cat.utility.error

class ContextualizedErrorContextKey(val rawValue: String) {

    companion object {

        val uuid = ContextualizedErrorContextKey("uuid")

        val underlyingError = ContextualizedErrorContextKey("underlyingError")

        val reason = ContextualizedErrorContextKey("reason")
    }

    override fun toString(): String {
        return rawValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of a subclass never equal a base key.
        if (javaClass != other?.javaClass) return false

        other as ContextualizedErrorContextKey

        if (rawValue != other.rawValue) return false

        return true
    }

    override fun hashCode(): Int {
        return rawValue.hashCode()
    }
}
