/*
 * Builds the default engine-start screen: it inflates the layout, registers the functional-safety
 * area, labels the start button by vehicle type and forwards each press and release of that button
 * to the engine-start view model. The engine-start observer writes the progress indicator and the
 * button-enabled state into the layout, and shows toasts when a start is requested or a press is
 * too short. The base class attaches these observers in onResume and detaches them in onPause. The
 * binding exists only between onCreateView and onDestroyView, so observer callbacks that arrive
 * without a view change nothing.
 */
package de.ixmevex.remoteparkassist.screen.enginestart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import de.ixmevex.remoteparkassist.R
import de.ixmevex.remoteparkassist.databinding.RpaFragmentScreenEngineStartDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.EngineStartViewModelObserver
import de.ixmevex.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import de.ixmevex.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupToolbar

/**
 * Instances are created through newInstance(); the public constructor is for the framework to
 * restore them.
 */
class DefaultEngineStartFragment : EngineStartFragment() {

    companion object {
        fun newInstance(): DefaultEngineStartFragment {
            return DefaultEngineStartFragment()
        }
    }

    override val appDrawsBehindBottomInset: Boolean = false

    /**
     * Non-null only while a view exists; callbacks read it with safe calls, so updates arriving
     * after onDestroyView are dropped.
     */
    private var binding: RpaFragmentScreenEngineStartDefaultBinding? = null

    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = null

    /**
     * Created once per fragment rather than per view, so onResume adds and onPause removes the
     * same instance.
     */
    override val engineStartViewModelObserver = object : EngineStartViewModelObserver {

        override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
            binding?.progressBarEngineRunningEngineStartDefault?.isVisible = isVisible
        }

        override fun didRequestEngineStart() {
            Toast.makeText(context, getString(R.string.rpa_screen_engine_start_default_info_engine_is_starting), Toast.LENGTH_LONG).show()
        }

        override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
            binding?.materialButtonStartStopEngineStartDefault?.isEnabled = isEnabled
        }

        override fun startEngineTouchDownDurationInsufficient() {
            Toast.makeText(context, getString(R.string.rpa_screen_engine_start_default_info_button_press), Toast.LENGTH_LONG).show()
        }
    }

    override var statusViewModelObserver: StatusViewModelObserver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RpaFragmentScreenEngineStartDefaultBinding.inflate(inflater, container, false)

        val functionalSafetyContainer = binding.frameLayoutFunctionalSafetyContainerEngineStartDefault
        val root = binding.root
        registerFunctionalSafetyViews(functionalSafetyContainer, root)

        binding.materialButtonStartStopEngineStartDefault.apply {
            // Chosen once when the view is inflated; a null status view model or a false result
            // both give the combustion label.
            text = if (statusViewModel?.isElectricalVehicle() == true) {
                getString(R.string.rpa_screen_engine_start_default_button_text_start_engine_electrical)
            } else {
                getString(R.string.rpa_screen_engine_start_default_button_text_start_engine_combustion)
            }

            // A true value calls touch-down and a false value calls touch-up, so each press
            // produces one touch-down call and one touch-up call.
            pressedChangedListener = {
                if (it) {
                    engineStartViewModel?.startEngineTouchDown()
                } else if (it.not()) {
                    engineStartViewModel?.startEngineTouchUp()
                }
            }
        }

        // Rebuilt for each new view and stored in the overridden property, so the next onResume in
        // the base class attaches the observer bound to this layout.
        val statusObserver = DefaultStatusViewModelObserver(binding.layoutStatusEngineStartDefault)
        statusViewModelObserver = statusObserver

        val toolbar = binding.layoutToolbarEngineStartDefault
        // The toolbar setup returns the observer, which is stored so the base class can attach it
        // in onResume and detach it in onPause.
        backNavigationViewModelObserver = toolbar.setupToolbar(backNavigationViewModel)

        // Stored only after all wiring is done, so observer callbacks never see a partly set-up
        // layout.
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the fragment stops holding view references once
        // its view is gone.
        binding = null
        super.onDestroyView()
    }
}
