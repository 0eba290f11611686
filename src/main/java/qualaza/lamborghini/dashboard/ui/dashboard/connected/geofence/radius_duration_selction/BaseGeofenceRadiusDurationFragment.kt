/*
 * Provides the shared screen for choosing a geofence radius and duration over a map, leaving all
 * map drawing to subclasses through four abstract hooks. The view binding lives from onCreateView
 * to onDestroyView. onViewCreated wires two SixButton rows to a view model scoped to the
 * geofenceActivation navigation graph, so a selection is kept across that graph's screens. Preset
 * presses go straight to setRange or setDuration; custom presses open an OperationCustomPicker
 * whose callback turns the picked digits into a custom value. Activation results arrive as
 * one-shot events that open an operation dialog, which can retry or return to the dashboard.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.radius_duration_selction

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationCustomPicker
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.BaseOperationFragment
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel
import qualaza.lamborghini.dashboard.util.OperationUtils
import qualaza.lamborghini.databinding.FragmentGeofenceRadiusDurationSelectionBinding
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseGeofenceRadiusDurationFragment : BaseOperationFragment() {
    private var _binding: FragmentGeofenceRadiusDurationSelectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so listeners and observers must
     * only touch it while the view exists.
     */
    protected val binding get() = _binding!!
    private val carInformationViewModel: CarInformationViewModel by activityViewModels()

    /**
     * The instance is shared with the other fragments of the geofenceActivation graph, while
     * carInformationViewModel is shared with the whole activity.
     */
    protected val viewModel: GeofenceActivationViewModel by navGraphViewModels(R.id.geofenceActivation) { defaultViewModelProviderFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("geofence", "geofence_selector")
        _binding = FragmentGeofenceRadiusDurationSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in a coroutine tied to the view lifecycle, so the steps are ordered. inflateMap
        // suspends before any marker is placed, and the selected-range observer is attached only
        // afterwards, so drawAreaOnMap is never called before the map is inflated.
        viewLifecycleOwner.lifecycleScope.launch {
            inflateMap()
            putMarker()
            // The user marker is skipped when no position is known.
            if (viewModel.currentUserPosition != null) putUserMarkerOnMap(viewModel.currentUserPosition!!)
            viewModel.getSelectedRange()
                .observe(viewLifecycleOwner) { drawAreaOnMap(it) }
        }

        viewModel.getRangeValues().observe(viewLifecycleOwner) {
            binding.sbtGeofenceRange.setButtonsValue(it.toTypedArray())
        }

        viewModel.getRangeSuffix().observe(viewLifecycleOwner) {
            binding.sbtGeofenceRange.setButtonsSuffix(it.toTypedArray())
        }

        // Duration labels are set once from plain lists, unlike the range labels, which are
        // updated whenever their LiveData emits.
        binding.sbtGeofeceDuration.setButtonsValue(viewModel.durationsPrefix.toTypedArray())
        binding.sbtGeofeceDuration.setButtonsSuffix(viewModel.durationSuffix.toTypedArray())
        binding.sbtGeofeceDuration.setOnNormalPressedListener { _, i ->
            viewModel.setDuration(i)
        }
        binding.sbtGeofenceRange.setOnNormalPressedListener { _, i ->
            viewModel.setRange(i)
        }

        // The custom range listener is set again on each length-system emission, so the picker
        // always converts with the latest system. Before the first emission, this code sets no
        // custom range listener.
        viewModel.userLengthSystem.observe(viewLifecycleOwner) { lengthSystem ->
            binding.sbtGeofenceRange.setOnCustomButtonPressedListener {
                val list = OperationUtils.getValetGeofenceDistanceList(requireContext(), lengthSystem)
                setValueAndCustomButtonText(
                    "RANGE",
                    binding.sbtGeofenceRange,
                    list,
                    lengthSystem
                )
            }
        }
        binding.sbtGeofeceDuration.setOnCustomButtonPressedListener {
            val list = OperationUtils.getDurationsList(
                requireContext()
            )
            setValueAndCustomButtonText(
                "DURATION",
                binding.sbtGeofeceDuration,
                list
            )
        }
        binding.btnActivateGeofence.setOnClickListener {
            viewModel.enableGeonfence()
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack(R.id.dashboardConnectedFragment, false)
        }

        viewModel.operationServiceStatus.observe(viewLifecycleOwner) {
            // The event yields its content only once and null after that, so re-observing it, for
            // example after the view is recreated, does not show the dialog again.
            val subscriptionUpdateStatus = it.getContentIfNotHandled()
            if (subscriptionUpdateStatus != null) {
                // The first action retries activation and the second leaves to the dashboard.
                showOperationDialogFragment(
                    subscriptionUpdateStatus,
                    { viewModel.enableGeonfence() },
                    { findNavController().popBackStack(R.id.dashboardConnectedFragment, false) }
                )
            }
        }
    }

    abstract fun putMarker()
    abstract suspend fun inflateMap()
    abstract fun putUserMarkerOnMap(location: Location)
    abstract fun drawAreaOnMap(range: Int)

    /**
     * type picks which view-model setter the picker result feeds. lengthSystem is used only for
     * "RANGE"; the duration path relies on its METRIC default.
     */
    private fun setValueAndCustomButtonText(
        type: String,
        button: SixButton,
        list: List<List<String>>,
        lengthSystem: LengthSystem = LengthSystem.METRIC
    ) {
        OperationCustomPicker(
            list,
            requireContext(),
            object : OperationCustomPicker.OperationCustomPickerInterface {
                override fun onLamborghiniPickerSelection(
                    units: Int?,
                    tens: Int?,
                    hundreds: Int?
                ) {
                    val chosen = OperationUtils.getValueAndSetCustomButton(
                        requireContext(), list, units, tens, hundreds
                    )
                    // Range uses only the tens digit, while duration uses all three digits. Each
                    // digit used is non-null asserted, so the picker must supply it. Any other
                    // type string updates only the button text.
                    when (type) {
                        "RANGE" -> {
                            viewModel.setCustomRange(
                                OperationUtils.getChooseDistance(
                                    requireContext(), tens!!, lengthSystem
                                )
                            )
                        }
                        "DURATION" -> viewModel.setCustomDuration(
                            OperationUtils.getChooseDuration(
                                requireContext(), units!!, tens!!, hundreds!!
                            )
                        )
                    }
                    button.setCustomButtonText(
                        chosen
                    )
                }
            },
            type,
            if (carInformationViewModel.isNewModelYear()) 30 else 1
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
