/*
 * Callback contract for DriveControlViewModel, where each method receives one changed value
 * already converted to this package's types.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import technology.cariad.cat.remoteparkassist.generatedviewmodels.*

public interface DriveControlViewModelObserver {
    public fun currentScenarioDidChange(newType: Scenario)

    public fun driveControlEnabledDidChange(newEnabled: Boolean)

    public fun driveControlTextDidChange(newText: String)

    // This is the only method with an empty default body, so implementers may ignore direction
    // changes; every other method must be overridden.
    public fun drivingDirectionDidChange(direction: DrivingDirection) { }

    public fun reverseControlEnabledDidChange(newEnabled: Boolean)

    public fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean)
}
