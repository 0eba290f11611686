/*
 * Runs the shared valet-alert setup screen, where the user picks a geofence radius and a speed
 * limit and map drawing is left to subclasses. The nav-graph-scoped ValetAlertViewModel supplies
 * the button labels and the selected range, and it receives button presses and custom picker
 * choices back. After the map is inflated, the fragment copies the user position from the
 * activity-scoped dashboard view model, places a marker, and only then starts observing the
 * selected range. The activate button asks the view model to send the alert, and each resulting
 * status opens a dialog that resends on error or navigates up on success.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert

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
import qualaza.lamborghini.core.model.network.LocationEntity
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationCustomPicker
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.BaseOperationFragment
import qualaza.lamborghini.dashboard.util.OperationUtils
import qualaza.lamborghini.databinding.ValetAlertBaseBinding
import kotlinx.coroutines.launch

abstract class BaseValetAlertFragment : BaseOperationFragment() {

    private lateinit var binding: ValetAlertBaseBinding

    /**
     * Scoped to the valetActivation navigation graph, so the destinations of that graph share one
     * instance and its selections.
     */
    protected val valetAlertViewModel: ValetAlertViewModel by navGraphViewModels(R.id.valetActivation) { defaultViewModelProviderFactory }

    private val dashboardViewModel : ConnectedDashboardViewModel by activityViewModels()

    /**
     * Holds the last radius passed to onRangeSelected. It starts at 0, so the circle drawn right
     * after the map loads has zero radius until a range arrives.
     */
    private var currentRange : Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("valet_alert", "valet_alert_selector")
        // The binding is created with attachToRoot false because the fragment attaches the
        // returned root itself. The listeners below read this field later.
        binding = ValetAlertBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // inflateMap suspends, so the marker and circle calls in this block wait until it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            inflateMap()

            // Without a dashboard position, userLocation keeps whatever value the view model
            // already holds, and only the marker is placed with no circle.
            if (dashboardViewModel.currentUserPosition != null) {
                valetAlertViewModel.userLocation = LocationEntity(
                        latitude = dashboardViewModel.currentUserPosition!!.latitude,
                        longitude = dashboardViewModel.currentUserPosition!!.longitude
                    )
                putMarker()
                drawCircleOnMap(currentRange)
            } else {
                putMarker()
            }

            // This observer is registered after inflateMap returns, so onRangeSelected never draws
            // on a map that is not yet inflated.
            valetAlertViewModel.selectedRange.observe(viewLifecycleOwner) { onRangeSelected(it) }
        }

        valetAlertViewModel.rangeValues.observe(viewLifecycleOwner) { rangeValues ->
            binding.sixButtonRange.setButtonsValue(rangeValues.toTypedArray())
        }

        valetAlertViewModel.rangeSuffix.observe(viewLifecycleOwner) { rangeSuffix ->
            binding.sixButtonRange.setButtonsSuffix(rangeSuffix.toTypedArray())
        }

        valetAlertViewModel.speedsValue.observe(viewLifecycleOwner) { speedValues ->
            binding.sixButtonRangeSpeed.setButtonsValue(speedValues.toTypedArray())
        }

        valetAlertViewModel.speedSuffix.observe(viewLifecycleOwner) { speedSuffix ->
            binding.sixButtonRangeSpeed.setButtonsSuffix(speedSuffix.toTypedArray())
        }


        // Preset buttons report only their index, and the view model turns the position into a
        // value.
        binding.sixButtonRange.setOnNormalPressedListener(object : SixButton.OnButtonPressedListener {
            override fun onButtonPressed(text: String, position: Int) {
                valetAlertViewModel.setRange(position)
            }
        })

        binding.sixButtonRangeSpeed.setOnNormalPressedListener(object : SixButton.OnButtonPressedListener {
            override fun onButtonPressed(text: String, position: Int) {
                valetAlertViewModel.setSpeed(position)
            }
        })

        // The range picker gets the user's length system. The speed picker below relies on the
        // METRIC default of setValueAndCustomButtonText.
        binding.sixButtonRange.setOnCustomButtonPressedListener {
            setValueAndCustomButtonText(
                "RANGE",
                binding.sixButtonRange,
                OperationUtils.getValetGeofenceDistanceList(requireContext(), valetAlertViewModel.userLengthSystem),
                valetAlertViewModel.userLengthSystem)
        }

        binding.sixButtonRangeSpeed.setOnCustomButtonPressedListener {
            setValueAndCustomButtonText(
                "SPEED",
                binding.sixButtonRangeSpeed,
                OperationUtils.getSpeedAlertSpeedList(requireContext(), valetAlertViewModel.userLengthSystem))
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.btnActiveValet.setOnClickListener {
            onSendDefinitionButtonPressed()
        }

        // Only content not yet handled opens a dialog. The dialog's error action calls
        // onSendDefinitionButtonPressed again, which retries the activation.
        valetAlertViewModel.operationServiceStatus.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                showOperationDialogFragment(
                    operationStatus = it,
                    onError = { onSendDefinitionButtonPressed() },
                    onSuccess = { findNavController().navigateUp() }
                )
            }
        }

    }

    /**
     * Stores the radius, redraws the circle and refreshes the label. The label formats the number
     * without converting it and pads it with spaces on both sides.
     */
    fun onRangeSelected(radius: Int) {
        currentRange = radius
        drawCircleOnMap(radius)

        binding.tvRangeDistance.text = " " + UnitManager.getMetricOrImperialDistanceWithoutConversion(
            length = currentRange.toDouble(),
            lengthSystem = valetAlertViewModel.userLengthSystem
        ) + " " + UnitManager.getCorrectLengthSystemSuffix(radius, valetAlertViewModel.userLengthSystem) + " "
    }

    fun onSendDefinitionButtonPressed() {
        valetAlertViewModel.activateValetAlert()
    }


    /**
     * type chooses the view model setter: "SPEED" sets a custom speed and "RANGE" sets a custom
     * range. Any other string only updates the button text.
     */
    private fun setValueAndCustomButtonText(type: String, button: SixButton, list: List<List<String>>, lengthSystem: LengthSystem = LengthSystem.METRIC) {
        OperationCustomPicker(list, requireContext(), object : OperationCustomPicker.OperationCustomPickerInterface {
            override fun onLamborghiniPickerSelection(selectedSlot: Int?, newSelectedIndex: Int?, count: Int?) {
                val text = OperationUtils.getValueAndSetCustomButton(requireContext(), list, selectedSlot, newSelectedIndex, count)
                if (type == "SPEED") {
                    valetAlertViewModel.setCustomSpeed(OperationUtils.getChooseSpeed(requireContext(), newSelectedIndex!!))
                } else if (type == "RANGE") {
                    // The picker index becomes an integer distance in the given length system, and
                    // that distance is stored as the custom range.
                    val rawString: Int = OperationUtils.getChooseDistance(requireContext(), newSelectedIndex!!, lengthSystem)
                    valetAlertViewModel.setCustomRange(rawString)

                    onRangeSelected(this@BaseValetAlertFragment.currentRange)
                }
                // The button text comes from getValueAndSetCustomButton for every type, including
                // strings that match no branch.
                button.setCustomButtonText(text)
            }
        }, type, 0)
    }

    /**
     * Subclasses provide the map, and this call must finish before putMarker and drawCircleOnMap
     * run.
     */
    abstract suspend fun inflateMap()
    abstract fun drawCircleOnMap(range: Int)
    abstract fun defineZoomAfterRangeSelection(mRadius: Int)
    abstract fun putMarker()
}
