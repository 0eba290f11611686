/*
 * Observer registry that can replay the current state. It registers an observer through the parent
 * Observers class and, when asked, then calls notifyCurrentStateDelegate on that observer through
 * notifyObserver with the same scope. The observers property returns this instance, so the
 * StateObservable extension calls land on these members.
 */
package technology.cariad.cat.observing

import kotlinx.coroutines.CoroutineScope

@Deprecated("Deprecated in favour of kotlin flows.")
open class StateObservers<Observer>(
    protected val notifyCurrentStateDelegate: (Observer) -> Unit
) : Observers<Observer>(), StateObservable<Observer> {

    /** @see StateObservable.addObserver */
    fun addObserver(
        notifyCurrentState: Boolean = false,
        notifyScope: CoroutineScope? = null,
        observer: Observer
    ) {
        // Registration runs before the optional replay, so the observer is already registered when
        // it receives the current state.
        super.addObserver(notifyScope, observer)

        if (notifyCurrentState) {
            notifyObserver(notifyScope, observer, notifyCurrentStateDelegate)
        }
    }

    /** @see StateObservable.addStrongObserver */
    fun addStrongObserver(
        notifyCurrentState: Boolean = false,
        notifyScope: CoroutineScope? = null,
        observer: Observer
    ) {
        super.addStrongObserver(notifyScope, observer)

        if (notifyCurrentState) {
            notifyObserver(notifyScope, observer, notifyCurrentStateDelegate)
        }
    }

    /**
     * Returning this narrows the type to StateObservers, which exposes the notifyCurrentState
     * overloads.
     */
    override val observers: StateObservers<Observer>
        get() = this
}
