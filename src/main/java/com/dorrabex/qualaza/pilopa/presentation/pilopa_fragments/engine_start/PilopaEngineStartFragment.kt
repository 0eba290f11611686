/*
 * A hold-to-start engine screen built on the library's EngineStartFragment. Three observer objects
 * turn view-model callbacks into view changes: the activity indicator, button enablement, title
 * and subtitle labels with their colour, and the toolbar back icon. onCreateView creates the
 * binding, onViewCreated wires the button to the engine-start view model and then adds the
 * observers, and onDestroyView removes the observers before clearing the binding. Every callback
 * goes through the nullable binding, so a callback that arrives after the view is destroyed
 * changes nothing.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.engine_start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.databinding.PilopaFragmentEngineStartBinding
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboImageView
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.gone

import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.EngineStartViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ParkingState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.enginestart.EngineStartFragment

class PilopaEngineStartFragment : EngineStartFragment() {

    /**
     * Set in onCreateView and set back to null in onDestroyView, so the fragment holds no views
     * between those two calls.
     */
    private var binding: PilopaFragmentEngineStartBinding? = null

    /**
     * Paired with fitsSystemWindows on the root view in onCreateView.
     */
    override val appDrawsBehindBottomInset: Boolean
        get() = true

    override val engineStartViewModelObserver: EngineStartViewModelObserver = object : EngineStartViewModelObserver {
        override fun activityIndicatorVisibleDidChange(isVisible: Boolean) {
            // INVISIBLE rather than GONE keeps the bar's layout space, so nearby views don't move
            // when it toggles.
            binding?.progressBarEngineStarting?.visibility =
                if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        override fun engineStartButtonEnabledDidChange(isEnabled: Boolean) {
            binding?.btnEngineStart?.isEnabled = isEnabled
        }

        // A press that was too short resets the title to the hold prompt and turns the subtitle
        // red. The red stays until statusUpdated sets a colour again.
        override fun startEngineTouchDownDurationInsufficient() {
            binding?.titleEngineStart?.label = "pilopa_hold_down_to_start"
            binding?.subtitleEngineStart?.label = "pilopa_insufficient_duration_description"

            // context is null once the fragment is detached, and then the colour is left as it
            // was.
            val color = context?.getColor(R.color.warning_red)
            color?.let { binding?.subtitleEngineStart?.setTextColor(it) }
        }

        override fun didRequestEngineStart() {
            binding?.btnEngineStart?.confirmEngineStart()
        }
    }

    override var statusViewModelObserver: StatusViewModelObserver? = object : StatusViewModelObserver {
        override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            statusUpdated(newStatusConfiguration)
        }

        override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            statusUpdated(newStatusConfiguration)
        }

        override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
            // no operation
        }

        override fun parkingStateDidChange(newParkingState: ParkingState) {
            // no operation
        }
    }

    /**
     * Both primary and secondary status changes land here, so whichever arrives last decides the
     * labels. The colour starts as warning red, and only the ready and fallback branches change it
     * to white. For example, KEY_OUT_OF_RANGE gives a red subtitle, while ENGINE_READY_TO_START or
     * any unlisted type gives the white hold prompt.
     */
    private fun statusUpdated(statusConfiguration: StatusConfiguration) {
        var colorRes = R.color.warning_red

        when (statusConfiguration.type) {
            StatusType.ENGINE_READY_TO_START -> {
                colorRes = R.color.white
                binding?.titleEngineStart?.label = "pilopa_hold_down_to_start"
                binding?.subtitleEngineStart?.label = "pilopa_hold_down_description"
            }

            StatusType.KEY_OUT_OF_RANGE -> {
                binding?.titleEngineStart?.label = "key_out_of_range"
                binding?.subtitleEngineStart?.label = "start_engine_key_out_of_range_description"
            }

            StatusType.KEY_LEAVING_RANGE -> {
                binding?.titleEngineStart?.label = "key_leaving_range"
                binding?.subtitleEngineStart?.label = "key_leaving_range_description"
            }

            StatusType.MOTOR_START_TIMEOUT -> {
                binding?.titleEngineStart?.label = "motor_start_timeout_title"
                binding?.subtitleEngineStart?.label = "motor_start_timeout_description"
            }

            StatusType.MOTOR_START_FAILED -> {
                binding?.titleEngineStart?.label = "motor_start_failed_title"
                binding?.subtitleEngineStart?.label = "motor_start_failed_description"
            }

            else -> {
                colorRes = R.color.white
                binding?.titleEngineStart?.label = "pilopa_hold_down_to_start"
                binding?.subtitleEngineStart?.label = "pilopa_hold_down_description"
            }
        }
        // The colour is applied once, after the branch has chosen it, and only while a context
        // exists.
        context?.getColor(colorRes)?.let { binding?.subtitleEngineStart?.setTextColor(it) }
    }

    /**
     * Shows or hides the toolbar's navigation icon as the view model allows back navigation.
     */
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = object : BackNavigationViewModelObserver {
        override fun backNavigationEnabled(isEnabled: Boolean) {
            if (isEnabled) {
                binding?.toolbar?.showNavigationIcon()
            } else {
                binding?.toolbar?.hideNavigationIcon()
            }
        }
    }

    /**
     * These two values are plain fields, not fragment arguments, so they are set only through
     * newInstance. When they are unset, toolbar clicks do nothing and the car image gets no URL.
     */
    private var carImage: String? = null
    private var appNavigation: AppNavigation? = null

    companion object {
        fun newInstance(
            appNavigation: AppNavigation,
            carImage: String?,
        ): PilopaEngineStartFragment {
            val fragment = PilopaEngineStartFragment()
            fragment.appNavigation = appNavigation
            fragment.carImage = carImage
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // not attached to the container here; the root view is returned instead
        val binding = PilopaFragmentEngineStartBinding.inflate(inflater, container, false)
        this.binding = binding

        // Lets the root handle system insets, since appDrawsBehindBottomInset is true.
        binding.root.fitsSystemWindows = true
        registerFunctionalSafetyViews(
            binding.constraintLayoutEngineStartContainerRpaFragmentEngineStart,
            binding.root,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener {
            appNavigation?.closeRPAFragment()
        }

        // findViewById can return null, in which case no image is set. A null carImage is passed
        // to the view as it is.
        view.findViewById<LamboImageView>(R.id.ivCar)?.resourceUrl = carImage

        // Press and release are sent as separate touch-down and touch-up calls, so the hold time
        // is not measured in this class.
        binding?.btnEngineStart?.onPressed { pressed ->
            if (pressed) {
                this.engineStartViewModel?.startEngineTouchDown()
            } else {
                this.engineStartViewModel?.startEngineTouchUp()
            }
        }
        // The tap hint is hidden only when the callback reports true. A false value leaves it as
        // it is.
        binding?.btnEngineStart?.onVideoFinishPlaying = { viewVisible ->
            if (viewVisible) binding?.titleTapEngineStart?.gone()
        }
        // Observers are added after the listeners are set, so the binding is ready when their
        // first callbacks run.
        backNavigationViewModelObserver?.let { backNavigationViewModel?.addObserver(it, true) }
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        this.engineStartViewModel?.addObserver(this.engineStartViewModelObserver, true)
    }

    /**
     * The observers are removed before the binding is cleared and before the superclass teardown.
     * Removing all three matches the three added in onViewCreated.
     */
    override fun onDestroyView() {
        this.engineStartViewModel?.removeObserver(this.engineStartViewModelObserver)
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        backNavigationViewModelObserver?.let { backNavigationViewModel?.removeObserver(it) }
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}
