/*
 * Base view model that builds its StateObservers with a callback passing each observer it receives
 * to notifyCurrentState, which subclasses implement.
 */
package de.ixmevex.quartettappkit.viewmodel

import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel.*

import technology.cariad.cat.observing.StateObservers

abstract class DefaultStateObservableViewModel<Observer : Any> : DefaultViewModel(),
    StateObservableViewModel<Observer> {
    override val observers: StateObservers<Observer> = StateObservers { notifyCurrentState(it) }

    protected abstract fun notifyCurrentState(observer: Observer)
}
