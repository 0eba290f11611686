/*
 * Wraps a GeneratedDriveControlViewModel for the drive and reverse controls and the scenario
 * selection. State queries read the wrapped model synchronously, and user actions are handed to
 * threadContext.inputDispatcher. Change notifications flow back from the wrapped model through the
 * private ObservationHandler into this class's Observers list. The handler is registered once in
 * init and reaches this wrapper only through a weak reference, so the wrapped model's hold on the
 * handler does not keep the wrapper alive. Generated enum values are converted to DrivingDirection
 * and Scenario before they reach observers.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedDriveControlViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedDriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generated.GeneratedDrivingDirection
import technology.cariad.cat.remoteparkassist.generated.GeneratedScenario

class DriveControlViewModel(private val generated: GeneratedDriveControlViewModel,
                            private val threadContext: ThreadContext) {

    /**
     * Built from this during construction; it has to exist before the init block below registers
     * it with the wrapped model.
     */
    private val observationHandler = ObservationHandler(this)

    /**
     * Observers of this wrapper; addObserver stores each one together with a coroutine scope built
     * from the UI coroutine context.
     */
    private val driveControlViewModelObservers = Observers<DriveControlViewModelObserver>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so both fields above
     * are set before the handler is registered and any callback can arrive.
     */
    init {
        generated.addObserver(observationHandler, false)
    }

    /**
     * With notifyOnRegister true, the observer at once receives the current value of six
     * properties, called directly on the caller's thread rather than through the Observers list;
     * reverseControlText and scenarioSelectionControlText have no change callback and are not
     * replayed.
     */
    fun addObserver(observer: DriveControlViewModelObserver, notifyOnRegister: Boolean) {
        driveControlViewModelObservers.addObserver(CoroutineScope(threadContext.uiCoroutineContext),observer)
        if (notifyOnRegister) {
            observer.driveControlEnabledDidChange(driveControlEnabled())
            observer.driveControlTextDidChange(driveControlText())
            observer.reverseControlEnabledDidChange(reverseControlEnabled())
            observer.drivingDirectionDidChange(drivingDirection())
            observer.scenarioSelectionControlEnabledDidChange(scenarioSelectionControlEnabled())
            observer.currentScenarioDidChange(currentScenario())
        }
    }

    fun removeObserver(observer: DriveControlViewModelObserver) {
        driveControlViewModelObservers.removeObserver(observer)
    }

    /**
     * Called only from ObservationHandler; passes the new value unchanged to the registered
     * observers through notifyObservers.
     */
    private fun driveControlEnabledDidChange(newEnabled: Boolean) {
        driveControlViewModelObservers.notifyObservers {
            it.driveControlEnabledDidChange(newEnabled)
        }
    }

    private fun driveControlTextDidChange(newText: String) {
        driveControlViewModelObservers.notifyObservers {
            it.driveControlTextDidChange(newText)
        }
    }

    private fun reverseControlEnabledDidChange(newEnabled: Boolean) {
        driveControlViewModelObservers.notifyObservers {
            it.reverseControlEnabledDidChange(newEnabled)
        }
    }

    /**
     * Converts the value before it reaches observers, e.g.
     * GeneratedDrivingDirection.DRIVINGFORWARD arrives as DrivingDirection.DRIVING_FORWARD.
     */
    private fun drivingDirectionDidChange(direction: GeneratedDrivingDirection) {
        driveControlViewModelObservers.notifyObservers {
            it.drivingDirectionDidChange(DrivingDirection.from(direction))
        }
    }

    private fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
        driveControlViewModelObservers.notifyObservers {
            it.scenarioSelectionControlEnabledDidChange(newEnabled)
        }
    }

    /**
     * Scenario.from runs inside the lambda, so the conversion happens for each notified observer.
     */
    private fun currentScenarioDidChange(newType: GeneratedScenario) {
        driveControlViewModelObservers.notifyObservers {
            it.currentScenarioDidChange(Scenario.from(newType))
        }
    }

    /**
     * Inputs go through threadContext.inputDispatcher instead of calling the wrapped model on the
     * caller's thread; any resulting state change comes back through ObservationHandler, not as a
     * return value.
     */
    fun startDriving() {
        threadContext.inputDispatcher.dispatch {
            generated.startDriving()
        }
    }

    fun finishDriving() {
        threadContext.inputDispatcher.dispatch {
            generated.finishDriving()
        }
    }

    /**
     * Queries like this one read the wrapped model on the calling thread with no caching, so each
     * call reflects its current state.
     */
    fun driveControlEnabled(): Boolean {
        return generated.driveControlEnabled()
    }

    fun driveControlText(): String {
        return generated.driveControlText()
    }

    fun drivingDirection(): DrivingDirection {
        val generatedDrivingDirection: GeneratedDrivingDirection = generated.drivingDirection()
        return DrivingDirection.from(generatedDrivingDirection)
    }

    /**
     * Reversing has the same start and finish pair as driving, and both are dispatched the same
     * way.
     */
    fun startReversing() {
        threadContext.inputDispatcher.dispatch {
            generated.startReversing()
        }
    }

    fun finishReversing() {
        threadContext.inputDispatcher.dispatch {
            generated.finishReversing()
        }
    }

    fun reverseControlEnabled(): Boolean {
        return generated.reverseControlEnabled()
    }

    fun reverseControlText(): String {
        return generated.reverseControlText()
    }

    fun scenarioSelectionControlEnabled(): Boolean {
        return generated.scenarioSelectionControlEnabled()
    }

    fun scenarioSelectionControlText(): String {
        return generated.scenarioSelectionControlText()
    }

    fun currentScenario(): Scenario {
        val generatedScenario: GeneratedScenario = generated.currentScenario()
        return Scenario.from(generatedScenario)
    }

    /**
     * Only forwards the event; observers registered on this wrapper stay registered.
     */
    fun viewDisappeared() {
        threadContext.inputDispatcher.dispatch {
            generated.viewDisappeared()
        }
    }

    /**
     * Bridges callbacks from the wrapped model to the private notify methods of the outer wrapper.
     */
    private class ObservationHandler(driveControlViewModel: DriveControlViewModel): GeneratedDriveControlViewModelObserver {

        /**
         * Once the wrapper has been garbage collected, get() returns null and each callback below
         * does nothing.
         */
        private val delegate = WeakReference(driveControlViewModel)

        override fun driveControlEnabledDidChange(newEnabled: Boolean) {
            delegate.get()?.driveControlEnabledDidChange(newEnabled)
        }

        override fun driveControlTextDidChange(newText: String) {
            delegate.get()?.driveControlTextDidChange(newText)
        }

        override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
            delegate.get()?.reverseControlEnabledDidChange(newEnabled)
        }

        override fun drivingDirectionDidChange(direction: GeneratedDrivingDirection) {
            delegate.get()?.drivingDirectionDidChange(direction)
        }

        override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
            delegate.get()?.scenarioSelectionControlEnabledDidChange(newEnabled)
        }

        override fun currentScenarioDidChange(newType: GeneratedScenario) {
            delegate.get()?.currentScenarioDidChange(newType)
        }
    }

    /**
     * Gives code in the same module access to the wrapped instance.
     */
    internal fun toGenerated(): GeneratedDriveControlViewModel {
        return generated
    }

    internal companion object {
        /**
         * Same as calling the constructor, so each call creates a new wrapper and registers
         * another handler on the given generated model.
         */
        fun from(generated: GeneratedDriveControlViewModel, threadContext: ThreadContext): DriveControlViewModel {
            return DriveControlViewModel(generated, threadContext)
        }
    }
}
