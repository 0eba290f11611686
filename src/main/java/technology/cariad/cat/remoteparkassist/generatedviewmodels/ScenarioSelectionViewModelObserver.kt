/*
 * Lists the callbacks a ScenarioSelectionViewModel forwards to its observers, one for each
 * generated event it relays.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

interface ScenarioSelectionViewModelObserver {
    fun availableScenariosDidChange(scenarioListEntries: List<Scenario>)
    fun scenarioVerificationSucceeded()
    fun scenarioVerificationFailed()
    fun scenarioSelectionEnableDidChange(enabled: Boolean)
    fun didNotFocusScenarioDueToUnavailability()
}
