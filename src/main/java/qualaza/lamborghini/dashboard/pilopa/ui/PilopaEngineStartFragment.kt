/*
 * Shows the engine-start step of remote park assist: a hold-to-start button, a progress spinner, a
 * title and subtitle status pair, and a car image. onCreateView inflates the view binding, and
 * onViewCreated wires the button's press and release to the engine-start view model. It then
 * registers three observers that write view-model changes back into that binding. Every observer
 * reaches the views through the nullable binding, so a callback arriving after onDestroyView
 * clears it changes nothing. Navigation and the image URL are set only by newInstance and are not
 * stored in fragment arguments.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.databinding.PilopaFragmentEngineStartBinding
import qualaza.lamborghini.widgets.LamboImageView
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.EngineStartViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ParkingState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.enginestart.EngineStartFragment

class PilopaEngineStartFragment : EngineStartFragment() {

    override val appDrawsBehindBottomInset = true
    override val engineStartViewModelObserver = object : EngineStartViewModelObserver {
        override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
            // INVISIBLE rather than GONE keeps the spinner's space in the layout, so neighbouring
            // views do not shift each time it toggles.
            binding?.progressBarEngineStarting?.visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
            binding?.btnEngineStart?.isEnabled = isEnabled
        }

        // A hold that was too short keeps the hold-down title but swaps the subtitle for a red
        // warning text.
        override fun startEngineTouchDownDurationInsufficient() {
            binding?.titleEngineStart?.label = "pilopa_hold_down_to_start"
            binding?.subtitleEngineStart?.label = "pilopa_insufficient_duration_description"
            // With no context, `return` leaves the callback here, so the labels above are already
            // changed but the colour stays as it was.
            binding?.subtitleEngineStart?.setTextColor(
                context?.getColor(R.color.warning_red) ?: return
            )
        }

        override fun didRequestEngineStart() {
            binding?.btnEngineStart?.confirmEngineStart()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; all view access goes through safe
     * calls on it.
     */
    private var binding: PilopaFragmentEngineStartBinding? = null
    /**
     * Primary and secondary changes both go to statusUpdated, so whichever arrived last decides
     * the texts; disclaimer and parking-state changes are ignored.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = object : StatusViewModelObserver {
        override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            statusUpdated(newStatusConfiguration)
        }

        override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            statusUpdated(newStatusConfiguration)
        }

        override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
        }

        override fun parkingStateDidChange(newParkingState: ParkingState) {
        }

    }

    /**
     * Picks a title and subtitle label pair and a subtitle colour from the status type. The colour
     * starts as white and becomes warning_red for four error types. For example, KEY_LEAVING_RANGE
     * sets the key_leaving_range labels in red. ENGINE_READY_TO_START and every unlisted type show
     * the same hold-down prompt in white.
     */
    private fun statusUpdated(statusConfiguration: StatusConfiguration) {
        var textColor = R.color.white
        when (statusConfiguration.type) {
            StatusType.KEY_OUT_OF_RANGE -> {
                binding?.titleEngineStart?.label = "key_out_of_range"
                binding?.subtitleEngineStart?.label = "start_engine_key_out_of_range_description"
                textColor = R.color.warning_red
            }
            StatusType.MOTOR_START_TIMEOUT ->  {
                binding?.titleEngineStart?.label = "motor_start_timeout_title"
                binding?.subtitleEngineStart?.label = "motor_start_timeout_description"
                textColor = R.color.warning_red
            }
            StatusType.KEY_LEAVING_RANGE ->  {
                binding?.titleEngineStart?.label = "key_leaving_range"
                binding?.subtitleEngineStart?.label = "key_leaving_range_description"
                textColor = R.color.warning_red
            }
            StatusType.ENGINE_READY_TO_START ->  {
                binding?.titleEngineStart?.label = "pilopa_hold_down_to_start"
                binding?.subtitleEngineStart?.label = "pilopa_hold_down_description"
            }
            StatusType.MOTOR_START_FAILED -> {
                binding?.titleEngineStart?.label = "motor_start_failed_title"
                binding?.subtitleEngineStart?.label = "motor_start_failed_description"
                textColor = R.color.warning_red
            }
            else -> {
                binding?.titleEngineStart?.label = "pilopa_hold_down_to_start"
                binding?.subtitleEngineStart?.label = "pilopa_hold_down_description"
            }
        }

        // Colour is applied after the labels; with no context the method returns and the previous
        // colour remains.
        binding?.subtitleEngineStart?.setTextColor(context?.getColor(textColor) ?: return)
    }

    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? =
        object : BackNavigationViewModelObserver {
            // Shows or hides the toolbar's back icon to follow the view model's flag.
            override fun backNavigationEnabled(isEnabled: Boolean) {
                if (isEnabled) {
                    binding?.toolbar?.showNavigationIcon()
                } else {
                    binding?.toolbar?.hideNavigationIcon()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = PilopaFragmentEngineStartBinding.inflate(inflater, container, false)
        // Stored before any observer is registered, so their callbacks find the views.
        this.binding = binding

        registerFunctionalSafetyViews(
            binding.constraintLayoutEngineStartContainerRpaFragmentEngineStart,
            binding.root
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener {
            appNavigation?.closeRPAFragment()
        }

        view.findViewById<LamboImageView>(R.id.ivCar).resourceUrl = carImage

        // Press maps to touch-down and release to touch-up, so the view model gets both ends of
        // the hold.
        binding?.btnEngineStart?.onPressed {
            if (it) {
                engineStartViewModel?.startEngineTouchDown()
            } else {
                engineStartViewModel?.startEngineTouchUp()
            }
        }

        // The tap hint is hidden only when the button's video reports true; false leaves it
        // visible.
        binding?.btnEngineStart?.onVideoFinishPlaying = {
            if (it) {
                binding?.titleTapEngineStart?.gone()
            }
        }

        // Registration comes last, after listeners and the image are set, so any callback made
        // while attaching already finds the views ready.
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.addObserver(
                it, true
            )
        }
        statusViewModelObserver?.let {
            statusViewModel?.addObserver(
                it, true
            )
        }
        engineStartViewModel?.addObserver(engineStartViewModelObserver, true)
    }

    /**
     * Observers are detached before the binding is cleared, so no callback runs against a
     * half-torn-down view.
     */
    override fun onDestroyView() {
        engineStartViewModel?.removeObserver(engineStartViewModelObserver)
        statusViewModelObserver?.let {
            statusViewModel?.removeObserver(
                it
            )
        }
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.removeObserver(
                it
            )
        }
        // Releasing the binding lets the destroyed views be collected while the fragment itself
        // lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from the background logs another screen view.
        FirebaseUtils.sendEvent("screen_view", hashMapOf("screen_name" to "pilopa/start_engine"))
    }

    private var appNavigation: AppNavigation? = null
    private var carImage: String? = null

    companion object {

        /**
         * The only path that sets appNavigation and carImage; a fragment built by its plain
         * constructor leaves both null, which disables the toolbar close action and leaves the car
         * image without a URL.
         */
        fun newInstance(appNavigation: AppNavigation, carImage: String?): PilopaEngineStartFragment {
            val fragment = PilopaEngineStartFragment()
            fragment.appNavigation = appNavigation
            fragment.carImage = carImage
            return fragment
        }
    }
}
