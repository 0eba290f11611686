/*
 * Wraps a generated drive-control view model for UI code. Getters read state straight from the
 * wrapped object, while the start, finish and viewDisappeared commands are handed to the thread
 * context's input dispatcher instead of being called directly. Change events flow the other way: a
 * private ObservationHandler is registered with the wrapped model at construction and forwards
 * each callback to a matching private notify method. That method converts generated scenario and
 * direction values to this package's enums and passes the event to the observers added through
 * addObserver. The handler holds the wrapper only weakly, so once the wrapper is collected its
 * callbacks are dropped.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedDriveControlViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedDriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generated.GeneratedDrivingDirection
import technology.cariad.cat.remoteparkassist.generated.GeneratedScenario
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.observing.Observers

class DriveControlViewModel(generated: GeneratedDriveControlViewModel, threadContext: ThreadContext) {
    private val generatedViewModel = generated
    private val threadContext = threadContext
    /**
     * Created in a property initializer so it already exists when the init block below registers
     * it, since Kotlin runs initializers and init blocks in textual order.
     */
    private val observationHandler = ObservationHandler(this)
    private val observers = Observers<DriveControlViewModelObserver>()

    init {
        // Registration happens once per wrapper and nothing here removes it; the handler's weak
        // reference is what keeps this link from holding the wrapper alive.
        generatedViewModel.addObserver(observationHandler, false)
    }

    companion object {
        internal fun from(
            generated: GeneratedDriveControlViewModel,
            threadContext: ThreadContext
        ): DriveControlViewModel = DriveControlViewModel(generated, threadContext)
    }

    internal fun toGenerated(): GeneratedDriveControlViewModel {
        return generatedViewModel
    }

    /**
     * Each observer is attached with a new CoroutineScope built on the UI coroutine context. When
     * notifyOnRegister is true, the observer is then called directly on the calling thread with
     * the current value of six properties. reverseControlText and scenarioSelectionControlText
     * have no change callback, so they are not replayed.
     */
    public fun addObserver(observer: DriveControlViewModelObserver, notifyOnRegister: Boolean) {
        observers.addObserver(CoroutineScope(threadContext.uiCoroutineContext), observer)
        if (notifyOnRegister) {
            observer.driveControlEnabledDidChange(newEnabled = this.driveControlEnabled())
            observer.driveControlTextDidChange(newText = this.driveControlText())
            observer.reverseControlEnabledDidChange(newEnabled = this.reverseControlEnabled())
            observer.drivingDirectionDidChange(direction = this.drivingDirection())
            observer.scenarioSelectionControlEnabledDidChange(newEnabled = this.scenarioSelectionControlEnabled())
            observer.currentScenarioDidChange(newType = this.currentScenario())
        }
    }

    /**
     * Converts through Scenario.from on every call; no value is cached in the wrapper.
     */
    public fun currentScenario(): Scenario {
        return Scenario.from(generated = generatedViewModel.currentScenario())
    }

    /**
     * Like the other getters, this reads through to the wrapped model on the caller's thread,
     * whereas the commands below go through the input dispatcher.
     */
    public fun driveControlEnabled(): Boolean {
        return generatedViewModel.driveControlEnabled()
    }

    public fun driveControlText(): String {
        return generatedViewModel.driveControlText()
    }

    public fun drivingDirection(): DrivingDirection {
        return DrivingDirection.from(generated = generatedViewModel.drivingDirection())
    }

    /**
     * The wrapped call runs inside the dispatcher's block, so it may happen later and on another
     * thread than this call. Any resulting state change comes back through ObservationHandler, not
     * as a return value.
     */
    public fun finishDriving() {
        threadContext.inputDispatcher.dispatch {
            generatedViewModel.finishDriving()
        }
    }

    public fun finishReversing() {
        threadContext.inputDispatcher.dispatch {
            generatedViewModel.finishReversing()
        }
    }

    public fun removeObserver(observer: DriveControlViewModelObserver) {
        observers.removeObserver(observer)
    }

    public fun reverseControlEnabled(): Boolean {
        return generatedViewModel.reverseControlEnabled()
    }

    /**
     * No change callback exists for this text, so it can only be read on demand.
     */
    public fun reverseControlText(): String {
        return generatedViewModel.reverseControlText()
    }

    public fun scenarioSelectionControlEnabled(): Boolean {
        return generatedViewModel.scenarioSelectionControlEnabled()
    }

    public fun scenarioSelectionControlText(): String {
        return generatedViewModel.scenarioSelectionControlText()
    }

    public fun startDriving() {
        threadContext.inputDispatcher.dispatch {
            generatedViewModel.startDriving()
        }
    }

    public fun startReversing() {
        threadContext.inputDispatcher.dispatch {
            generatedViewModel.startReversing()
        }
    }

    public fun viewDisappeared() {
        threadContext.inputDispatcher.dispatch {
            generatedViewModel.viewDisappeared()
        }
    }

    /**
     * A separate class holding only a WeakReference, so the wrapped model's reference to it does
     * not keep the wrapper alive; when get() returns null the event is silently discarded.
     */
    private class ObservationHandler(viewModel: DriveControlViewModel) : GeneratedDriveControlViewModelObserver {

        private val viewModelReference: WeakReference<DriveControlViewModel> = WeakReference(viewModel)

        override fun currentScenarioDidChange(newType: GeneratedScenario) {
            viewModelReference.get()?.notifyCurrentScenarioChanged(newType = newType)
        }

        override fun driveControlEnabledDidChange(newEnabled: Boolean) {
            viewModelReference.get()?.notifyDriveControlEnabledChanged(newEnabled = newEnabled)
        }

        override fun driveControlTextDidChange(newText: String) {
            viewModelReference.get()?.notifyDriveControlTextChanged(newText = newText)
        }

        override fun drivingDirectionDidChange(direction: GeneratedDrivingDirection) {
            viewModelReference.get()?.notifyDrivingDirectionChanged(direction = direction)
        }

        override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
            viewModelReference.get()?.notifyReverseControlEnabledChanged(newEnabled = newEnabled)
        }

        override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
            viewModelReference.get()?.notifyScenarioSelectionControlEnabledChanged(newEnabled = newEnabled)
        }

    }

    /**
     * The generated scenario is converted inside the per-observer lambda, so Scenario.from runs
     * once for each observer notified.
     */
    private fun notifyCurrentScenarioChanged(newType: GeneratedScenario) {
        observers.notifyObservers { observer ->
            observer.currentScenarioDidChange(newType = Scenario.from(generated = newType))
        }
    }

    /**
     * Boolean and String values pass through unchanged; only scenario and direction events need
     * conversion.
     */
    private fun notifyDriveControlEnabledChanged(newEnabled: Boolean) {
        observers.notifyObservers { observer ->
            observer.driveControlEnabledDidChange(newEnabled = newEnabled)
        }
    }

    private fun notifyDriveControlTextChanged(newText: String) {
        observers.notifyObservers { observer ->
            observer.driveControlTextDidChange(newText = newText)
        }
    }

    private fun notifyDrivingDirectionChanged(direction: GeneratedDrivingDirection) {
        observers.notifyObservers { observer ->
            observer.drivingDirectionDidChange(direction = DrivingDirection.from(generated = direction))
        }
    }

    private fun notifyReverseControlEnabledChanged(newEnabled: Boolean) {
        observers.notifyObservers { observer ->
            observer.reverseControlEnabledDidChange(newEnabled = newEnabled)
        }
    }

    private fun notifyScenarioSelectionControlEnabledChanged(newEnabled: Boolean) {
        observers.notifyObservers { observer ->
            observer.scenarioSelectionControlEnabledDidChange(newEnabled = newEnabled)
        }
    }

}
