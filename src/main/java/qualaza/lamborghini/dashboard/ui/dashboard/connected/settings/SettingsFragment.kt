/*
 * Builds the connected dashboard's settings screen and wires each row to its destination. The back
 * arrow goes through the activity, edit-appearance uses the nav graph, and remove-car starts an
 * activity whose OK result closes the host. The caring row's visibility follows activity-scoped
 * LiveData, and the connectivity and legal rows appear only for a connectible car when the
 * dashboard view model allows the menu. The view binding is only valid between onCreateView and
 * onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.databinding.FragmentSettingsBinding
import qualaza.lamborghini.features.caring.create_ticket.CaringCreateTicketActivity
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.ui.garage.removecar.RemoveOwnershipActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy alive
     * while it sits on the back stack.
     */
    private var _binding: FragmentSettingsBinding? = null

    /**
     * Both view models are scoped to the host activity, so this screen shares their state with the
     * activity's other fragments.
     */
    private val caringTicketViewModel: CaringTicketViewModel by activityViewModels()
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    // Closes the hosting activity once the car has been removed
    private val activityRemoveResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Any other result code, such as a cancel, leaves the screen open.
                requireActivity().finish()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("settings", "settings")
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.tvToolbarTitle.label = translateKey("settings")
        binding.settingsEditDashboardAppearance.setOnClickListener {
            findNavController().navigate(SettingsFragmentDirections.actionSettingsFragmentToEditDashboardFragment())
        }

        binding.settingsRemoveCar.setOnClickListener {
            // The car information is read at click time and may be null if it has not loaded yet.
            activityRemoveResult.launch(
                RemoveOwnershipActivity.newIntent(
                    requireActivity(), true,
                    dashboardViewModel.carInformation.value
                )
            )
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched afterwards.
        caringTicketViewModel.showCaring.observe(viewLifecycleOwner) {
            // A null value leaves the row's current visibility as it is.
            it?.apply {
                if (it) {
                    binding.settingsCaring.show()
                } else {
                    binding.settingsCaring.gone()
                }
            }
        }

        binding.settingsCaring.text = translateKey("caring_new_support_ticket")
        binding.settingsCaring.setOnClickListener {
            FirebaseUtils.sendDynamicAction("ep_caring_car_dashboard")
            val intent = Intent(requireActivity(), CaringCreateTicketActivity::class.java)
            intent.putExtra("isFromSettingsDashboard", true)
            // This is null when the car information is not loaded, because of the safe call.
            intent.putExtra(
                "qualaZa",
                dashboardViewModel.carInformation.value?.vehicle
            )
            startActivity(intent)
        }

        // This is read once rather than observed, so later changes to carInformation or
        // showSettingsMenu only apply when the view is recreated. For example, a connectible car
        // with showSettingsMenu false hides both rows.
        val carInfo = dashboardViewModel.carInformation.value
        if (carInfo?.isConnectible() == true && dashboardViewModel.showSettingsMenu) {
            listOf(binding.settingsConnectivity, binding.settingsLegalAndTerms).forEach {
                it.visibility = View.VISIBLE
            }

            binding.settingsConnectivity.setOnClickListener {
                findNavController().navigate(SettingsFragmentDirections.actionSettingsFragmentToNavigationDashboardSettingsConnectivity())
            }
            binding.settingsLegalAndTerms.setOnClickListener {
                findNavController().navigate(SettingsFragmentDirections.actionSettingsFragmentToNavigationDashboardSettingsLegalTerms())
            }
        } else {
            // Both rows are hidden explicitly, so the result does not depend on their visibility
            // in the layout.
            listOf(binding.settingsConnectivity, binding.settingsLegalAndTerms).forEach {
                it.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * This throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
}
