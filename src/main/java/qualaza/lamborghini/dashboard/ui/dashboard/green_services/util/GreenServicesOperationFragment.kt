/*
 * Lets the user confirm a remote battery charge and follows that request until it ends, then goes
 * back to the previous screen. Pressing confirm disables the button and calls startBatteryCharge
 * on the activity-scoped view model. The outcome comes back through the operationBattery LiveData,
 * which is observed with the view lifecycle: Loading shows the progress bar, Empty hides it, and
 * both Failed and Success pop the back stack. The binding exists only from onCreateView to
 * onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel.StatusEvent
import qualaza.lamborghini.databinding.FragmentLoadingGreenServicesBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import timber.log.Timber

class GreenServicesOperationFragment : LamboFragment() {

    private var _binding: FragmentLoadingGreenServicesBinding? = null
    /**
     * The !! throws if the view is accessed before onCreateView or after onDestroyView, so use
     * this only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * operationBattery state.
     */
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoadingGreenServicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Starts hidden and appears only once a Loading status arrives.
            progressBar.gone()

            btnConfirm.setOnClickListener {
                // Disabled first so repeated taps cannot start a second charge request. Nothing
                // here enables it again, because every terminal status leaves the screen.
                btnConfirm.isEnabled = false
                greenServicesViewModel.startBatteryCharge()
            }

            toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }

        // LiveData delivers its current value as soon as the view lifecycle is active, so a status
        // that is already set is handled right away.
        greenServicesViewModel.operationBattery.observe(viewLifecycleOwner) { statusEvent ->
            when (statusEvent) {
                is StatusEvent.Failed -> {
                    Timber.e("REMOTE BATTERY CHARGE -> Error Start Battery")
                    findNavController().popBackStack()
                }
                is StatusEvent.Loading -> {
                    binding.progressBar.show()
                    Timber.e("REMOTE BATTERY CHARGE -> LOADING")
                }
                is StatusEvent.Success -> {
                    Timber.e("REMOTE BATTERY CHARGE -> SUCCESS")
                    findNavController().popBackStack()
                }
                is StatusEvent.Empty -> {
                    binding.progressBar.gone()
                }
                is StatusEvent.ClimaActivationSuccess -> {}
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
