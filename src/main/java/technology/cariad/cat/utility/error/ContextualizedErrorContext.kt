/*
 * Stores an error's key-value context, where the underlyingError entry may hold another
 * contextualized error and so chain contexts. get, keys and uuid read the whole chain merged, with
 * nearer values winning, while unmergedKeys, the underlying getters and toString read only this
 * level. Construction guarantees a uuid somewhere in the chain and assigns nesting depths down it
 * for toString's indentation.
 */
package technology.cariad.cat.utility.error

import java.util.UUID

class ContextualizedErrorContext(
    values: Map<ContextualizedErrorContextKey, Any> = emptyMap()
) {
    internal var values : Map<ContextualizedErrorContextKey, Any> = values

    private var depth : Int = 0

    init {
        // The check runs on the merged chain, so a context wrapping a contextualized error reuses
        // that error's uuid instead of creating a new one.
        if (values.mergedWithUnderlyingErrorContextValues[ContextualizedErrorContextKey.uuid] == null) {
            this.values = this.values + (ContextualizedErrorContextKey.uuid to UUID.randomUUID())
        }
        updateDepth(0)
    }

    constructor(vararg elements: Pair<ContextualizedErrorContextKey, Any>)
            : this(elements.toMap())

    val keys: Set<ContextualizedErrorContextKey>
        get() = values.mergedWithUnderlyingErrorContextValues.keys

    /**
     * Sets this level's depth, then recurses with one more for each underlying contextualized
     * context, e.g. 0, 1, 2. This mutates those shared contexts.
     */
    private fun updateDepth(depth: Int) {
        this.depth = depth
        this.underlyingContextualizedError?.context?.updateDepth(depth + 1)
    }

    val unmergedKeys: Set<ContextualizedErrorContextKey>
        get() = values.keys

    operator fun get(key: ContextualizedErrorContextKey) : Any? {
        return values.mergedWithUnderlyingErrorContextValues[key]
    }

    /**
     * Replaces the map with a copy holding the new value, overwriting any existing entry for the
     * key.
     */
    operator fun set(key: ContextualizedErrorContextKey, value: Any) {
        values = values + (key to value)
    }

    val underlyingThrowable: Throwable?
        get() = values[ContextualizedErrorContextKey.underlyingError] as? Throwable

    val underlyingSDKError: SDKError?
        get() = values[ContextualizedErrorContextKey.underlyingError] as? SDKError

    val underlyingContextualizedError: ContextualizedError?
        get() = values[ContextualizedErrorContextKey.underlyingError] as? ContextualizedError

    val uuid: UUID
        get() = this[ContextualizedErrorContextKey.uuid] as UUID

    override fun toString(): String {
        // The underlying error is always listed first, the other keys by raw value
        val sortedKeys = values.keys.sortedWith { a, b ->
            when {
                (a == ContextualizedErrorContextKey.underlyingError) -> -1
                (b == ContextualizedErrorContextKey.underlyingError) -> 1
                else -> a.rawValue.compareTo(b.rawValue)
            }
        }

        var string = "["
        sortedKeys.forEach { key ->
            val value = values[key]
            if (value != null) {
                // Entries sit one level deeper than the closing bracket, so at depth 1 entries get
                // six spaces and the bracket gets three.
                val indentation = "   ".repeat(depth + 1)
                string += "\n" + indentation + when (value) {
                    is String -> "$key: \"$value\""
                    is ContextualizedError -> "$key: " + value.description
                    else -> "$key: $value"
                }
            }
        }

        val indentation = "   ".repeat(depth)
        string += "\n$indentation]"
        return string
    }

    companion object
}
