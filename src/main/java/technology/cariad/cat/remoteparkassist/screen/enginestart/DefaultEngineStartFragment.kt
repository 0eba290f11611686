/*
 * Builds the default engine-start screen. It inflates the view binding, picks the start button's
 * label by vehicle type and forwards each press and release of that button to the engine-start
 * view model. The anonymous EngineStartViewModelObserver shows or hides the progress bar and
 * enables or disables the button through the stored binding. It also shows a long toast when a
 * press is too short or a start was requested. Android calls onCreateView before onResume, so the
 * status and back-navigation observers assigned here are in place when the base class registers
 * them.
 */
package technology.cariad.cat.remoteparkassist.screen.enginestart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import technology.cariad.cat.remoteparkassist.R
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenEngineStartDefaultBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.EngineStartViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupToolbar

/**
 * Created through newInstance(); the view models are then set through the base class's
 * internal setters, not passed to the constructor.
 */
internal class DefaultEngineStartFragment : EngineStartFragment() {

    override val appDrawsBehindBottomInset = false

    /**
     * Both start as null and get their values in onCreateView; the base class only registers
     * observers that are non-null when onResume runs.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = null

    /**
     * Non-null only from the end of onCreateView until onDestroyView, so observer callbacks
     * outside that window change no views.
     */
    private var binding: RpaFragmentScreenEngineStartDefaultBinding? = null

    override val engineStartViewModelObserver = object : EngineStartViewModelObserver {
        override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
            binding?.progressBarEngineRunningEngineStartDefault?.isVisible = isVisible
        }

        override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
            binding?.materialButtonStartStopEngineStartDefault?.isEnabled = isEnabled
        }

        // Called by the view model when a touch-down was released too early; the user gets the
        // button-press hint as a long toast.
        override fun startEngineTouchDownDurationInsufficient() {
            val text = getString(R.string.rpa_screen_engine_start_default_info_button_press)
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }

        override fun didRequestEngineStart() {
            val text = getString(R.string.rpa_screen_engine_start_default_info_engine_is_starting)
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = RpaFragmentScreenEngineStartDefaultBinding.inflate(inflater, container, false)

        registerFunctionalSafetyViews(
            functionalSafetyViewContainer = binding.frameLayoutFunctionalSafetyContainerEngineStartDefault,
            fragmentRootLayout = binding.screenConstraintLayoutEngineStartDefault
        )

        binding.materialButtonStartStopEngineStartDefault.let { button ->
            val startEngineButtonTextId = if (statusViewModel?.isElectricalVehicle() == true) {
                R.string.rpa_screen_engine_start_default_button_text_start_engine_electrical
            } else {
                R.string.rpa_screen_engine_start_default_button_text_start_engine_combustion
            }
            button.text = getString(startEngineButtonTextId)
            // Each change of the pressed state makes exactly one call: true goes to
            // startEngineTouchDown and false to startEngineTouchUp. Nothing is sent while
            // engineStartViewModel is null.
            button.pressedChangedListener = { isPressed ->
                when (isPressed) {
                    true -> engineStartViewModel?.startEngineTouchDown()
                    false -> engineStartViewModel?.startEngineTouchUp()
                }
            }
        }

        // A new observer is built for each view creation so that it wraps the current binding's
        // status layout instead of views from an earlier, destroyed view.
        statusViewModelObserver = DefaultStatusViewModelObserver(binding.layoutStatusEngineStartDefault)
        backNavigationViewModelObserver = binding.layoutToolbarEngineStartDefault.setupToolbar(backNavigationViewModel)

        // Assigned only after all setup, so the field always refers to a fully wired binding.
        this.binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super.onDestroyView so the fragment stops referencing the destroyed view
        // hierarchy.
        binding = null

        super.onDestroyView()
    }

    internal companion object {
        fun newInstance() = DefaultEngineStartFragment()
    }
}
