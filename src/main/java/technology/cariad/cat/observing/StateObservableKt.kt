/*
 * Extension functions on StateObservable that pass each registration, with its notifyCurrentState
 * and notifyScope arguments, to the receiver's observers object.
 */
package technology.cariad.cat.observing

import kotlinx.coroutines.CoroutineScope

fun <Observer> StateObservable<Observer>.addObserver(
    notifyCurrentState: Boolean = false,
    notifyScope: CoroutineScope? = null,
    observer: Observer
) {
    // For StateObservers, observers returns the instance itself, so this call runs its member
    // function.
    observers.addObserver(
        notifyCurrentState = notifyCurrentState,
        notifyScope = notifyScope,
        observer = observer
    )
}

fun <Observer> StateObservable<Observer>.addStrongObserver(
    notifyCurrentState: Boolean = false,
    notifyScope: CoroutineScope? = null,
    observer: Observer
) {
    observers.addStrongObserver(
        notifyCurrentState = notifyCurrentState,
        notifyScope = notifyScope,
        observer = observer
    )
}
