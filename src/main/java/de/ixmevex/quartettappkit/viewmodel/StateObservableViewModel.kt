/*
 * Joins ViewModel and StateObservable into one interface, for view models whose state observers
 * can watch.
 */
package de.ixmevex.quartettappkit.viewmodel

import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.viewmodel.*

import technology.cariad.cat.observing.StateObservable

interface StateObservableViewModel<Observer : Any> : ViewModel, StateObservable<Observer>
