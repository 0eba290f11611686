/*
 * Wraps a generated scenario-selection view model and forwards its events to this module's
 * observers, converting generated scenarios into Scenario values on the way. The private handler
 * registers with the generated side at construction and routes each callback back into the
 * matching private method. Those private methods fan the event out through the Observers list.
 * Commands that change state (select, focus, close) are posted to the input dispatcher. Queries
 * read the generated model directly on the caller's thread.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.deprecated.observing.Observers
import technology.cariad.cat.remoteparkassist.generated.GeneratedAvailableScenariosObserver
import technology.cariad.cat.remoteparkassist.generated.GeneratedScenario
import technology.cariad.cat.remoteparkassist.generated.GeneratedScenarioSelectionViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedScenarioStateObserver

class ScenarioSelectionViewModel(
    private val generated: GeneratedScenarioSelectionViewModel,
    private val threadContext: ThreadContext
) {

    // Holds the view model weakly so the generated side does not keep it alive.
    private class ObservationHandler(viewModel: ScenarioSelectionViewModel) :
        GeneratedAvailableScenariosObserver, GeneratedScenarioStateObserver {

        private val delegate = WeakReference(viewModel)

        /**
         * If the view model has already been collected, get() returns null and the callback is
         * dropped without notifying anyone.
         */
        override fun availableScenariosDidChange(generatedScenarios: ArrayList<GeneratedScenario>) {
            delegate.get()?.availableScenariosDidChange(generatedScenarios)
        }

        override fun scenarioVerificationSucceeded() {
            delegate.get()?.scenarioVerificationSucceeded()
        }

        override fun scenarioVerificationFailed() {
            delegate.get()?.scenarioVerificationFailed()
        }

        override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
            delegate.get()?.scenarioSelectionEnableDidChange(enabled)
        }

        override fun didNotFocusScenarioDueToUnavailability() {
            delegate.get()?.didNotFocusScenarioDueToUnavailability()
        }
    }

    /**
     * This must stay declared above the init block, because property initializers and init blocks
     * run in source order; if it were moved below, the handler would still be null when init
     * registers it.
     */
    private val observationHandler = ObservationHandler(this)
    private val scenarioSelectionViewModelObservers = Observers<ScenarioSelectionViewModelObserver>()

    /**
     * The same handler instance serves as both the available-scenarios observer and the
     * scenario-state observer, so all five callbacks arrive through it.
     */
    init {
        generated.addAvailableScenariosObserver(observationHandler, false)
        generated.addScenarioStateObserver(observationHandler, false)
    }

    /**
     * The observer is stored with a scope built on the UI coroutine context, which is then handed
     * to the Observers list for later notifications.
     */
    fun addObserver(observer: ScenarioSelectionViewModelObserver, notifyOnRegister: Boolean) {
        scenarioSelectionViewModelObservers.addObserver(
            CoroutineScope(threadContext.uiCoroutineContext), observer
        )
        // These initial calls go straight to the observer on the calling thread rather than
        // through the stored scope, and they send only the scenario list and the enabled flag.
        if (notifyOnRegister) {
            observer.availableScenariosDidChange(
                generated.availableScenarios().map { Scenario.from(it) })
            observer.scenarioSelectionEnableDidChange(generated.scenarioSelectionEnabled())
        }
    }

    fun removeObserver(observer: ScenarioSelectionViewModelObserver) {
        scenarioSelectionViewModelObservers.removeObserver(observer)
    }

    private fun availableScenariosDidChange(generatedScenarios: ArrayList<GeneratedScenario>) {
        // The map runs inside the lambda, so the generated list is converted once for every
        // registered observer rather than once per event.
        scenarioSelectionViewModelObservers.notifyObservers {
            it.availableScenariosDidChange(generatedScenarios.map {scenario -> Scenario.from(scenario) })
        }
    }

    private fun scenarioVerificationSucceeded() {
        scenarioSelectionViewModelObservers.notifyObservers {
            it.scenarioVerificationSucceeded()
        }
    }

    private fun scenarioVerificationFailed() {
        scenarioSelectionViewModelObservers.notifyObservers {
            it.scenarioVerificationFailed()
        }
    }

    private fun scenarioSelectionEnableDidChange(enabled: Boolean) {
        scenarioSelectionViewModelObservers.notifyObservers {
            it.scenarioSelectionEnableDidChange(enabled)
        }
    }

    private fun didNotFocusScenarioDueToUnavailability() {
        scenarioSelectionViewModelObservers.notifyObservers {
            it.didNotFocusScenarioDueToUnavailability()
        }
    }

    /**
     * Selection is queued on the input dispatcher, so selectedScenario() called right afterwards
     * may still return the previous value.
     */
    fun selectScenario(scenario: Scenario) {
        threadContext.inputDispatcher.dispatch {
            generated.selectScenario(scenario.toGenerated())
        }
    }

    /**
     * Unlike the commands, this query and the ones below call the generated model synchronously
     * and convert the result on each call.
     */
    fun selectedScenario(): Scenario {
        return Scenario.from(generated.selectedScenario())
    }

    fun focusScenario(scenario: Scenario) {
        threadContext.inputDispatcher.dispatch {
            generated.focusScenario(scenario.toGenerated())
        }
    }

    fun focusedScenario(): Scenario {
        return Scenario.from(generated.focusedScenario())
    }

    fun selectScenarioButtonText(): String {
        return generated.selectScenarioButtonText()
    }

    fun close() {
        threadContext.inputDispatcher.dispatch {
            generated.close()
        }
    }

    fun waitingForScenarioVerification(): Boolean {
        return generated.waitingForScenarioVerification()
    }

    fun scenarioSelectionEnabled(): Boolean {
        return generated.scenarioSelectionEnabled()
    }

    fun availableScenarios(): List<Scenario> {
        return generated.availableScenarios().map { Scenario.from(it) }
    }

    /**
     * Returns the wrapped instance itself, with no copy, so changes made through it are visible
     * here.
     */
    internal fun toGenerated(): GeneratedScenarioSelectionViewModel {
        return generated
    }

    companion object {
        internal fun from(generated: GeneratedScenarioSelectionViewModel, threadContext: ThreadContext): ScenarioSelectionViewModel {
            return ScenarioSelectionViewModel(generated, threadContext)
        }
    }
}
