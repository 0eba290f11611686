/*
 * Merges ViewModel and StateObservable into one type without adding members.
 */
package technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel

import technology.cariad.cat.remoteparkassist.deprecated.observing.StateObservable

internal interface StateObservableViewModel<Observer> : ViewModel,
    StateObservable<Observer>
