/*
 * Wraps a GeneratedStatusViewModel for the UI side. Getters read the generated model and convert
 * each result into StatusConfiguration or ParkingState. Change events flow from the generated
 * model through a weakly held ObservationHandler into private notify methods, which convert each
 * value and fan it out to the registered StatusViewModelObserver instances. Construction registers
 * that handler and asks for immediate notification, so the fields the handler relies on must
 * already be initialised.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedParkingState
import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusConfiguration
import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusViewModelObserver

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.observing.Observers

class StatusViewModel(
    private val generated: GeneratedStatusViewModel,
    private val threadContext: ThreadContext
) {

    /**
     * Each registration creates a new CoroutineScope on the UI coroutine context and hands it to
     * the observer list together with the observer. With notifyOnRegister, the current disclaimer,
     * primary, secondary and parking-state values are delivered directly on the calling thread, in
     * that order, after the observer is already in the list.
     */
    fun addObserver(observer: StatusViewModelObserver, notifyOnRegister: Boolean) {
        val scope = CoroutineScope(threadContext.uiCoroutineContext)
        observers.addObserver(scope, observer)
        if (notifyOnRegister) {
            observer.disclaimerConfigurationDidChange(StatusConfiguration.from(generated.disclaimerConfiguration()))
            observer.primaryStatusConfigurationDidChange(StatusConfiguration.from(generated.primaryStatusConfiguration()))
            observer.secondaryStatusConfigurationDidChange(StatusConfiguration.from(generated.secondaryStatusConfiguration()))
            observer.parkingStateDidChange(ParkingState.from(generated.parkingState()))
        }
    }

    fun disclaimerConfiguration(): StatusConfiguration {
        return StatusConfiguration.from(generated.disclaimerConfiguration())
    }

    /**
     * The value is passed through unconverted. StatusViewModelObserver has no callback for it, so
     * callers read it on demand.
     */
    fun isElectricalVehicle(): Boolean {
        return generated.isElectricalVehicle()
    }

    fun parkingState(): ParkingState {
        return ParkingState.from(generated.parkingState())
    }

    fun primaryStatusConfiguration(): StatusConfiguration {
        return StatusConfiguration.from(generated.primaryStatusConfiguration())
    }

    /**
     * This only edits the local observer list. observationHandler stays registered with generated.
     */
    fun removeObserver(observer: StatusViewModelObserver) {
        observers.removeObserver(observer)
    }

    fun secondaryStatusConfiguration(): StatusConfiguration {
        return StatusConfiguration.from(generated.secondaryStatusConfiguration())
    }

    /**
     * Holds the view model through a WeakReference, so generated, which keeps this handler, does
     * not keep the wrapper alive. Once the wrapper is collected, get() returns null and each
     * callback is dropped.
     */
    private class ObservationHandler(viewModel: StatusViewModel) : GeneratedStatusViewModelObserver {
        private val viewModelRef = WeakReference(viewModel)

        override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: GeneratedStatusConfiguration) {
            viewModelRef.get()?.notifyDisclaimerConfigurationChanged(newDisclaimerConfiguration)
        }

        override fun parkingStateDidChange(parkingState: GeneratedParkingState) {
            viewModelRef.get()?.notifyParkingStateChanged(parkingState)
        }

        override fun primaryStatusConfigurationDidChange(newStatusConfiguration: GeneratedStatusConfiguration) {
            viewModelRef.get()?.notifyPrimaryStatusConfigurationChanged(newStatusConfiguration)
        }

        override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: GeneratedStatusConfiguration) {
            viewModelRef.get()?.notifySecondaryStatusConfigurationChanged(newStatusConfiguration)
        }
    }
    /**
     * Both initialisers must stay above init. Kotlin runs initialisers and init blocks in textual
     * order, and generated.addObserver(..., true) may call back at once. If init came first, it
     * would pass a null handler or reach a null observers list.
     */
    private val observationHandler = ObservationHandler(this)
    private val observers = Observers<StatusViewModelObserver>()

    init {
        generated.addObserver(observationHandler, true)
    }

    companion object {
        /**
         * This is a plain constructor call, so each call builds a new wrapper that registers its
         * own handler on generated.
         */
        internal fun from(generated: GeneratedStatusViewModel, threadContext: ThreadContext): StatusViewModel = StatusViewModel(generated, threadContext)
    }

    /**
     * Returns the wrapped instance itself.
     */
    internal fun toGenerated(): GeneratedStatusViewModel = generated

    /**
     * The conversion sits inside the lambda, so it runs each time notifyObservers invokes the
     * lambda, not once beforehand.
     */
    private fun notifyDisclaimerConfigurationChanged(newDisclaimerConfiguration: GeneratedStatusConfiguration) {
        observers.notifyObservers { observer ->
            observer.disclaimerConfigurationDidChange(StatusConfiguration.from(newDisclaimerConfiguration))
        }
    }

    private fun notifyParkingStateChanged(parkingState: GeneratedParkingState) {
        observers.notifyObservers { observer ->
            observer.parkingStateDidChange(ParkingState.from(parkingState))
        }
    }

    private fun notifyPrimaryStatusConfigurationChanged(newStatusConfiguration: GeneratedStatusConfiguration) {
        observers.notifyObservers { observer ->
            observer.primaryStatusConfigurationDidChange(StatusConfiguration.from(newStatusConfiguration))
        }
    }

    private fun notifySecondaryStatusConfigurationChanged(newStatusConfiguration: GeneratedStatusConfiguration) {
        observers.notifyObservers { observer ->
            observer.secondaryStatusConfigurationDidChange(StatusConfiguration.from(newStatusConfiguration))
        }
    }
}
