/*
 * Adds to Observers a delegate that reports the current state, which can be sent to an observer
 * right after it is added, through the same scope-aware notifyObserver used for broadcasts.
 */
package technology.cariad.cat.remoteparkassist.deprecated.observing

import kotlinx.coroutines.CoroutineScope

open class StateObservers<Observer>(
    protected val notifyCurrentStateDelegate: (Observer) -> Unit
) : StateObservable<Observer>,
    Observers<Observer>() {

    override val observers get() = this

    fun addObserver(
        notifyCurrentState: Boolean = false,
        notifyScope: CoroutineScope? = null,
        observer: Observer
    ) {
        super.addObserver(notifyScope, observer)
        // The current state is sent even if the observer was already registered and the add was
        // skipped; with a scope, delivery is launched and may run after this returns.
        if (notifyCurrentState) {
            this.notifyObserver(
                notifyScope = notifyScope,
                observer = observer,
                delegate = notifyCurrentStateDelegate
            )
        }
    }

    fun addStrongObserver(
        notifyCurrentState: Boolean = false,
        notifyScope: CoroutineScope? = null,
        observer: Observer
    ) {
        super.addStrongObserver(notifyScope, observer)
        // Same rule as addObserver: the state goes out whether or not the strong add took place.
        if (notifyCurrentState) {
            this.notifyObserver(
                notifyScope = notifyScope,
                observer = observer,
                delegate = notifyCurrentStateDelegate
            )
        }
    }
}
