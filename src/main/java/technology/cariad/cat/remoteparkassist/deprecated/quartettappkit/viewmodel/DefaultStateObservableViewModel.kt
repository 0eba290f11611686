/*
 * Base view model that wires its StateObservers registry to the subclass hook notifyCurrentState.
 */
package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel

import technology.cariad.cat.remoteparkassist.deprecated.observing.StateObservers

internal abstract class DefaultStateObservableViewModel<Observer> : DefaultViewModel(),
    StateObservableViewModel<Observer> {

    /**
     * Final, so subclasses cannot swap the registry and bypass notifyCurrentState.
     */
    final override val observers = StateObservers<Observer> { notifyCurrentState(it) }

    protected abstract fun notifyCurrentState(observer: Observer)
}
