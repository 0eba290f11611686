/*
 * Builds the connected-car connectivity settings screen. It reads car data and service state from
 * the activity-scoped ConnectedDashboardViewModel to show or hide the PIN settings and remote trip
 * statistics entries, and sends taps to navigation destinations or NewRTSActivity. Disconnecting
 * runs as confirmation dialog, then showDisconnectLoading, then
 * dashboardViewModel.disconnectCar(). The result comes back through the disconnectCar LiveData
 * observer. On success the loading dialog is switched to a success state whose callbacks call
 * goToHP; on failure the dialog is dismissed and an error dialog is shown. loadingDialogFragment
 * is the state shared by the click handler, the observer and goToHP.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.OperationStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.ServiceOperationDialogFragment
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSActivity
import qualaza.lamborghini.databinding.FragmentDashboardSettingsConnectivityBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardSettingsConnectivityFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: FragmentDashboardSettingsConnectivityBinding
    /**
     * Scoped to the activity, so car data and the disconnect result are shared with other
     * fragments of the same activity and outlive this fragment's view.
     */
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    /**
     * Stays null until the user first confirms a disconnect; it keeps the latest loading dialog so
     * the observer can reload it and goToHP can dismiss it.
     */
    private var loadingDialogFragment: ServiceOperationDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDashboardSettingsConnectivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivToolbarIcon.setOnClickListener { findNavController().popBackStack() }
        binding.tvToolbarTitle.label = "dashboard_settings_connectivity"



        // The PIN entry is visible only when the car model reports hasSPIN().
        binding.settingsConnectivityPinSettings.visibility = if(dashboardViewModel.carModel.hasSPIN()) View.VISIBLE else View.GONE

        binding.settingsConnectivityPinSettings.setOnClickListener {
            findNavController().navigate(
                DashboardSettingsConnectivityFragmentDirections.actionDashboardSettingsConnectivityFragmentToDashboardSettingsPinSettingsFragment()
            )
        }

        // The click listener is set again on every emission, so a tap navigates with the latest
        // list. Before the first emission there is no listener, and while the value is null a tap
        // does nothing.
        dashboardViewModel.qualaZaServices.observe(viewLifecycleOwner) { carServices ->
            binding.settingsConnectivityAvailableServices.setOnClickListener {
                carServices?.let {
                    findNavController().navigate(
                        DashboardSettingsConnectivityFragmentDirections.actionDashboardSettingsConnectivityFragmentToServicesListFragment(
                            it.toTypedArray()
                        )
                    )
                }
            }
        }

        // Checked once per view creation, so the RTS entry does not change until the view is
        // rebuilt.
        if (dashboardViewModel.isRTSEnabled()) {
            binding.settingsConnectivityRemoteTripStatistics.show()
            binding.settingsConnectivityRemoteTripStatistics.setOnClickListener {
                FirebaseUtils.sendEventMethod(QualaZaServiceType.RTS.serviceId, "open_rts_from_settings")
                // If the production year is not loaded yet, the tap returns early, but only after
                // the analytics event has already been sent.
                val productionYear = dashboardViewModel.carInformation.value?.vehicle?.productionYear
                    ?: return@setOnClickListener
                // The last argument is true only for AVENTADOR or URUS_MY25.
                val intent  = NewRTSActivity.newIntent(

                    requireActivity(),
                    dashboardViewModel.vin,
                    (productionYear.toInt()),
                    dashboardViewModel.carModel == CarModel.AVENTADOR || dashboardViewModel.carModel == CarModel.URUS_MY25
                )
                startActivity(intent)
            }
        } else {
            binding.settingsConnectivityRemoteTripStatistics.gone()
        }

        // Content is read through getContentIfNotHandled, so an event that was already consumed
        // yields null and is skipped.
        dashboardViewModel.disconnectCar.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { share ->
                if (share) {
                    FirebaseUtils.sendAction("disconnect_success")
                    dashboardViewModel.resetPrivacyRead()
                    // If the loading dialog is missing or not visible, no success state is shown
                    // and the activity is finished straight away.
                    if(loadingDialogFragment != null && loadingDialogFragment!!.isVisible)
                        loadingDialogFragment?.reloadUI(
                            OperationStatus(
                                QualaZaServiceType.UNKNOWN,
                                toActivate = false,
                                status = Result.Success(true)
                            ),
                            {goToHP()},
                            {goToHP()},
                            "connected_car_disconnect_title_warning".translateKey(),
                            "connected_car_disconnect_confir_snack".translateKey()
                                .replace("*car*",dashboardViewModel.carInformation.value?.vehicle?.model ?: "")
                        )

                    else
                        goToHP()
                } else {
                    // On failure the pending loading dialog is dismissed first, so the error
                    // dialog does not sit under it.
                    loadingDialogFragment?.dismiss()
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setSubtitle(
                            "connected_car_disconnect_title".translateKey().replace("*car*",dashboardViewModel.carInformation.value?.vehicle?.model ?: "")
                        )
                        .setTitle("gen_error")
                        .setToolbar()
                        .setFirstButton(
                            "button_ok".translateKey(),
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }
            }
        }
        binding.settingsConnectivityDisconnect.setOnClickListener {
            FirebaseUtils.sendAction("disconnect_click")
            // The VTS variant of the message is chosen when isCarSupportVTS() is true. The *car*
            // placeholder becomes the vehicle model, or an empty string while car information is
            // not loaded.
            val message = (if(dashboardViewModel.isCarSupportVTS()) "connected_car_disconnect_message_vts" else "connected_car_disconnect_message").translateKey()
            val bodyMessage = message.replace("*car*",dashboardViewModel.carInformation.value?.vehicle?.model ?: "")
            FullScreenDialog
                .Builder(requireContext())
                .setActivity(requireActivity())
                .setTitle("connected_car_disconnect_title_warning")
                .setSubtitle(bodyMessage)
                .setToolbar()
                .setFirstButton(
                    "btn_yes_thanks".translateKey(),
                ) { dialog, _ ->
                    dialog.dismiss()
                    // The loading dialog is created before the request starts, so the result
                    // observer has a dialog to reload or dismiss.
                    showDisconnectLoading()
                    dashboardViewModel.disconnectCar()
                }.setSecondButton(
                    buttonText = "btn_no_thanks".translateKey()
                ) { dialog, _ ->
                    dialog.dismiss()
                }.create().show()
        }
    }


    private fun showDisconnectLoading() {
        // Any earlier dialog is dismissed first, so repeated confirmations do not stack loading
        // dialogs.
        loadingDialogFragment?.dismiss()
        loadingDialogFragment =
            ServiceOperationDialogFragment.newInstance(
                "connected_car_disconnect_title_warning".translateKey(), "connected_car_disconnect_pending".translateKey().replace("*car*",dashboardViewModel.carInformation.value?.vehicle?.model ?: ""),
                OperationStatus(QualaZaServiceType.UNKNOWN, toActivate = false, status =  Result.Loading<Any>())
                ) { }
        // Shown on the activity's fragment manager and tagged with the class name.
        loadingDialogFragment?.show(requireActivity().supportFragmentManager, ServiceOperationDialogFragment::class.java.name)
    }


    /**
     * Used by both success callbacks and the no-dialog success path. It dismisses any loading
     * dialog before finishing the host activity.
     */
    private fun goToHP() {
        loadingDialogFragment?.dismiss()
        requireActivity().finish()
    }


}
