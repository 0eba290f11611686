/*
 * Extension functions that manage and notify an Observable's observers. Each one forwards its call
 * unchanged to the observers object. Plain and strong registration, removal, clearing and both
 * kinds of notification are decided by Observers. These functions add no logic, ordering or state
 * of their own.
 */
package technology.cariad.cat.observing

import kotlinx.coroutines.CoroutineScope

/**
 * An observable can be observed for changes.
 *
 * Observers can be registered via the [observers] [Observers] object.
 */
@Deprecated(message = "Deprecated in favour of kotlin flows.")
public interface Observable<Observer> {
    public val observers: Observers<Observer>
}

public fun <Observer> Observable<Observer>.addObserver(
    notifyScope: CoroutineScope? = null,
    observer: Observer,
) {
    observers.addObserver(notifyScope, observer)
}

public fun <Observer> Observable<Observer>.removeObserver(
    observer: Observer,
) {
    observers.removeObserver(observer)
}

public fun <Observer> Observable<Observer>.addStrongObserver(
    notifyScope: CoroutineScope? = null,
    observer: Observer,
) {
    observers.addStrongObserver(notifyScope, observer)
}

public fun <Observer> Observable<Observer>.removeStrongObserver(
    observer: Observer,
) {
    observers.removeStrongObserver(observer)
}

public fun <Observer> Observable<Observer>.removeAllObservers() {
    observers.removeAllObservers()
}

public fun <Observer> Observable<Observer>.notifyObservers(
    delegate: (Observer) -> Unit,
) {
    observers.notifyObservers(delegate)
}

/**
 * Suspends the caller until Observers finishes. Unlike notifyObservers, it accepts a suspending
 * delegate.
 */
public suspend fun <Observer> Observable<Observer>.suspendNotifyObservers(
    delegate: suspend (Observer) -> Unit,
) {
    observers.suspendNotifyObservers(delegate)
}
