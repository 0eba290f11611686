/*
 * Narrows the inherited observers property to the StateObservers type.
 */
package technology.cariad.cat.observing

/**
 * Objects supporting observation.
 */
@Deprecated("Deprecated in favour of kotlin flows.")
interface StateObservable<Observer>: Observable<Observer> {

  override val observers: StateObservers<Observer>

}
