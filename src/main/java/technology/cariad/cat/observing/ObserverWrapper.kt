package technology.cariad.cat.observing

import kotlinx.coroutines.CoroutineScope

/**
 * A strongly held observer with the scope it is notified in. Equality compares the observer and
 * the scope.
 */
internal data class ObserverWrapper<Observer>(
  val observer: Observer,
  val notifyScope: CoroutineScope?
)
