/*
 * Wraps a generated status view model and republishes its disclaimer, primary and secondary status
 * configurations and its parking state as public types. A private handler registered on the
 * generated model in init receives each change. It forwards the change through a weak reference to
 * the private methods here, which convert the value and hand it to the observer list filled by
 * addObserver. Getters convert whatever the generated model reports at the moment of the call, so
 * nothing is cached.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedParkingState
import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusConfiguration
import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedStatusViewModelObserver

/**
 * A view model which holds status strings and configurations.
 */
class StatusViewModel(
    private val generated: GeneratedStatusViewModel,
    private val threadContext: ThreadContext
) {
    /**
     * The handler is built with this during construction, but it keeps only a weak reference, so
     * registering it with the generated model does not by itself keep this view model reachable.
     */
    private val observationHandler = ObservationHandler(this)
    private val statusViewModelObservers = Observers<StatusViewModelObserver>()

    /**
     * This block runs after both fields above are initialized, because Kotlin runs property
     * initializers and init blocks in declaration order. A callback that reaches the handler
     * during this registration therefore finds the observer list already created.
     */
    init {
        generated.addObserver(observationHandler, true)
    }
    /**
     * Each registration gets its own scope, built from the UI coroutine context, as its notify
     * scope.
     */
    fun addObserver(observer: StatusViewModelObserver, notifyOnRegister: Boolean) {
        statusViewModelObservers.addObserver(
            notifyScope = CoroutineScope(threadContext.uiCoroutineContext),
            observer = observer
        )
        // The initial values are delivered directly on the caller's thread, in the order
        // disclaimer, primary, secondary, parking state, without going through the observer list
        // or its notify scope. Each value is read fresh from the generated model.
        if (notifyOnRegister) {
            observer.disclaimerConfigurationDidChange(
                newDisclaimerConfiguration = StatusConfiguration.from(
                    generated = generated.disclaimerConfiguration()
                )
            )
            observer.primaryStatusConfigurationDidChange(
                newStatusConfiguration = StatusConfiguration.from(
                    generated = generated.primaryStatusConfiguration()
                )
            )
            observer.secondaryStatusConfigurationDidChange(
                newStatusConfiguration = StatusConfiguration.from(
                    generated = generated.secondaryStatusConfiguration()
                )
            )
            observer.parkingStateDidChange(
                newParkingState = ParkingState.from(
                    generated = generated.parkingState()
                )
            )
        }
    }

    fun removeObserver(observer: StatusViewModelObserver) {
        statusViewModelObservers.removeObserver(observer = observer)
    }

    /**
     * Only the handler calls this. The conversion sits inside the lambda, so it runs each time the
     * lambda is invoked for an observer rather than once per change.
     */
    private fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: GeneratedStatusConfiguration) {
        statusViewModelObservers.notifyObservers { statusViewModelObserver ->
            statusViewModelObserver.disclaimerConfigurationDidChange(
                newDisclaimerConfiguration = StatusConfiguration.from(
                    generated = newDisclaimerConfiguration
                )
            )
        }
    }

    private fun primaryStatusConfigurationDidChange(newStatusConfiguration: GeneratedStatusConfiguration) {
        statusViewModelObservers.notifyObservers { statusViewModelObserver ->
            statusViewModelObserver.primaryStatusConfigurationDidChange(
                newStatusConfiguration = StatusConfiguration.from(
                    generated = newStatusConfiguration
                )
            )
        }
    }

    private fun secondaryStatusConfigurationDidChange(newStatusConfiguration: GeneratedStatusConfiguration) {
        statusViewModelObservers.notifyObservers { statusViewModelObserver ->
            statusViewModelObserver.secondaryStatusConfigurationDidChange(
                newStatusConfiguration = StatusConfiguration.from(
                    generated = newStatusConfiguration
                )
            )
        }
    }

    private fun parkingStateDidChange(parkingState: GeneratedParkingState) {
        statusViewModelObservers.notifyObservers { statusViewModelObserver ->
            statusViewModelObserver.parkingStateDidChange(
                newParkingState = ParkingState.from(
                    generated = parkingState
                )
            )
        }
    }

    /**
     * Each getter converts the generated model's current value on every call. Use the getters to
     * read state, and use the observer callbacks to follow changes.
     */
    fun disclaimerConfiguration(): StatusConfiguration =
        StatusConfiguration.from(
            generated = generated.disclaimerConfiguration()
        )

    fun primaryStatusConfiguration(): StatusConfiguration =
        StatusConfiguration.from(
            generated = generated.primaryStatusConfiguration()
        )

    fun secondaryStatusConfiguration(): StatusConfiguration =
        StatusConfiguration.from(
            generated = generated.secondaryStatusConfiguration()
        )

    fun parkingState(): ParkingState =
        ParkingState.from(
            generated = generated.parkingState()
        )

    /**
     * The value is passed through unchanged. No observer callback exists for it, so callers must
     * poll it.
     */
    fun isElectricalVehicle(): Boolean =
        generated.isElectricalVehicle()

    /**
     * Returns the wrapped instance itself, so calls on the result act on the same generated model
     * this view model observes.
     */
    internal fun toGenerated(): GeneratedStatusViewModel =
        generated

    internal companion object {

        /**
         * This is equivalent to calling the constructor. Each call creates a new wrapper, which
         * registers one more handler on the generated model.
         */
        internal fun from(
            generated: GeneratedStatusViewModel,
            threadContext: ThreadContext
        ) = StatusViewModel(
            generated = generated,
            threadContext = threadContext
        )
    }

    private class ObservationHandler(
        viewModel: StatusViewModel
    ): GeneratedStatusViewModelObserver {

        /**
         * The reference is weak so the handler does not keep the view model alive. Once the view
         * model has been collected, get() returns null and each callback below does nothing.
         */
        private val delegate: WeakReference<StatusViewModel> =
            WeakReference(viewModel)

        override fun disclaimerConfigurationDidChange(
            newDisclaimerConfiguration: GeneratedStatusConfiguration
        ) {
            delegate.get()?.disclaimerConfigurationDidChange(
                newDisclaimerConfiguration = newDisclaimerConfiguration
            )
        }

        override fun primaryStatusConfigurationDidChange(
            newStatusConfiguration: GeneratedStatusConfiguration
        ) {
            delegate.get()?.primaryStatusConfigurationDidChange(
                newStatusConfiguration = newStatusConfiguration
            )
        }

        override fun secondaryStatusConfigurationDidChange(
            newStatusConfiguration: GeneratedStatusConfiguration
        ) {
            delegate.get()?.secondaryStatusConfigurationDidChange(
                newStatusConfiguration = newStatusConfiguration
            )
        }

        override fun parkingStateDidChange(parkingState: GeneratedParkingState) {
            delegate.get()?.parkingStateDidChange(
                parkingState = parkingState
            )
        }
    }
}
