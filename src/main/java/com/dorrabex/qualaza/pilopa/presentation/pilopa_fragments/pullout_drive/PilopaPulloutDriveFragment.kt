/*
 * Drives the remote pull-out screen on top of a parking-assist base fragment, using its own
 * layout. onCreateView inflates the binding, wires the drive-control and maneuver-selection views
 * to their view models, and builds the observers. onViewCreated registers those observers with
 * their view models, and onDestroyView removes them before dropping the binding. The status
 * disclaimer label has several writers: the scenario-selection listener, the drive-control
 * observer, the status observer and onViewCreated. The stop-engine button opens a confirmation
 * popup, which is closed again when the fragment pauses.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.pullout_drive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.databinding.PilopaFragmentPulloutDriveBinding
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaPopup
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.observer.PilopaDriveStatusViewModelObserver
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.observer.PilopaDriveControlViewModelObserver
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.gone
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.safeLet
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.show
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view.PilopaDriveControlView
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view.PilopaManeuverSelectionView
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view.PilopaPopupFragment
import technology.cariad.cat.logger.L
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.PulloutDriveFragment

class PilopaPulloutDriveFragment : PulloutDriveFragment() {
    override val appDrawsBehindBottomInset: Boolean = false
    /**
     * Set in onCreateView and cleared in onDestroyView, so the safe calls in later lifecycle
     * methods do nothing once the view is gone.
     */
    private var binding: PilopaFragmentPulloutDriveBinding? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var driveControlViewModelObserver: DriveControlViewModelObserver? = null
    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null
    /**
     * Assigned only in onCreateView from the maneuver view; onViewCreated and onDestroyView read
     * it, so they must run after onCreateView or the lateinit access throws.
     */
    override lateinit var scenarioSelectionViewModelObserver: ScenarioSelectionViewModelObserver
    /**
     * Holds the last popup shown by openCustomFinishPopup so onPause can close it.
     */
    private var popupFragment: PilopaPopupFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The local val shadows the nullable field, so the listeners and observers created below
        // capture a non-null binding directly.
        val binding = PilopaFragmentPulloutDriveBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.root.fitsSystemWindows = true

        // When the safeLet call yields null, the elvis branch only logs an error, so the drive
        // control view stays unwired while the screen still builds.
        safeLet(driveControlViewModel, stopEngineViewModel) { driveControlViewModel, stopEngineViewModel ->
            binding.driveControlViewFragmentPulloutDrive.setupWithRPAViewModels(
                driveControlViewModel, stopEngineViewModel
            )
        } ?: L.e {
            "Could not setup ${javaClass.simpleName} properly, because driveControlViewModel: " +
                    "$driveControlViewModel or stopEngineViewModel: $stopEngineViewModel are null!"
        }

        safeLet(scenarioSelectionViewModel) { scenarioSelectionViewModel ->
            binding.maneuverSelectionViewFragmentPulloutDrive.setupWithViewModel(
                scenarioSelectionViewModel
            )
        } ?: L.e {
            "Could not setup ${javaClass.simpleName} properly, because scenarioSelectionViewModel: " +
                    "$scenarioSelectionViewModel is null!"
        }

        // The three callbacks move the status area between loading, done and error states: the
        // progress bar shows only while a selection is running, and the warning icon is hidden at
        // start and shown on failure.
        binding.maneuverSelectionViewFragmentPulloutDrive.onScenarioSelectedListener = object :
            PilopaManeuverSelectionView.OnScenarioSelectedListener {
            override fun onScenarioSelectionStarted() {
                binding.layoutStatusRpaFragmentPulloutDrive.progressBarStatusDrive.visibility = View.VISIBLE
                binding.layoutStatusRpaFragmentPulloutDrive.iconWarningStatus.gone()
                binding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive.label = "pilopa_scenario_changing"
                binding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive.visibility = View.VISIBLE
            }

            override fun onScenarioSelectionFinished() {
                binding.layoutStatusRpaFragmentPulloutDrive.progressBarStatusDrive.visibility = View.GONE
                binding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive.label = "pilopa_status_drive_title"
                binding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive.visibility = View.VISIBLE
            }

            override fun onScenarioSelectionFailed() {
                binding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive.visibility = View.VISIBLE
                binding.layoutStatusRpaFragmentPulloutDrive.iconWarningStatus.show()
                binding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive.label = "pilopa_scenario_changing_error"
            }
        }
        // Must be assigned here, before onViewCreated registers it with the scenario-selection
        // view model.
        scenarioSelectionViewModelObserver = binding.maneuverSelectionViewFragmentPulloutDrive.scenarioSelectionViewModelObserver

        // register for display of safety view
        registerFunctionalSafetyViews(
            binding.frameLayoutContainerDriveControlRpaFragmentPulloutDrive,
            binding.constrainLayoutRootFragmentPulloutDrive
        )

        // This single anonymous observer is stored in both the drive-control and stop-engine
        // fields by the apply block, so it is registered with and removed from two view models.
        object : PilopaDriveControlViewModelObserver(
            requireContext(), binding.driveControlViewFragmentPulloutDrive.binding
        ) {
            override fun currentScenarioDidChange(newType: Scenario) {
                super.currentScenarioDidChange(newType)
                // Keeps the highlighted maneuver button in step with the scenario reported by the
                // drive-control view model.
                binding.maneuverSelectionViewFragmentPulloutDrive.updateSelectedScenarioButton()

                // While the reverse long-press button is held, the label is left alone so a
                // scenario change does not overwrite the driving status text. Otherwise, a
                // selected scenario of INIT gives "pilopa_scenario_selection", any other scenario
                // gives "pilopa_status_drive_title", and a null view model or null selection also
                // gives "pilopa_scenario_selection".
                if (!binding.driveControlViewFragmentPulloutDrive.binding.longPressButtonReverseLayoutDriveControl.isPressed) {
                    binding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive.label = scenarioSelectionViewModel?.selectedScenario()?.let {
                            if (it != Scenario.INIT) {
                                "pilopa_status_drive_title"
                            } else "pilopa_scenario_selection"
                        } ?: "pilopa_scenario_selection"
                }
            }
        }.apply {
            this@PilopaPulloutDriveFragment.driveControlViewModelObserver = this
            this@PilopaPulloutDriveFragment.stopEngineViewModelObserver = this
        }

        binding.driveControlViewFragmentPulloutDrive.onDriveButtonSelectedListener = object :
            PilopaDriveControlView.OnDriveButtonSelectedListener {
            override fun onStopEngineButtonPressed() {
                openCustomFinishPopup()
            }
        }

        // Binds the status observer to the same disclaimer, warning icon, progress bar and reverse
        // button the other callbacks use; isCorrectionDrive is false for this pull-out screen.
        statusViewModelObserver =
            PilopaDriveStatusViewModelObserver(
                maxCorrectionDistance = "",
                textViewDisclaimer = binding.layoutStatusRpaFragmentPulloutDrive.textViewDisclaimerRpaLayoutStatusDrive,
                warningIcon = binding.layoutStatusRpaFragmentPulloutDrive.iconWarningStatus,
                isCorrectionDrive = false,
                defaultString = "pilopa_status_drive_title",
                progressBarDriving = binding.layoutStatusRpaFragmentPulloutDrive.progressBarStatusDrive,
                reverseButton = binding.driveControlViewFragmentPulloutDrive.binding.longPressButtonReverseLayoutDriveControl,
            )

        // Closing works only when the hosting activity implements AppNavigation; with any other
        // activity the tap does nothing.
        binding.toolbar.setNavigationOnClickListener {
            (activity as? AppNavigation)?.closeRPAFragment()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.showNavigationIcon()
        binding?.toolbar?.setOnBlack(true)
        // Registration happens here, after the observers exist, and is mirrored one for one by
        // removeObserver in onDestroyView.
        driveControlViewModelObserver?.let { driveControlViewModel?.addObserver(it, true) }
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        scenarioSelectionViewModel?.addObserver(scenarioSelectionViewModelObserver, true)
        stopEngineViewModelObserver?.let { stopEngineViewModel?.addObserver(it, true) }
        binding?.layoutStatusRpaFragmentPulloutDrive?.textViewDisclaimerRpaLayoutStatusDrive?.visibility = View.VISIBLE
        // Uses the same INIT-versus-other mapping as currentScenarioDidChange, so the label is
        // correct before any observer callback arrives.
        binding?.layoutStatusRpaFragmentPulloutDrive?.textViewDisclaimerRpaLayoutStatusDrive?.label = scenarioSelectionViewModel?.selectedScenario()?.let {
                if (it != Scenario.INIT) {
                    "pilopa_status_drive_title"
                } else "pilopa_scenario_selection"
            } ?: "pilopa_scenario_selection"
    }

    override fun onResume() {
        super.onResume()
        // Replays the current scenario into the observer on every resume so the selected button
        // and label match the view model after returning to the screen.
        driveControlViewModel?.currentScenario()?.let { scenario ->
            driveControlViewModelObserver?.currentScenarioDidChange(scenario)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses an open stop-engine popup so it does not outlive the visible screen.
        popupFragment?.close()
    }

    override fun onDestroyView() {
        // Observers are removed before the binding is nulled because they hold references to this
        // fragment's views.
        driveControlViewModelObserver?.let { driveControlViewModel?.removeObserver(it) }
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        scenarioSelectionViewModel?.removeObserver(scenarioSelectionViewModelObserver)
        stopEngineViewModelObserver?.let { stopEngineViewModel?.removeObserver(it) }
        binding = null
        super.onDestroyView()
    }

    /**
     * Builds a two-button confirmation from translated strings. Only the primary button stops the
     * engine; the secondary button carries no action.
     */
    private fun openCustomFinishPopup() {
        val popup = PilopaPopup(
            TranslationProvider.translateString("pilopa_stop_engine_title"),
            TranslationProvider.translateString("pilopa_stop_engine_description")
        )

        popup.primaryButton = PilopaPopup.ButtonConfiguration(
                TranslationProvider.translateString("pilopa_stop_engine_button_stop")
            ) {
                stopEngineViewModel?.stopEngineButtonPressed()
            }

        // The popup needs an AppNavigation host to be shown, so the cast is done once and checked
        // below.
        val appNavigation = activity as? AppNavigation
        popup.secondaryButton = PilopaPopup.ButtonConfiguration(
                TranslationProvider.translateString("pilopa_stop_engine_button_continue")
            )

        // With no AppNavigation host, nothing is shown and popupFragment keeps its earlier value.
        // If newInstance returns null, popupFragment becomes null and nothing is shown.
        if (appNavigation != null) {
            popupFragment = PilopaPopupFragment.newInstance(popup)?.also {
                it.show(appNavigation)
            }
        }
    }

    companion object {
        /**
         * Returns the base type so callers can treat this screen as any PulloutDriveFragment.
         */
        fun newInstance(): PulloutDriveFragment {
            return PilopaPulloutDriveFragment()
        }
    }
}
