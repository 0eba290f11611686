/*
 * Shows the default correction-drive screen, which switches between a request layout and the drive
 * controls. onCreateView inflates the layout and builds the status and stop-engine observers from
 * it. It wires the request buttons to the correction-drive view model and the hold-to-drive
 * buttons to the drive-control view model, then stores the binding. The two anonymous observers
 * reach the views only through that stored binding, so callbacks that arrive before it is set or
 * after onDestroyView clears it do nothing.
 */
package technology.cariad.cat.remoteparkassist.screen.correctiondrive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenCorrectionDriveDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.CorrectionDriveViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupStopEngine

/**
 * Instances come from newInstance(); the public constructor is for the framework to restore it.
 */
internal class DefaultCorrectionDriveFragment : CorrectionDriveFragment() {

    companion object {
        fun newInstance(): DefaultCorrectionDriveFragment =
            DefaultCorrectionDriveFragment()
    }

    override val appDrawsBehindBottomInset: Boolean = false

    /**
     * Non-null only from the end of onCreateView until onDestroyView, so every observer accesses
     * it with safe calls.
     */
    private var binding: RpaFragmentScreenCorrectionDriveDefaultBinding? = null

    override var finishInfoViewModelObserver: FinishInfoViewModelObserver? = null

    /**
     * Replaced in each onCreateView with an observer bound to the newly inflated status layout.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = null

    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null

    /**
     * Only the two enabled-state callbacks act here. Scenario, text and selection changes are
     * ignored because the button texts are read once in onCreateView.
     */
    override var driveControlViewModelObserver: DriveControlViewModelObserver =
        object : DriveControlViewModelObserver {
            override fun currentScenarioDidChange(newType: Scenario) {}
            override fun driveControlTextDidChange(newText: String) {}

            override fun driveControlEnabledDidChange(newEnabled: Boolean) {
                binding?.buttonDriveCorrectionDriveDefault?.isEnabled = newEnabled
            }

            override fun reverseControlEnabledDidChange(newEnabled: Boolean) {
                binding?.buttonReverseCorrectionDriveDefault?.isEnabled = newEnabled
            }

            override fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean) {}
        }

    override var correctionDriveViewModelObserver: CorrectionDriveViewModelObserver =
        object : CorrectionDriveViewModelObserver {

            // While active, the request layout is hidden and the drive controls and status are shown
            override fun correctionDriveActiveDidChange(active: Boolean) {
                binding?.layoutRequestCorrectionDriveDefault?.root?.visibility = if (active) View.GONE else View.VISIBLE
                binding?.constraintLayoutContainerCorrectionDriveDefault?.visibility = if (active) View.VISIBLE else View.GONE
                binding?.layoutStatusCorrectionDriveDefault?.root?.visibility = if (active) View.VISIBLE else View.GONE
            }
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RpaFragmentScreenCorrectionDriveDefaultBinding.inflate(inflater, container, false)

        // A new observer is built for every view creation so it never holds views from a destroyed
        // hierarchy.
        statusViewModelObserver = DefaultStatusViewModelObserver(binding.layoutStatusCorrectionDriveDefault)

        registerFunctionalSafetyViews(
            binding.constraintLayoutContainerCorrectionDriveDefault,
            binding.screenConstraintLayoutStatusCorrectionDriveDefault
        )

        // setupStopEngine wires the toolbar to stopEngineViewModel and returns the observer that
        // keeps it updated.
        stopEngineViewModelObserver = binding.layoutToolbarCorrectionDriveDefault.setupStopEngine(stopEngineViewModel)

        // The text is read once when the view is created. If correctionDriveViewModel is null, the
        // text is null and clicks are ignored.
        with(binding.layoutRequestCorrectionDriveDefault.buttonCorrectionCorrectionDriveRequest) {
            this.text = correctionDriveViewModel?.correctionDriveButtonText()
            this.setOnClickListener { correctionDriveViewModel?.correctionDriveButtonPressed() }
        }

        with(binding.layoutRequestCorrectionDriveDefault.buttonFinishCorrectionDriveRequest) {
            this.text = correctionDriveViewModel?.finishButtonText()
            this.setOnClickListener { correctionDriveViewModel?.finishButtonPressed() }
        }

        with(binding.buttonDriveCorrectionDriveDefault) {
            this.text = driveControlViewModel?.driveControlText()
            // The button reports both press and release. For example, pressed true calls
            // startDriving and the later false calls finishDriving, so driving lasts only while
            // the button is held.
            this.pressedChangedListener = { pressed ->
                if (pressed) {
                    driveControlViewModel?.startDriving()
                } else {
                    driveControlViewModel?.finishDriving()
                }
            }
        }

        // Mirrors the drive button: holding it reverses, and releasing it calls finishReversing.
        with(binding.buttonReverseCorrectionDriveDefault) {
            this.text = driveControlViewModel?.reverseControlText()
            this.pressedChangedListener = { pressed ->
                if (pressed) {
                    driveControlViewModel?.startReversing()
                } else {
                    driveControlViewModel?.finishReversing()
                }
            }
        }


        // Assigned only after all wiring is done, so any observer callback during setup sees a
        // null binding and is skipped.
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views and turns later observer
        // callbacks into no-ops.
        binding = null
    }
}
