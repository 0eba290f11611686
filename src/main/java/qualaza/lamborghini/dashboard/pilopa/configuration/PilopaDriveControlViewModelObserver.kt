/*
 * Reflects the library's drive-control and stop-engine state onto three long-press buttons of a
 * drive-control layout binding. The drive button only has isEnabled toggled. The reverse and
 * stop-engine buttons are also tinted white when enabled and dark gray when disabled, using the
 * context to resolve the colors. Text, scenario and scenario-selection callbacks are ignored, and
 * driving direction falls through to the interface's default. The class is open, so a subclass can
 * override these.
 */
package qualaza.lamborghini.dashboard.pilopa.configuration

import android.content.Context
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.PilopaLayoutDriveControlBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DrivingDirection
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver

internal open class PilopaDriveControlViewModelObserver(
    private val context: Context,
    private val binding: PilopaLayoutDriveControlBinding
) : DriveControlViewModelObserver, StopEngineViewModelObserver {

    override fun driveControlEnabledDidChange(newEnabled: Boolean) {
        binding.longPressButtonDriveLayoutDriveControl.isEnabled = newEnabled
    }

    override fun driveControlTextDidChange(newText: String) {
    }

    override fun drivingDirectionDidChange(direction: DrivingDirection) {
        super.drivingDirectionDidChange(direction)
    }

    override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
        binding.longPressButtonReverseLayoutDriveControl.isEnabled = newEnabled;
        // SRC_IN replaces the icon's color with the tint while keeping its alpha shape.
        binding.longPressButtonReverseLayoutDriveControl.setColorFilter(ContextCompat.getColor(context, if (newEnabled) R.color.white else R.color.dark_gray), PorterDuff.Mode.SRC_IN)
    }

    override fun currentScenarioDidChange(newType: Scenario) {
    }

    override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {
    }

    override fun stopEngineButtonEnabled(isEnabled: Boolean) {
        binding.longPressButtonStopEngineLayoutDriveControl.isEnabled = isEnabled
        binding.longPressButtonStopEngineLayoutDriveControl.setColorFilter(ContextCompat.getColor(context, if (isEnabled) R.color.white else R.color.dark_gray), PorterDuff.Mode.SRC_IN)
    }
}
