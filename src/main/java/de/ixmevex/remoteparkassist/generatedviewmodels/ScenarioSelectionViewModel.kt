/*
 * Wraps a generated scenario-selection model. Queries read it directly and convert results with
 * Scenario.from. Commands (close, focusScenario, selectScenario) are handed to the thread
 * context's input dispatcher instead of being called directly. Events flow back through a private
 * ObservationHandler, which reaches the private on* methods through a weak reference; these
 * convert the values and notify every registered ScenarioSelectionViewModelObserver.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

import technology.cariad.cat.remoteparkassist.ThreadContext
import technology.cariad.cat.remoteparkassist.generated.GeneratedAvailableScenariosObserver
import technology.cariad.cat.remoteparkassist.generated.GeneratedScenario
import technology.cariad.cat.remoteparkassist.generated.GeneratedScenarioSelectionViewModel
import technology.cariad.cat.remoteparkassist.generated.GeneratedScenarioStateObserver

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.observing.Observers

public class ScenarioSelectionViewModel(
    private val generated: GeneratedScenarioSelectionViewModel,
    private val threadContext: ThreadContext,
) {

    private val observers = Observers<ScenarioSelectionViewModelObserver>()
    private val observationHandler = ObservationHandler(this)

    /**
     * Subscribes the one handler to both the available-scenarios and the scenario-state streams,
     * passing false as the second argument.
     */
    init {
        generated.addAvailableScenariosObserver(observationHandler, false)
        generated.addScenarioStateObserver(observationHandler, false)
    }

    private fun onAvailableScenariosChanged(
        generatedScenarios: ArrayList<GeneratedScenario>,
    ) {
        // The mapping runs inside the lambda, so each notified observer gets its own freshly
        // converted list; an empty generated list gives an empty list.
        observers.notifyObservers { it.availableScenariosDidChange(generatedScenarios.map { Scenario.from(it) }) }
    }

    private fun onDidNotFocusScenario() {
        observers.notifyObservers { it.didNotFocusScenarioDueToUnavailability() }
    }

    private fun onScenarioSelectionEnableChanged(enabled: Boolean) {
        observers.notifyObservers { it.scenarioSelectionEnableDidChange(enabled) }
    }

    private fun onScenarioVerificationFailed() {
        observers.notifyObservers { it.scenarioVerificationFailed() }
    }

    private fun onScenarioVerificationSucceeded() {
        observers.notifyObservers { it.scenarioVerificationSucceeded() }
    }

    /**
     * Registration happens before the optional initial push. With notifyOnRegister true, only the
     * available list and the enabled flag are delivered, called directly on the caller's thread
     * rather than through the registered scope. Focus, selection and verification state must be
     * queried separately.
     */
    public fun addObserver(observer: ScenarioSelectionViewModelObserver, notifyOnRegister: Boolean) {
        observers.addObserver(CoroutineScope(threadContext.uiCoroutineContext), observer)
        if (notifyOnRegister) {
            observer.availableScenariosDidChange(generated.availableScenarios().map { Scenario.from(it) })
            observer.scenarioSelectionEnableDidChange(generated.scenarioSelectionEnabled())
        }
    }

    public fun availableScenarios(): List<Scenario> {
        return generated.availableScenarios().map { Scenario.from(it) }
    }

    /**
     * Like focusScenario and selectScenario, this goes through the input dispatcher rather than
     * calling the generated model directly.
     */
    public fun close() {
        threadContext.inputDispatcher.dispatch {
            generated.close()
        }
    }

    public fun focusScenario(scenario: Scenario, ) {
        threadContext.inputDispatcher.dispatch {
            generated.focusScenario(scenario.toGenerated())
        }
    }

    /**
     * Queries such as this one read the generated model directly, not through the input
     * dispatcher.
     */
    public fun focusedScenario(): Scenario {
        return Scenario.from(generated.focusedScenario())
    }

    public fun removeObserver(observer: ScenarioSelectionViewModelObserver) {
        observers.removeObserver(observer)
    }

    public fun scenarioSelectionEnabled(): Boolean {
        return generated.scenarioSelectionEnabled()
    }

    public fun selectScenario(scenario: Scenario, ) {
        threadContext.inputDispatcher.dispatch {
            generated.selectScenario(scenario.toGenerated())
        }
    }

    public fun selectScenarioButtonText(): String {
        return generated.selectScenarioButtonText()
    }

    public fun selectedScenario(): Scenario {
        return Scenario.from(generated.selectedScenario())
    }

    internal fun toGenerated(): GeneratedScenarioSelectionViewModel {
        return generated
    }

    public fun waitingForScenarioVerification(): Boolean {
        return generated.waitingForScenarioVerification()
    }

    public companion object {

        /**
         * Each call builds a new wrapper, which registers its own handler with the generated
         * model.
         */
        internal fun from(
            generated: GeneratedScenarioSelectionViewModel,
            threadContext: ThreadContext,
        ): ScenarioSelectionViewModel {
            return ScenarioSelectionViewModel(generated, threadContext)
        }
    }

    /**
     * One object implements both generated observer interfaces, so it serves both subscriptions
     * made in init.
     */
    private class ObservationHandler constructor(
        viewModel: ScenarioSelectionViewModel,
    ) :
        GeneratedAvailableScenariosObserver,
        GeneratedScenarioStateObserver {

        /**
         * Weak, so handing the handler to the generated model does not by itself keep the wrapper
         * reachable. Once the wrapper is collected, get() returns null and every callback below
         * does nothing.
         */
        private val viewModelRef = WeakReference(viewModel)

        override fun availableScenariosDidChange(generatedScenarios: ArrayList<GeneratedScenario>) {
            viewModelRef.get()?.onAvailableScenariosChanged(generatedScenarios)
        }

        override fun didNotFocusScenarioDueToUnavailability() {
            viewModelRef.get()?.onDidNotFocusScenario()
        }

        override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
            viewModelRef.get()?.onScenarioSelectionEnableChanged(enabled)
        }

        override fun scenarioVerificationFailed() {
            viewModelRef.get()?.onScenarioVerificationFailed()
        }

        override fun scenarioVerificationSucceeded() {
            viewModelRef.get()?.onScenarioVerificationSucceeded()
        }
    }
}
