/*
 * Applies drive-control view model notifications to the buttons of a drive-control layout binding.
 * It sets the enabled state of the drive, reverse and scenario-selection buttons and updates the
 * drive button label. Scenario changes are accepted but change nothing here.
 */
package technology.cariad.cat.remoteparkassist.screen.parkingdrive

import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutDriveControlDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario

/**
 * @exclude
 */
internal class DefaultDriveControlViewModelObserver(
    val binding: RpaLayoutDriveControlDefaultBinding
) : DriveControlViewModelObserver {

    override fun driveControlEnabledDidChange(newEnabled: Boolean) {
        binding.buttonDriveDriveControlDefault.isEnabled = newEnabled
    }

    override fun driveControlTextDidChange(newText: String) {
        binding.buttonDriveDriveControlDefault.setText(newText)
    }

    override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
        binding.buttonReverseDriveControlDefault.isEnabled = newEnabled
    }

    override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
        binding.buttonScenarioSelectionDriveControlDefault.isEnabled = newEnabled
    }

    /**
     * Empty, so the scenario that DefaultParkingDriveFragment.onResume pushes here has no effect
     * on this layout.
     */
    override fun currentScenarioDidChange(newType: Scenario) {}

}
