/*
 * Narrows observers to StateObservers and adds extension functions that forward the
 * notifyCurrentState flag to it, so any StateObservable can register an observer and have it told
 * the current state straight away.
 */
package technology.cariad.cat.remoteparkassist.deprecated.observing

import kotlinx.coroutines.CoroutineScope

interface StateObservable<Observer> : Observable<Observer> {
    override val observers: StateObservers<Observer>
}

fun <Observer> StateObservable<Observer>.addObserver(
    notifyCurrentState: Boolean = false,
    notifyScope: CoroutineScope? = null,
    observer: Observer
) {
    observers.addObserver(notifyCurrentState, notifyScope, observer)
}

fun <Observer> StateObservable<Observer>.addStrongObserver(
    notifyCurrentState: Boolean = false,
    notifyScope: CoroutineScope? = null,
    observer: Observer
) {
    observers.addStrongObserver(notifyCurrentState, notifyScope, observer)
}
