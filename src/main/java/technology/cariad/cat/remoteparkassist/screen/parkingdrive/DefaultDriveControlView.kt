/*
 * Inflates the default drive-control layout into itself and turns each state change of the drive
 * and reverse buttons into start or finish calls on a drive-control view model. The button
 * listeners are wired at construction, but they act only after setupWithDriveControlViewModel has
 * stored a view model. Until then, presses do nothing.
 */
package technology.cariad.cat.remoteparkassist.screen.parkingdrive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutDriveControlDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModel

/**
 * @exclude
 **/
internal class DefaultDriveControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setupWithDriveControlViewModel runs, so the safe calls in the listeners skip any
     * press that comes before setup.
     */
    private var viewModel: DriveControlViewModel? = null

    /**
     * Attached to this layout at inflation (attachToRoot is true). It is exposed internally so the
     * fragment can give the same inner binding to DefaultDriveControlViewModelObserver.
     */
    internal val binding = RpaLayoutDriveControlDefaultBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // drive
        binding.buttonDriveDriveControlDefault.pressedChangedListener = {
            if (it) {
                viewModel?.startDriving()
            } else {
                viewModel?.finishDriving()
            }
        }

        // reverse
        binding.buttonReverseDriveControlDefault.pressedChangedListener = {
            if (it) {
                viewModel?.startReversing()
            } else {
                viewModel?.finishReversing()
            }
        }
    }

    /**
     * Stores the view model for the listeners and sets all three button labels once from its
     * current texts. Afterwards, only the drive label is updated, through
     * DefaultDriveControlViewModelObserver.
     */
    fun setupWithDriveControlViewModel(viewModel: DriveControlViewModel) {
        this.viewModel = viewModel
        binding.buttonDriveDriveControlDefault.setText(viewModel.driveControlText())
        binding.buttonReverseDriveControlDefault.setText(viewModel.reverseControlText())
        binding.buttonScenarioSelectionDriveControlDefault.setText(viewModel.scenarioSelectionControlText())
    }

}
