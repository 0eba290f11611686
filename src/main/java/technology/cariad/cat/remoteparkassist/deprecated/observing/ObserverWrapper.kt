/*
 * Pairs an observer with the optional scope used to notify it; equality and hash use only the
 * observer, so wrappers that differ just in scope count as equal.
 */
package technology.cariad.cat.remoteparkassist.deprecated.observing

import kotlinx.coroutines.CoroutineScope

/**
 * Wrapper used for referencing observers internally.
 */
internal class ObserverWrapper<Observer>(
    val observer: Observer,
    val notifyScope: CoroutineScope?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) {
            return false
        }

        other as ObserverWrapper<*>

        if (observer != other.observer) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null observer hashes to 0.
        return observer?.hashCode() ?: 0
    }
}
