/*
 * Lets the user pick a remote heating duration from a resource list of preset minute values and
 * start heating once the spin validation flow calls back. onCreate reads the presets before any
 * view exists. A six-button selector shows them as numbers with minute or hour suffixes, and each
 * press stores the chosen preset in currentTime. Activating hands the entered value and
 * currentTime to the activity-scoped view model, then navigates to the safety screen with the
 * horizontal-mode flag.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.widgets.LamboButton
import qualaza.lamborghini.widgets.LamboToolbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RemoteHeatingTimeFragment : Hilt_RemoteHeatingTimeFragment() {
    private val viewModel: RemoteHeatingViewModel by activityViewModels()
    private val args: RemoteHeatingTimeFragmentArgs by navArgs()
    private val carInfoViewModel: CarInformationViewModel by activityViewModels()
    /**
     * Set in onCreate and read by button index, including index 5, so the resource array needs at
     * least six entries.
     */
    private lateinit var fixedTimes: List<Int>

    private var isInHorizontalMode: Boolean = false
    /**
     * Starts at the first preset, so activating without any press still sends a duration.
     */
    private var currentTime: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInHorizontalMode = args.horizontalMode
        fixedTimes = requireContext().resources
            .getIntArray(R.array.six_button_speed_minutes)
            .toList()
        currentTime = fixedTimes[0]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setScreenView("remote_heating", "remote_heating_time")
        return inflater.inflate(R.layout.fragment_remote_heating_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back finishes the whole host activity instead of popping this fragment.
        view.findViewById<LamboToolbar>(R.id.toolbar).setNavigationOnClickListener { requireActivity().finish() }

        view.findViewById<LamboButton>(R.id.btnRAHActivate).setOnClickListener {
            // The view model update and navigation run only when the validation flow invokes this
            // callback.
            showSpinVerificationDialog{
                viewModel.updateRAHQuickResult(it, currentTime)
                findNavController().navigate(
                    RemoteHeatingTimeFragmentDirections.actionDashboardConnectedFragmentToRemoteHeatingSafetyFragment(isInHorizontalMode)
                )
            }
        }

        view.findViewById<SixButton>(R.id.sixButtonTimeSelector).also { six ->
            six.setHasCustomButton(false)
            // Values under 60 show as minutes. Larger ones go through UnitManager.fromMinToHours,
            // and toInt drops any fractional part.
            six.setButtonsValue(fixedTimes.map{
                if (it < 60) it.toString()
                else UnitManager.fromMinToHours(it).toInt().toString()
            }.toTypedArray())
            six.setButtonsSuffix(fixedTimes.map {
                // The suffix uses the same 60-minute split, and the plural form is chosen by the
                // same truncated hour count.
                if (it < 60) "mode_on_minute".translateKey()
                else resources.getQuantityString(R.plurals.time, UnitManager.fromMinToHours(it).toInt()).translateKey()
            }.toTypedArray())
            six.setOnNormalPressedListener(object : SixButton.OnButtonPressedListener {
                override fun onButtonPressed(text: String, index: Int) {
                    // The button index maps straight into fixedTimes, so button order must match
                    // the resource order.
                    currentTime = fixedTimes[index]
                }
            })
            // The custom button maps to the sixth preset time
            six.setOnCustomButtonPressedListener { currentTime = fixedTimes[5] }
        }
    }

    private fun showSpinVerificationDialog(onSpinInserted: (String) -> Unit) {
        // The let runs even when no vehicle is loaded, passing null model and path to the flow.
        carInfoViewModel.carInformation.value?.vehicle.let { currentCar ->
            BiometricFlowsHandler(
                this,
                BiometricEntryPoint.QUICK_ACTIONS,
                viewModel.vin,
                currentCar?.model,
                currentCar?.path,
                resources.configuration.orientation
            ).startSpinValidationFlow(onSpinValidated = onSpinInserted)
        }
    }
}
