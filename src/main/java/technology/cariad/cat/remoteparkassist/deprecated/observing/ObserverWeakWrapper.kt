package technology.cariad.cat.remoteparkassist.deprecated.observing

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

/**
 * Wrapper used for referencing the weak observers and relies on
 * [WeakReference] to enable garbage collection.
 */
internal class ObserverWeakWrapper<Observer>(
    val observerRef: WeakReference<Observer>,
    val notifyScope: CoroutineScope?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) {
            return false
        }

        other as ObserverWeakWrapper<*>

        // Compares the current referents, so two wrappers whose observers were both collected
        // count as equal.
        if (observerRef.get() != other.observerRef.get()) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Once the referent is collected the hash becomes 0, so the hash of a stored wrapper can
        // change.
        return observerRef.get()?.hashCode() ?: 0
    }
}
