/*
 * Shows the correction-drive screen and connects its buttons and visibility to the
 * correction-drive and drive-control view models available to this fragment. onCreateView inflates
 * the layout, installs the status and stop-engine observers, reads button texts once from the view
 * models and routes taps and press/release events back to them. The binding is kept only between
 * the end of onCreateView and onDestroyView. The two observer objects declared as fields reach the
 * views only through safe calls on that binding, so callbacks that arrive while no view exists
 * change nothing.
 */
package de.ixmevex.remoteparkassist.screen.correctiondrive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible

import de.ixmevex.remoteparkassist.databinding.RpaFragmentScreenCorrectionDriveDefaultBinding
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import technology.cariad.cat.remoteparkassist.generatedviewmodels.CorrectionDriveViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupStopEngine

/**
 * Instances are created through newInstance(); the public constructor is for the framework to
 * restore them.
 */
class DefaultCorrectionDriveFragment : CorrectionDriveFragment() {
    /**
     * Stays null until onCreateView has finished its wiring, and is null again after
     * onDestroyView.
     */
    private var binding: RpaFragmentScreenCorrectionDriveDefaultBinding? = null
    override val appDrawsBehindBottomInset: Boolean = false

    /**
     * These start null; this class assigns the status and stop-engine observers in onCreateView.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null
    override var finishInfoViewModelObserver: FinishInfoViewModelObserver? = null

    override var correctionDriveViewModelObserver: CorrectionDriveViewModelObserver? = object :
        CorrectionDriveViewModelObserver {
        override fun correctionDriveActiveDidChange(active: Boolean) {
            // One flag switches between two layouts: with active set to true the request layout is
            // hidden and the drive container and status are shown, and with false it is the other
            // way round.
            binding?.layoutRequestCorrectionDriveDefault?.root?.isGone = active
            binding?.constraintLayoutContainerCorrectionDriveDefault?.isVisible = active
            binding?.layoutStatusCorrectionDriveDefault?.root?.isVisible = active
        }
    }

    override var driveControlViewModelObserver: DriveControlViewModelObserver? = object :
        DriveControlViewModelObserver {
        // Text, scenario-selection and scenario changes are ignored here; only the enabled state
        // of the drive and reverse buttons is mirrored.
        override fun driveControlTextDidChange(newText: String) {}
        override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {}
        override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
            binding?.buttonReverseCorrectionDriveDefault?.isEnabled = newEnabled
        }
        override fun driveControlEnabledDidChange(newEnabled: Boolean) {
            binding?.buttonDriveCorrectionDriveDefault?.isEnabled = newEnabled
        }
        override fun currentScenarioDidChange(newType: Scenario) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RpaFragmentScreenCorrectionDriveDefaultBinding.inflate(inflater, container, false)

        statusViewModelObserver = DefaultStatusViewModelObserver(binding.layoutStatusCorrectionDriveDefault)
        registerFunctionalSafetyViews(binding.constraintLayoutContainerCorrectionDriveDefault, binding.root)

        stopEngineViewModelObserver = binding.layoutToolbarCorrectionDriveDefault.setupStopEngine(stopEngineViewModel)

        // Texts are read once at creation and are not updated later; a null view model leaves the
        // text null.
        binding.layoutRequestCorrectionDriveDefault.buttonCorrectionCorrectionDriveRequest.apply {
            text = correctionDriveViewModel?.correctionDriveButtonText()
            setOnClickListener(::onCorrectionDriveButtonClicked)
        }

        binding.layoutRequestCorrectionDriveDefault.buttonFinishCorrectionDriveRequest.apply {
            text = correctionDriveViewModel?.finishButtonText()
            setOnClickListener(::onFinishButtonClicked)
        }

        binding.buttonDriveCorrectionDriveDefault.apply {
            text = driveControlViewModel?.driveControlText()

            // The Boolean passed to the listener picks the call: true starts driving and false
            // finishes it. The reverse button below follows the same pattern.
            pressedChangedListener = {
                if (it) {
                    driveControlViewModel?.startDriving()
                } else {
                    driveControlViewModel?.finishDriving()
                }
            }
        }

        binding.buttonReverseCorrectionDriveDefault.apply {
            text = driveControlViewModel?.reverseControlText()

            pressedChangedListener = {
                if (it) {
                    driveControlViewModel?.startReversing()
                } else {
                    driveControlViewModel?.finishReversing()
                }
            }
        }

        // The field is set only after all wiring, so observer callbacks fired during setup find
        // null and do nothing.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; later observer callbacks then do
        // nothing.
        binding = null
    }

    /**
     * Both click handlers ignore the clicked view and only forward to the view model, doing
     * nothing when it is null.
     */
    private fun onCorrectionDriveButtonClicked(view: View) {
        correctionDriveViewModel?.correctionDriveButtonPressed()
    }

    private fun onFinishButtonClicked(view: View) {
        correctionDriveViewModel?.finishButtonPressed()
    }

    companion object {
        /**
         * Takes no arguments, so the new fragment gets no argument Bundle.
         */
        fun newInstance(): DefaultCorrectionDriveFragment {
            return DefaultCorrectionDriveFragment()
        }
    }
}
