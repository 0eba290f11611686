/*
 * Callback contract for ScenarioSelectionViewModel. Each method mirrors one generated event and
 * receives already converted values.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

public interface ScenarioSelectionViewModelObserver {
    // May also be called once at registration.
    public fun availableScenariosDidChange(scenarioListEntries: List<Scenario>)
    public fun didNotFocusScenarioDueToUnavailability()
    public fun scenarioSelectionEnableDidChange(enabled: Boolean)
    public fun scenarioVerificationFailed()
    public fun scenarioVerificationSucceeded()
}
