package technology.cariad.cat.remoteparkassist.deprecated.observing

import kotlinx.coroutines.CoroutineScope

/**
 * Extension to enable adding a standard [Observer].
 */
fun <Observer> Observable<Observer>.addObserver(
    notifyScope: CoroutineScope? = null,
    observer: Observer
) =
    observers.addObserver(notifyScope, observer)

/**
 * Extension to enable removing a standard [Observer].
 */
fun <Observer> Observable<Observer>.removeObserver(observer: Observer) =
    observers.removeObserver(observer)

/**
 * Extension to enable adding a strong observer, i.e. an observer that will
 * not be regarded as eligible for garbage collection.
 */
fun <Observer> Observable<Observer>.addStrongObserver(
    notifyScope: CoroutineScope? = null,
    observer: Observer
) =
    observers.addStrongObserver(notifyScope, observer)

/**
 * Extension to enable removing a strong observer.
 */
fun <Observer> Observable<Observer>.removeStrongObserver(observer: Observer) =
    observers.removeStrongObserver(observer)

/**
 * Extension to enable removal of all observers.
 */
fun <Observer> Observable<Observer>.removeAllObservers() =
    observers.removeAllObservers()

/**
 * This sets the basic building block for enabling the notifying of all
 * observers.
 *
 * @param delegate The call to be made to each [Observer] in the current
 * collection of observers.
 */
fun <Observer> Observable<Observer>.notifyObservers(delegate: Observer.() -> Unit) =
    observers.notifyObservers(delegate)

/**
 * Extension to the [Observable] interface enabling the notifying of all
 * observers from a suspending context. Example:
 * ```
 * suspend fun someFunction() {
 *     hasObservers?.suspendNotifyObservers { getYearsOld() }
 * }
 * ```
 * With a single line we go through all observers and call their
 * `getYearsOld` method.
 *
 * @param delegate The call to be made to each [Observer] in the current
 * collection of observers.
 */
suspend fun <Observer> Observable<Observer>.suspendNotifyObservers(delegate: suspend Observer.() -> Unit) =
    observers.suspendNotifyObservers(delegate)
