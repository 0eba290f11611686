/*
 * Callback contract for DriveControlViewModel observers: one method per observed property, all
 * required except drivingDirectionDidChange, whose empty default lets implementers ignore
 * direction changes.
 */
package technology.cariad.cat.remoteparkassist.generatedviewmodels

interface DriveControlViewModelObserver {
    fun driveControlEnabledDidChange(newEnabled: Boolean)

    fun driveControlTextDidChange(newText: String)

    fun reverseControlEnabledDidChange(newEnabled: Boolean)

    @Suppress("EmptyFunctionBlock", "UNUSED_PARAMETER")
    fun drivingDirectionDidChange(direction: DrivingDirection) {}

    fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean)

    fun currentScenarioDidChange(newType: Scenario)
}
