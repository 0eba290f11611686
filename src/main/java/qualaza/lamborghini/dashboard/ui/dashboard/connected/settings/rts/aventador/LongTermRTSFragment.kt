/*
 * Shows long-term trip statistics from a view model shared with the hosting activity, and lets the
 * user reset them. When the screen's view is created, the long-term trip list is read once: if it
 * has entries, the first one fills the rows and any row with no value is hidden; if it is empty,
 * every row shows a greyed-out placeholder. The reset button asks the view model to reset. A
 * result that arrives after the view was created opens a success or error dialog, and on success
 * the screen is left. The view binding exists only between onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentLongTermRtsBinding
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LongTermRTSFragment : Hilt_LongTermRTSFragment() {
    /**
     * Backing field for the binding: set in onCreateView and cleared in onDestroyView, so it is
     * null whenever no view exists.
     */
    private var _binding: FragmentLongTermRtsBinding? = null
    /**
     * Throws if used while no view exists, such as after onDestroyView or inside a callback that
     * runs after the view is gone.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so the trip data and the reset result outlive this fragment and are
     * shared with other fragments of the same activity.
     */
    private val rtsViewModel: NewRTSViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("rts", "long_term_screen")
        _binding = FragmentLongTermRtsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value is read once rather than observed, so later changes to longTermTrip do not
        // update this screen. If the value is null, neither branch runs and the rows keep their
        // layout defaults.
        rtsViewModel.longTermTrip.value?.let { lt ->
            if (lt.isNotEmpty()) {
                // Only the first entry is shown; any further entries are ignored.
                lt.first().run {
                    binding.space.visibility = View.VISIBLE
                    // Replaces the *date* placeholder with timeStamp, or with nothing when it is
                    // null.
                    binding.titleStatistics.label = translateKey("rts_long_term_date").replace("*date*", timeStamp?.toString().orEmpty())
                    // Each metric follows the same rule: a null or empty value hides the whole
                    // row. Distance, speed and fuel consumption are lowercased, so "120 KM" shows
                    // as "120 km". Travel time and electric consumption are shown unchanged.
                    if (!mileage.isNullOrEmpty()) {
                        binding.travelDistanceValue.label = mileage?.lowercase()
                    } else binding.travelDistance.gone()
                    if (!averageSpeed.isNullOrEmpty()) {
                        binding.averageSpeedValue.label = averageSpeed?.lowercase()
                    } else binding.averageSpeed.gone()
                    if (!travelTime.isNullOrEmpty()) {
                        binding.travelTimeValue.label = travelTime
                    } else binding.travelTime.gone()
                    if (!averageFuelConsumption.isNullOrEmpty()) {
                        binding.fuelConsumptionValue.label = averageFuelConsumption?.lowercase()
                    } else binding.fuelConsumption.gone()
                    if (!averageElectricEngineConsumption.isNullOrEmpty()) {
                        binding.electricConsumptionValue.label = averageElectricEngineConsumption
                    } else binding.electricConsumption.gone()
                }
            } else {
                // No long-term data yet: show placeholders in the disabled colour
                binding.travelDistanceTitle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.travelDistanceValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                // Each placeholder value is set to "_" after its colour is set.
                binding.travelDistanceValue.label = "_"

                binding.averageSpeedTitle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.averageSpeedValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.averageSpeedValue.label = "_"

                binding.travelTimeTitle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.travelTimeValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.travelTimeValue.label = "_"

                binding.fuelConsumptionTitle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.fuelConsumptionValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.fuelConsumptionValue.label = "_"

                binding.electricConsumptionTitle.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.electricConsumptionValue.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.operation_button_disabled
                    )
                )
                binding.electricConsumptionValue.label = "_"

                binding.subtitle.label = translateKey("rts_long_term_empty_subtitle")
                // With no data there is nothing to reset, so the reset area and the spacer are
                // hidden.
                binding.resetLayout.visibility = View.GONE
                binding.space.visibility = View.GONE
            }
        }

        // The LiveData is activity-scoped, so a new observer receives the latest value.
        // A value already present when this view is created is skipped.
        val staleResult = rtsViewModel.resetResult.value
        rtsViewModel.resetResult.observe(viewLifecycleOwner) { result ->
            if (result === staleResult) return@observe
            // The check above compares by identity, so a newly emitted result still opens a dialog
            // even when it equals the stale one. Only the second component, the success flag, is
            // used.
            val (_, success) = result
            InfoDialog.Builder(
                DialogTitleConfig(
                    if (success) "long_terms_request_success_title" else "GENERIC_ERROR",
                    32.sp
                )
            ).apply {
                // On success, both confirming and closing from the toolbar call onBackPressed to
                // leave the screen. Confirming also dismisses the dialog first.
                if (success) {
                    this.setSubtitle(
                        DialogSubtitleConfig(
                            "long_terms_request_success_description",
                            marginTop = 16.dp
                        )
                    ).showToolbarSeparator().onToolbarDismiss {
                        requireActivity().onBackPressed()
                    }.onConfirm { dismiss ->
                        dismiss()
                        requireActivity().onBackPressed()
                    }
                } else {
                    // On failure, the dialog only closes and the screen stays open, so the user
                    // can press reset again. The toolbar dismiss handler adds no action of its
                    // own.
                    this.showToolbarSeparator().onToolbarDismiss {
                    }.onConfirm { dismiss ->
                        dismiss()
                    }
                }
            }.show(childFragmentManager)
        }

        binding.btnReset.text = translateKey("rts_reset")

        // Each tap logs an analytics action and then requests the reset. The outcome comes back
        // only through the resetResult observer above.
        binding.btnReset.setOnClickListener {
            FirebaseUtils.sendAction("rts_service_reset_all_data")
            rtsViewModel.resetLongRTS()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here so that it no longer
        // holds on to destroyed views.
        _binding = null
    }
}
