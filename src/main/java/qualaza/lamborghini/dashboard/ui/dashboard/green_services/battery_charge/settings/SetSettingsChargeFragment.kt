/*
 * Lets the user set up battery charging. A slider picks a target charge level, a range slider
 * picks a charging window in whole hours, and two switches turn the window and fast charge on or
 * off. Each choice is written to the activity-scoped GreenServicesViewModel, mostly into its
 * settingsModelData. Confirm asks the view model to build a charge location object and then set
 * the battery profile. The outcome comes back through operationProfile: a failure shows an error
 * dialog, a success moves to the charge locations screen, and in both cases the status is reset
 * first.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentSetSettingsChargeBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.composables.DynamicLabel
import qualaza.lamborghini.widgets.composables.ImprovedRangeSlider
import qualaza.lamborghini.widgets.composables.ImprovedSlider
import qualaza.lamborghini.widgets.composables.MarkerLabel
import qualaza.lamborghini.widgets.composables.ReferenceThumb
import qualaza.lamborghini.widgets.composables.SliderMarker
import qualaza.lamborghini.widgets.composables.SliderSegment
import qualaza.lamborghini.widgets.composables.SliderThumb
import qualaza.lamborghini.widgets.composables.SnapPoint
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class SetSettingsChargeFragment : LamboFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView, so binding throws a
     * NullPointerException outside that span.
     */
    private var _binding: FragmentSetSettingsChargeBinding? = null
    private val binding get() = _binding!!

    /**
     * activityViewModels gives every fragment in the same activity one shared instance, so
     * settingsModelData filled in on earlier screens can be read here.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSetSettingsChargeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setOnNavigationIconClickListener {
                findNavController().popBackStack()
            }
            // If settingsModelData is null, the title is set to null and stays empty.
            title.text = greenServicesViewModel.settingsModelData?.title
            composeSlider.setContent {
                // The track covers 0–100, but only 25–100 can be chosen. Marker positions are
                // fractions, so .50f carries the "50%" label. Each change is passed to the view
                // model straight away, with no confirmation needed.
                ImprovedSlider(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    valueRange = 0f..100f,
                    selectableValueRange = 25f..100f,
                    markers = listOf(
                        SliderMarker(0f, MarkerLabel("0%", font = R.font.roboto_regular)),
                        SliderMarker(.25f),
                        SliderMarker(.50f, MarkerLabel("50%", font = R.font.roboto_regular)),
                        SliderMarker(.80f),
                        SliderMarker(1f, MarkerLabel("100%", font = R.font.roboto_regular)),
                    ),
                    segments = listOf(
                        SliderSegment(.2f),
                        SliderSegment(.5f),
                        SliderSegment(.8f, Color(0xFF6CDF21)),
                        SliderSegment(1f, Color(0xFFFED800))
                    ),
                    snapToMarkers = true,
                    thumb =  SliderThumb { },
                    onValueChange = {
                        greenServicesViewModel.setTargetValueCharge(it)
                    }
                )
            }

            composeViewRangerSlide.setContent {
                // The range slider covers 0–24 hours and starts at 8..16, with a window of at
                // least 1 hour. The markers are transparent and show only the hour labels that
                // follow the two thumbs.
                ImprovedRangeSlider(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    valueRange = 0f..24f,
                    initialRange = 8f..16f,
                    minimumSelectableSpan = 1f,
                    markers =  listOf(
                        SliderMarker(.25f, DynamicLabel(stringFormat = "%s:00", referenceThumb = ReferenceThumb.FIRST), color = Color.Transparent),
                        SliderMarker(.75f, DynamicLabel(stringFormat = "%s:00", referenceThumb = ReferenceThumb.SECOND), color = Color.Transparent)
                    ),
                    // one snap point per hour, 0 to 24
                    snapPoints = List(25) { SnapPoint() },
                    snapToMarkers = true,
                    firstThumb =  SliderThumb { },
                    secondThumb = SliderThumb(content = { }),
                    onRangeSelectedInt = {
                        greenServicesViewModel.settingsModelData?.apply {
                            // Stored as "first-last". For example, a selection of 8..16 becomes
                            // "8-16" and the labels show "8:00" and "16:00". If settingsModelData
                            // is null, nothing is stored, but the labels still update.
                            chargingTime = "${it.first}-${it.last}"
                        }
                        binding.start.text = String.format("%s:00", it.first)
                        binding.end.text = String.format("%s:00", it.last)
                    }
                )
            }

            // Turning the switch on only shows the layout. chargingTime is not restored until the
            // range slider reports a selection again.
            switchChargingTime.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    layChargingTime.show()
                } else {
                    // Clearing chargingTime to null when the switch is off means the window is
                    // dropped from the settings.
                    greenServicesViewModel.settingsModelData?.apply {
                        chargingTime = null
                    }
                    layChargingTime.gone()
                }
            }

            switchFastCharge.setOnCheckedChangeListener { _, isChecked ->
                greenServicesViewModel.settingsModelData?.apply {
                    // Does nothing if settingsModelData is null, so the switch state is then lost.
                    fastRechargedEnabled = isChecked
                }
            }

            btnConfirm.setOnClickListener {
                // The charge location object is created before setProfileBattery is called. The
                // result arrives later through operationProfile, not from these calls.
                greenServicesViewModel.createChargeLocationObject()
                greenServicesViewModel.setProfileBattery()
            }

            // Observing with viewLifecycleOwner ties delivery to the fragment's view, so updates
            // stop once onDestroyView has run.
            greenServicesViewModel.operationProfile.observe(viewLifecycleOwner, { result ->
                when (result) {
                    is GreenServicesViewModel.StatusEvent.Failed -> {
                        // The status is reset before the dialog is shown, so the same failure is
                        // not acted on again after it has been handled here.
                        greenServicesViewModel.resetStatusProfile()
                        val dialog = FullScreenDialog.Builder(requireContext())
                            .setActivity(requireActivity())
                            .setTitle("Set Profiles")
                            .setToolbar()
                            .setSubtitle(translateKey("GENERIC_ERROR"))
                            .setToolbarOnClickDismiss { dialog, _ -> dialog.dismiss() }
                            .setBackIcon()
                            .setFirstButton(translateKey("ok_i_got_it")) { dialog, _ -> dialog.dismiss() }
                            .create()
                        dialog.show()
                    }

                    is GreenServicesViewModel.StatusEvent.Success -> {
                        greenServicesViewModel.resetStatusProfile()
                        // This leaves the screen only after the view model reports success. Any
                        // other status is ignored.
                        findNavController().navigate(
                        SetSettingsChargeFragmentDirections.actionSetSettingsChargeFragmentToChargeLocationsFragment()
                    )}
                    else -> Unit
                }
            })
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself may still be kept.
        _binding = null
    }
}
