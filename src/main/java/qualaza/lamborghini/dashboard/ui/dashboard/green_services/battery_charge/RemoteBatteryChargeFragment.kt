/*
 * Shows the charge state of a vehicle battery and routes to the tutorial, scheduling, settings and
 * charge-start screens. onCreateView inflates the binding; onViewCreated wires the navigation
 * clicks, loads a side-view vehicle image with Glide behind a shimmer, observes the
 * charge-operation result and then calls setupDataBattery. setupDataBattery observes the charge
 * service, fills the gauges and labels, and decides whether the confirm button is enabled;
 * setViewTimer turns the first departure timer into the next-charge and repetition labels. Both
 * view models are scoped to the activity, so their state is shared with sibling screens, while the
 * binding is valid only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.ownerships.VechileImageType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryModel
import qualaza.lamborghini.databinding.FragmentRemoteBatteryChargeBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import com.bumptech.glide.Glide
import technology.cariad.cat.mbb.remotebatterycharge.ChargingStatus
import technology.cariad.cat.mbb.remotebatterycharge.PlugStatus
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.PowerUnit
import technology.cariad.cat.utility.measurement.TimeUnit
import java.util.Date

class RemoteBatteryChargeFragment : LamboFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws through !! if it
     * is read outside that window, for example from a callback that fires late.
     */
    private var _binding: FragmentRemoteBatteryChargeBinding? = null
    private val binding get() = _binding!!
    /**
     * activityViewModels returns the instances held by the host activity, so data loaded or
     * changed by other fragments of that activity is visible here.
     */
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentRemoteBatteryChargeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        binding.schedulingCharging.setOnClickListener {
            // While getTutorialBatteryValue returns false the button opens the tutorial; once it
            // returns true the button goes straight to scheduled charging.
            if (!greenServicesViewModel.getTutorialBatteryValue()) {
                findNavController().navigate(
                    RemoteBatteryChargeFragmentDirections
                        .actionRemoteBatteryServicesToRemoteBatteryTutorialFragment()
                )
            } else {
                findNavController().navigate(
                    RemoteBatteryChargeFragmentDirections
                        .actionRemoteBatteryServicesToScheduledCharging()
                )
            }
        }

        binding.toolbar.setOnRightIconClickListener {
            findNavController().navigate(
                RemoteBatteryChargeFragmentDirections
                    .actionRemoteBatteryServicesToSettingsBatteryChargeFragment()
            )
        }
        // Starting a charge is handed to a separate operation screen, and its outcome comes back
        // through operationBattery, which is observed below.
        binding.btnConfirm.setOnClickListener {
            findNavController().navigate(
                RemoteBatteryChargeFragmentDirections
                    .actionRemoteBatteryServicesToGreenServicesOperationFragment()
            )
        }
        // The shimmer stands in for the car image until one of the Glide target callbacks hides
        // it.
        binding.imageShimmer.setShimmer(requireActivity().getLoadingShimmer())
        // Takes the first side-view image; when there is none the result is null and the fixed
        // fallback URL below is loaded instead.
        val vehicleImage = dashboardViewModel.getListImages().firstOrNull { image ->
            image.type == VechileImageType.SideView
        }

        // The image target keeps the binding of this view, as it may be called back later
        val viewBinding = binding
        // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk. The
        // battery card is revealed on success and on failure alike, so the screen never stays
        // stuck on the shimmer.
        Glide.with(requireContext())
            .load(
                vehicleImage?.imageUrl
                    ?: "https://images.example/vehicle/side.png"
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    viewBinding.imageShimmer.gone()
                    viewBinding.cardBatteryInfo.show()
                    viewBinding.imageCar.setImageDrawable(resource)
                }

                // On failure imageCar keeps whatever it already showed; only the shimmer is hidden
                // and the card is shown.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    viewBinding.imageShimmer.gone()
                    viewBinding.cardBatteryInfo.show()
                }

                // Glide calls this when the request is cleared, after which the delivered drawable
                // must no longer be shown. The shimmer's background is therefore replaced with the
                // placeholder drawable.
                override fun onLoadCleared(placeholder: Drawable?) {
                    viewBinding.imageShimmer.gone()
                    viewBinding.imageCar.visibility = View.VISIBLE

                    viewBinding.imageShimmer.background = ContextCompat.getDrawable(
                        viewBinding.imageShimmer.context,
                        R.drawable.image_placeholder
                    )
                }
            })

        // The status is reset right after it is handled. Without the reset, LiveData would deliver
        // the same last value again to the observer registered when this view is recreated, and
        // the snackbar or dialog would show twice.
        greenServicesViewModel.operationBattery.observe(viewLifecycleOwner) { statusEvent ->
            when (statusEvent) {
                is GreenServicesViewModel.StatusEvent.Success -> {
                    greenServicesViewModel.resetStatusBattery()
                    binding.snackbar.mainLay.show()
                    // The second argument is in seconds, so the snackbar is made invisible 2 ×
                    // 1000 = 2000 ms later.
                    hideViewForSeconds(binding.snackbar.mainLay, 2)
                }

                is GreenServicesViewModel.StatusEvent.Failed -> {
                    // The button stays disabled until the next charge-service emission runs the
                    // enable rules in setupDataBattery.
                    binding.btnConfirm.isEnabled = false
                    greenServicesViewModel.resetStatusBattery()
                    binding.snackbar.mainLay.gone()

                    // The dialog is attached to childFragmentManager, so it belongs to this
                    // fragment, and its confirm action simply dismisses it.
                    InfoDialog
                        .Builder(DialogTitleConfig("instant_charge_failed", 36.sp))
                        .setIcon(
                            icon = DialogIconConfig(
                                drawable = R.drawable.warning_icon,
                                size = DpSize(96.dp, 96.dp),
                                marginTop = 24.dp,
                                padding = PaddingValues(start = 24.dp),
                            )
                        )
                        .showToolbarSeparator()
                        .setSubtitle(DialogSubtitleConfig("GENERIC_ERROR"))
                        .onConfirm { dismiss -> dismiss() }
                        .show(childFragmentManager)
                }

                is GreenServicesViewModel.StatusEvent.Loading -> {
                    // Disabling the button during Loading stops another tap from opening the
                    // operation screen while a request is running.
                    binding.btnConfirm.isEnabled = false
                }
                else -> {}
            }
        }

        setupDataBattery()
    }

    /**
     * The delay is seconds × 1000 ms, for example 2 → 2000. The main looper runs the change on the
     * UI thread, and INVISIBLE keeps the view's layout space.
     */
    private fun hideViewForSeconds(view: View, seconds: Long) {
        Handler(Looper.getMainLooper()).postDelayed({
            view.visibility = View.INVISIBLE
        }, seconds * 1000)
    }

    private fun setupDataBattery() {
        // The departure value is read once. If it is null, neither label is set here. If it holds
        // a timer, the first timer is formatted; otherwise both labels show N/A.
        dashboardViewModel.remoteDepartureTime.value?.let {
            if (it.remoteDepartureTimer != null) {
                setViewTimer(dashboardViewModel.getFirstBatteryTimerUtil())
            } else {
                binding.repetitionValue.text = "N/A"
                binding.nextChargeValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.nextChargeValue.text = "N/A"
            }
        }
        // Every emission rewrites every field, and a value missing anywhere in the null-safe
        // chains is shown as "-".
        dashboardViewModel.remoteBatteryChargeService.observe(viewLifecycleOwner) { service ->

            binding.apply {
                speedValue.text =
                    service?.chargerStatus?.chargingStatus?.chargeRate?.toString() ?: "-"
                val hybridRange = service?.chargerStatus?.cruisingRangeStatus?.hybridRange
                // IMPERIAL users get miles and everyone else gets kilometres. toInt truncates, so
                // 123.9 km is shown as "123 Km"; a missing range still keeps its unit, as in "-
                // Km".
                val range = if (dashboardViewModel.userLengthSystem == LengthSystem.IMPERIAL) {
                    "${hybridRange?.getValue(DistanceUnit.MILE)?.toInt()?.toString() ?: "-"} Mi"
                } else {
                    "${hybridRange?.getValue(DistanceUnit.KILOMETER)?.toInt()?.toString() ?: "-"} Km"
                }

                rangeValue.text = range
                // Minutes are truncated to a Long before DateUtils formats them; a null or empty
                // result becomes "-".
                val length =
                    service?.chargerStatus?.batteryStatus?.remainingChargingTime
                        ?.getValue(TimeUnit.MINUTE)
                        ?.let { DateUtils.minToTimeString(it.toLong()) }
                remainingTimeValue.text =
                    if (length.isNullOrEmpty()) "-" else length


                powerValue.text =
                    service?.chargerStatus?.chargingStatus?.chargingPower?.getValue(PowerUnit.KILOWATT)
                        ?.toString() ?: "-"

                // Button rules: when charging it is disabled; when not charging with the plug
                // disconnected it is disabled; when plugged at stateOfCharge 100 it is disabled;
                // when plugged below 100 it is enabled. A null chargerStatus leaves the button as
                // it was.
                if (service?.chargerStatus != null) {
                    if (service?.chargerStatus?.chargingStatus?.chargingState == ChargingStatus.ChargingState.CHARGING) {
                        binding.btnConfirm.isEnabled = false
                        binding.nextChargeValue.text = translateKey("charging_battery")

                        binding.nextChargeValue.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.color_charge_battery
                            )
                        )
                        // While charging, the next-charge label shows the translated charging text
                        // in the charge colour and the animated plug GIF replaces the static plug
                        // image.
                        Glide.with(requireContext()).asGif().load(R.drawable.plug_image)
                            .into(plugImage)
                        binding.plugImage.show()
                        binding.plugImageNotCharge.gone()
                    } else {
                        if (service?.chargerStatus?.plugStatus?.plugState == PlugStatus.PlugState.DISCONNECTED) {
                            binding.plugImageNotCharge.gone()
                            binding.btnConfirm.isEnabled = false
                        } else {
                            binding.plugImageNotCharge.show()
                            if (service?.chargerStatus?.batteryStatus?.stateOfCharge == 100) {
                                binding.btnConfirm.isEnabled = false
                            } else {
                                binding.btnConfirm.isEnabled = true
                            }
                        }

                        binding.plugImage.gone()
                        // Whenever the car is not charging, the next-charge and repetition labels
                        // are rebuilt from the first battery timer, which overwrites any charging
                        // text.
                        setViewTimer(dashboardViewModel.getFirstBatteryTimerUtil())
                    }
                } else {
                    // With no charger status both labels fall back to N/A in white, the same as
                    // when no departure timer exists.
                    binding.nextChargeValue.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                    binding.nextChargeValue.text = "N/A"
                    binding.repetitionValue.text = "N/A"
                }

                // A null stateOfCharge draws the ring at 0 but shows "-" as the label; 80 draws 80
                // and shows "80%".
                val isStatusCharge =
                    service?.chargerStatus?.chargingStatus?.chargingState == ChargingStatus.ChargingState.CHARGING
                val progressValue =
                    service?.chargerStatus?.batteryStatus?.stateOfCharge

                binding.progressCharge.setProgress(progressValue ?: 0)
                binding.progressCharge.setIsCharging(isStatusCharge)
                binding.progressCharge.updateStatus()

                binding.backgroundCharge.setValuePercentage(progressValue?.let { "$it%" } ?: "-")
                binding.backgroundCharge.setIsCharging(isStatusCharge)

                // The hexagon GIF is shown and loaded only while the state is CHARGING; otherwise
                // the view is hidden.
                if (isStatusCharge) {
                    binding.progressChargeAnimation.show()
                    Glide.with(binding.progressChargeAnimation.context).asGif()
                        .load(R.drawable.charge_hexagons)
                        .into(
                            binding.progressChargeAnimation
                        )
                } else {
                    binding.progressChargeAnimation.gone()
                }
            }
        }
    }

    /**
     * A null timer gives N/A in both labels. A cyclic timer gives "time • planned". A one-off
     * timer on today's date gives the today text joined directly to the time, and any other date
     * gives "day name and number • time".
     */
    private fun setViewTimer(timerUtil: TimerBatteryModel?) {
        if (timerUtil != null) {
            binding.climaIcon.visibility =
                if (timerUtil.isClimaActive) View.VISIBLE else View.GONE

            binding.nextChargeValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.nextChargeValue.text = if (timerUtil.isCyclic) {
                "${timerUtil.departureTime} • ${translateKey("planned")}"
            } else {
                // A null date is replaced by the current date, so a one-off timer without a date
                // is labelled as today.
                if (DateUtils.checkIfDateIsCurrentDay(
                        timerUtil.date ?: Date()
                    )
                ) {
                    "${translateKey("today")}${timerUtil.departureTime}"
                } else {
                    "${DateUtils.getNameDayAndNumber(timerUtil.date, true)} • ${timerUtil.departureTime}"
                }
            }

            binding.repetitionValue.text = if (timerUtil.isCyclic) {
                // Exactly 7 days gives the daily text. Otherwise the days are joined with commas
                // and no spaces, so two days A and B give "A,B". Null days pass null to setText,
                // which leaves the label empty.
                if (timerUtil.days != null && timerUtil.days!!.size == 7) {
                    translateKey("daily")
                } else {
                    timerUtil.days?.joinToString(",")
                }
            } else {
                "N/A"
            }
        } else {
            binding.nextChargeValue.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            binding.nextChargeValue.text = "N/A"
            binding.repetitionValue.text = "N/A"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after super lets the destroyed views be released while the
        // fragment instance lives on in the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen resumes, for example when returning from scheduling, the timer list
        // is reloaded, but only when the departure data already holds a timer.
        if (dashboardViewModel.remoteDepartureTime.value != null) {
            if (dashboardViewModel.remoteDepartureTime.value?.remoteDepartureTimer != null) {
                dashboardViewModel.getListTimerBattery()
            }
        }
    }
}
