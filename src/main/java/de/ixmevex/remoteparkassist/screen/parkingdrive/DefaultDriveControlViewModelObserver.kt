/*
 * Mirrors DriveControlViewModel change notifications onto the buttons of an already inflated
 * default drive-control layout. It toggles the enabled state of the drive, reverse and
 * scenario-selection buttons and replaces the drive button's label. It keeps no state beyond the
 * binding, so its updates reach only the views of that one layout, and scenario changes are
 * accepted and left without effect.
 */
package de.ixmevex.remoteparkassist.screen.parkingdrive

import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutDriveControlDefaultBinding
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.Scenario

class DefaultDriveControlViewModelObserver(val binding: RpaLayoutDriveControlDefaultBinding) : DriveControlViewModelObserver {

    override fun driveControlEnabledDidChange(newEnabled: Boolean) {
        binding.buttonDriveDriveControlDefault.isEnabled = newEnabled
    }

    override fun driveControlTextDidChange(newText: String) {
        binding.buttonDriveDriveControlDefault.text = newText
    }

    override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
        binding.buttonReverseDriveControlDefault.isEnabled = newEnabled
    }

    override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
        binding.buttonScenarioSelectionDriveControlDefault.isEnabled = newEnabled
    }

    override fun currentScenarioDidChange(newType: Scenario) {
        // Ignore
    }
}
