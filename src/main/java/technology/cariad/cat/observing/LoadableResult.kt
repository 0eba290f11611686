package technology.cariad.cat.observing

import java.time.Instant

/**
 * Represents a loadable value.
 *
 * @param [value] The loaded value.
 * @property [value] The loaded value.
 * @property [loadedAt] When [value] was loaded.
 */
data class LoadableResult<ValueType>(val value: ValueType, val loadedAt: Instant)
