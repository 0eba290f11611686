/*
 * Compound control that inflates the default drive-control layout into itself and turns press and
 * release of its drive and reverse buttons into start and finish calls on a DriveControlViewModel.
 * The view model is attached later through setupWithDriveControlViewModel, which also fills in the
 * three button labels; until then presses have no effect because the listeners call through a
 * nullable reference.
 */
package de.ixmevex.remoteparkassist.screen.parkingdrive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutDriveControlDefaultBinding
import de.ixmevex.remoteparkassist.generatedviewmodels.DriveControlViewModel

class DefaultDriveControlView(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lets XML inflation use the two-argument form, with the default style attribute fixed at 0.
     */
    @JvmOverloads
    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private var viewModel: DriveControlViewModel? = null

    /**
     * Internal so the hosting fragment can hand this same inflated layout to
     * DefaultDriveControlViewModelObserver.
     */
    internal val binding: RpaLayoutDriveControlDefaultBinding

    init {
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout.
        binding = RpaLayoutDriveControlDefaultBinding.inflate(LayoutInflater.from(context), this, true)

        // Each press maps to startDriving and each release to finishDriving, so the two calls come
        // in pairs while a view model is attached.
        binding.buttonDriveDriveControlDefault.pressedChangedListener = { pressed ->
            if (pressed) {
                viewModel?.startDriving()
            } else {
                viewModel?.finishDriving()
            }
        }
        binding.buttonReverseDriveControlDefault.pressedChangedListener = { pressed ->
            if (pressed) {
                viewModel?.startReversing()
            } else {
                viewModel?.finishReversing()
            }
        }
    }

    /**
     * Labels are set once here; later drive-button text changes arrive through
     * DefaultDriveControlViewModelObserver instead.
     */
    fun setupWithDriveControlViewModel(viewModel: DriveControlViewModel) {
        this.viewModel = viewModel
        binding.buttonDriveDriveControlDefault.text = viewModel.driveControlText()
        binding.buttonReverseDriveControlDefault.text = viewModel.reverseControlText()
        binding.buttonScenarioSelectionDriveControlDefault.text = viewModel.scenarioSelectionControlText()
    }
}
