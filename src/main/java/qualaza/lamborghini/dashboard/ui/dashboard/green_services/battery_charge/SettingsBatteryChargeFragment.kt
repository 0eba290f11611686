/*
 * Settings screen for turning automatic plug unlock on or off. The switch shows what the dashboard
 * view model's remote battery charge service reports. Taps go to the green services view model,
 * and its operation plug status drives a progress bar and locks the layout while a request runs.
 * On failure it reverts the switch and shows an error dialog. Both view models are scoped to the
 * activity, so their state outlives this fragment's view.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.util.setComponentsEnabled
import qualaza.lamborghini.databinding.FragmentSettingsBatteryChargeBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

class SettingsBatteryChargeFragment : LamboFragment() {

    private var _binding: FragmentSettingsBatteryChargeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use sits in callbacks
     * tied to the view's lifetime.
     */
    private val binding get() = _binding!!
    private val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSettingsBatteryChargeBinding.inflate(inflater, container, false)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }

        // The switch has already toggled when the click listener runs, so the value sent is the
        // state the user asked for; it is undone only if the operation reports failure.
        binding.switchConnector.setOnClickListener {
            greenServicesViewModel.startPlugUnlock(binding.switchConnector.isChecked)
        }

        binding.tvSettingsTitleNotification.setOnClickListener {
            findNavController().navigate(
                SettingsBatteryChargeFragmentDirections.actionSettingsBatteryChargeFragmentToYourExperienceNotificationFragment2()
            )
        }
        // The switch is on when either AC or DC automatic plug unlock is allowed once
        dashboardViewModel.remoteBatteryChargeService.observe(viewLifecycleOwner) {
            // A null service value leaves the switch untouched, and a missing chargerSettings or
            // automaticPlugUnlockSettings counts as off, since null == true is false.
            it?.let {
                binding.switchConnector.isChecked =
                    it.chargerSettings?.automaticPlugUnlockSettings?.isACAllowedOnce == true ||
                            it.chargerSettings?.automaticPlugUnlockSettings?.isDCAllowedOnce == true
            }

        }
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed and never reach a
        // null binding.
        greenServicesViewModel.operationPlug.observe(viewLifecycleOwner) { myEvent ->
            when (myEvent) {
                is GreenServicesViewModel.StatusEvent.Loading -> {
                    binding.progressBar.show()
                    // Disabling every component in mainLay blocks further taps on the switch until
                    // another status re-enables it.
                    binding.mainLay.setComponentsEnabled(false)
                    binding.progressBar.show()
                }

                is GreenServicesViewModel.StatusEvent.Success -> {
                    binding.progressBar.gone()
                    greenServicesViewModel.resetStatusAllowPlug()
                    binding.mainLay.setComponentsEnabled(true)
                    greenServicesViewModel.resetStatusAllowPlug()
                }

                is GreenServicesViewModel.StatusEvent.Failed -> {
                    binding.progressBar.gone()
                    binding.mainLay.setComponentsEnabled(true)
                    // On failure the switch goes back to the state it had before the user's change.
                    binding.switchConnector.isChecked = !binding.switchConnector.isChecked
                    greenServicesViewModel.resetStatusAllowPlug()
                    // The title is a fixed string while the subtitle and button label come from
                    // translateKey; both the toolbar and the button only dismiss the dialog.
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(
                            requireActivity()
                        )
                        .setTitle("Plug UnLock")
                        .setToolbar()
                        .setSubtitle(translateKey("GENERIC_ERROR"))
                        .setToolbarOnClickDismiss { o, _ ->
                            o.dismiss()
                        }
                        .setBackIcon()
                        .setFirstButton(translateKey("ok_i_got_it")) { o, _ ->
                            o.dismiss()
                        }
                        .create().show()
                    greenServicesViewModel.resetStatusAllowPlug()
                }

                else -> {
                    // Any other status re-enables the layout but leaves the progress bar and
                    // switch as they are.
                    greenServicesViewModel.resetStatusAllowPlug()
                    binding.mainLay.setComponentsEnabled(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy while the fragment itself may stay on
        // the back stack.
        _binding = null
    }
}
