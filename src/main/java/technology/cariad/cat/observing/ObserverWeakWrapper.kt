/*
 * Pairs a weak observer reference with an optional notification scope; equality and hash use the
 * referent, so they change once that observer is garbage collected.
 */
package technology.cariad.cat.observing

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

internal class ObserverWeakWrapper<Observer>(
  val observerRef: WeakReference<Observer>,
  val notifyScope: CoroutineScope?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ObserverWeakWrapper<*>

    if (observerRef.get() != other.observerRef.get()) return false

    return true
  }

  override fun hashCode(): Int {
    return observerRef.get()?.hashCode() ?: 0
  }
}
