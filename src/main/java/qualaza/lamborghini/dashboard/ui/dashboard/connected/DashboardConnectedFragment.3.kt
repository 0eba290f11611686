package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.view.View
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import qualaza.lamborghini.databinding.LayoutConnectedDashboardServicesBinding
import qualaza.lamborghini.native_widget.vsr.NativeWidgetQuickType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardConnectedFragment : Hilt_DashboardConnectedFragment() {

    /**
     * Every use goes through a safe call, so the updates do nothing when this binding is null.
     */
    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null
    private var warnings: List<WarningUI>? = null

    private fun setUpBoardDiariesWidget() {

        // Any one of these hides the whole widget: no service state, service disabled,
        // unavailable, privacy mode, or the car connection in full privacy.
        if (dashboardViewModel.boardDiariesService.value == null || !dashboardViewModel.boardDiariesService.value!!.isEnabled
            || dashboardViewModel.boardDiariesService.value!!.status == QualaZaServiceStatus.UNAVAILABLE
            || dashboardViewModel.boardDiariesService.value!!.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
            || dashboardViewModel.connectionWithCarStatus.value == CarConnectionStatus.FULL_PRIVACY
        ) {
            binding.boardDiariesWidget.gone()
            return
        }


        binding.boardDiariesWidget.show()
        binding.boardDiariesWidget.setCarName(dashboardViewModel.carName)
        // A null trip list or null selection falls back to an empty list. The second flag is true
        // only when diaries exist and are non-empty.
        binding.boardDiariesWidget.setTrips(
            dashboardViewModel.bdTrips.value ?: listOf(),
            dashboardViewModel.boardDiaries.value?.isNotEmpty() == true,
            dashboardViewModel.userLengthSystem,
            dashboardViewModel.selectedTrips.value?.map { it.id } ?: listOf(),
        )
        // The activation layout is hidden on every setup, so it does not stay visible from an
        // earlier state.
        binding.boardDiariesWidget.binding.layoutActivateTracking.gone()

        if (dashboardViewModel.bdTrips.value?.isEmpty() == true &&
            dashboardViewModel.boardDiariesService.value?.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
        ) {
            binding.boardDiariesWidget.binding.bdTripsTitle.setLabel(
                translateKey("bd_enable_tracking_dashboard_title").replace("*car*", carModelName)
            )
            binding.boardDiariesWidget.binding.bdTripsTitle.show()
            binding.boardDiariesWidget.binding.layoutActivateTracking.show()
        }
    }

    private fun setUpVSRWidgetAndWarnings() {

        // While VSR is loading, the warnings shimmer runs and the rotation widget is shown in its
        // loading state. Once loaded, the shimmer is stopped before any content is shown.
        if (dashboardViewModel.isVSRNotLoading()) {
            bindingConnectedDashboardServices?.shimmerWarning?.stopShimmer()
            bindingConnectedDashboardServices?.layoutWrningsLoading?.visibility = View.GONE

            val warningList = dashboardViewModel.warnings.value ?: listOf()
            if (warningList.isNotEmpty()) {
                showWarnings(warningList)
                // Only a non-empty list is stored, so an empty result leaves the previous value of
                // warnings unchanged.
                warnings = warningList
            } else {
                bindingConnectedDashboardServices?.txtWarnings?.gone()
            }

            // The rotation widget appears only when a VSR state exists.
            if (dashboardViewModel.vsrState.value != null) {
                bindingConnectedDashboardServices?.phoneRotationWidget?.setRotateWidget(
                    carModelName
                )
                bindingConnectedDashboardServices?.phoneRotationWidget?.show()
            } else {
                bindingConnectedDashboardServices?.phoneRotationWidget?.gone()
            }
        } else {
            bindingConnectedDashboardServices?.layoutWrningsLoading?.visibility = View.VISIBLE
            bindingConnectedDashboardServices?.shimmerWarning?.startShimmer()
            bindingConnectedDashboardServices?.phoneRotationWidget?.visibility = View.VISIBLE
            bindingConnectedDashboardServices?.phoneRotationWidget?.setLoading()
        }
    }

    // Runs the quick action requested from the home screen widget once the dashboard is ready
    private fun checkWidgetQuickAction() {
        // Both events are consumed once. A false ready event leaves the widget quick action
        // pending, so it can still run on a later true event.
        dashboardViewModel.dashboardReady.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (it) {
                    dashboardViewModel.clickQuickActionFromWidget?.getContentIfNotHandled()
                        ?.let { nativeWidgetQuickType ->
                            when (nativeWidgetQuickType) {
                                // Each quick action runs through performClick, so it takes the
                                // same path as a user tap. It only runs when the service state
                                // exists and is not UNAVAILABLE. RLU does not check isEnabled,
                                // while RHF, CLIMA and RAH do.
                                NativeWidgetQuickType.RLU -> {
                                    if (dashboardViewModel.rluState.value != null && dashboardViewModel.rluState.value?.status != QualaZaServiceStatus.UNAVAILABLE) {
                                        binding.baseDashboard.btnRLU.performClick()
                                    }
                                }
                                NativeWidgetQuickType.RHF -> {
                                    if (dashboardViewModel.rhfState.value != null && dashboardViewModel.rhfState.value?.isEnabled == true && dashboardViewModel.rhfState.value?.status != QualaZaServiceStatus.UNAVAILABLE) {
                                        binding.baseDashboard.btnRHF.performClick()
                                    }
                                }
                                NativeWidgetQuickType.CLIMA -> {
                                    if (dashboardViewModel.remotePreTripClimatizazion.value != null && dashboardViewModel.remotePreTripClimatizazion.value!!.isEnabled && dashboardViewModel.remotePreTripClimatizazion.value?.status != QualaZaServiceStatus.UNAVAILABLE) {
                                        binding.baseDashboard.btnClimaQuick.performClick()
                                    }
                                }
                                NativeWidgetQuickType.RAH -> {
                                    if (dashboardViewModel.rahState.value != null && dashboardViewModel.rahState.value?.isEnabled == true && dashboardViewModel.rahState.value?.status != QualaZaServiceStatus.UNAVAILABLE) {
                                        // RAH also requires the quick action flag. When it is off,
                                        // the pending action is dropped without a click.
                                        if (dashboardViewModel.rahState.value?.isQuickActionEnabled == true) {
                                            binding.baseDashboard.btnRAHQuick.performClick()
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                }
            }
        }
    }

    private fun updateQuickRluButton(rluActived: Boolean?) {
        // With an expired license or privacy mode, the button shows the expired icon and a tap
        // opens an alert instead of toggling the service.
        if (dashboardViewModel.rluState.value?.status == QualaZaServiceStatus.LICENSE_EXPIRED
            || dashboardViewModel.rluState.value?.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
        ) {
            binding.baseDashboard.btnRLU.setBackgroundResource(R.drawable.ic_quick_action_car_unlocked_expired)
            binding.baseDashboard.btnRLU.setOnClickListener {
                showServicePrivacyAlert("rh_title", dashboardViewModel.rluState.value?.status!!)
            }
        } else if (rluActived != null) {
            setServiceStatus(
                if (rluActived) QualaZaServiceStatus.ON else QualaZaServiceStatus.OFF, binding.baseDashboard.btnRLU,
                R.drawable.ic_quick_action_car_locked,
                R.drawable.ic_quick_action_car_unlocked
            )
        } else {
            binding.baseDashboard.btnRLU.gone()
        }
    }

    private fun goToE2ENavigation(launchInFirstMile: Boolean, launchInPOIList: Boolean) {
        // Outside the first mile, the in-app E2E map opens, with an empty string used when the car
        // address is unknown.
        if (!launchInFirstMile) {
            val action =
                DashboardConnectedFragmentDirections.actionDashboardFragmentToE2EMapFragment(
                    dashboardViewModel.vin, 
                    dashboardViewModel.carAdress.value ?: "",
                    launchInFirstMile, launchInPOIList
                )
            findNavController().navigate(action)
        } else {
            // In the first mile, external navigation and the analytics event happen only when the
            // car position has both coordinates. Otherwise nothing happens.
            dashboardViewModel.carFinder.value?.let {
                val latitude = dashboardViewModel.carFinder.value?.carPosition?.latitude
                val longitude = dashboardViewModel.carFinder.value?.carPosition?.longitude
                if (latitude != null && longitude != null) {
                    MapUtils.startGoogleMapsNavigation(
                        requireActivity(),
                        latitude, longitude, dashboardViewModel.carAdress.value
                    )
                    FirebaseUtils.sendAction(
                        "start_e2e_navigation",
                        serviceId = QualaZaServiceType.CAR_FINDER.serviceId
                    )
                }
            }
        }
    }
}
