package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel
import qualaza.lamborghini.dashboard.pilopa.model.PilopaButtonStatus
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.LayoutConnectedDashboardServicesBinding
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentCallback
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.features.car_services.models.MarketplaceCallback
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardConnectedFragment : Hilt_DashboardConnectedFragment() {

    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null
    private var remoteHeatingDialog: DialogInteractions? = null
    private var timerData: String? = null
    private var warnings: List<WarningUI>? = null

    /**
     * These view models are scoped to the activity, so values set on them here remain readable
     * after navigating away from this fragment.
     */
    private val pilopaInfoViewModel: PilopaInfoViewModel by activityViewModels()
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()
    val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    private val args: DashboardConnectedFragmentArgs by navArgs()

    /**
     * Stays NOT_AVAILABLE until something assigns a reported status.
     */
    private var pilopaState: PilopaButtonStatus = PilopaButtonStatus.NOT_AVAILABLE

    private var forcedEnrollmentCallback: ForcedEnrollmentCallback = object : ForcedEnrollmentCallback {
        override fun onEnrollmentRequested(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                "select_content",
                hashMapOf("item_id" to "widget/force_enroll_dashboard")
            )
            enrollmentViewModel.setForceEnrollmentState(ForcedEnrollmentState.CAN_BE_REQUESTED)
            findNavController().navigate(
                DashboardConnectedFragmentDirections
                    .actionDashboardConnectedFragmentToNavigationForceEnrollment(showLaunchAnimation = false)
            )
            // Prefer the VIN, fall back to the order number when no VIN is known yet
            enrollmentViewModel.ownershipToEnroll = if (!ownership.vehicle?.vin.isNullOrEmpty()) {
                ownership.vehicle?.vin
            } else {
                ownership.orderNumber
            }
            enrollmentViewModel.isDashboardForceEnrollment = true
        }

        override fun onDiscoverMoreClicked(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                "select_content",
                hashMapOf("item_id" to "widget/force_enroll_discover_more_dashboard")
            )
            // Discover more opens the same destination, but marks enrollment as already requested
            // instead of requestable.
            enrollmentViewModel.setForceEnrollmentState(ForcedEnrollmentState.ALREADY_REQUESTED)
            findNavController().navigate(
                DashboardConnectedFragmentDirections
                    .actionDashboardConnectedFragmentToNavigationForceEnrollment(showLaunchAnimation = false)
            )
            // An empty VIN counts as missing just like null, so the order number is used in both
            // cases.
            enrollmentViewModel.ownershipToEnroll = if (!ownership.vehicle?.vin.isNullOrEmpty()) {
                ownership.vehicle?.vin
            } else {
                ownership.orderNumber
            }
            enrollmentViewModel.isDashboardForceEnrollment = true
        }
    }

    private val marketplaceCallback: MarketplaceCallback = object : MarketplaceCallback {
        override fun onRenewNowClicked(marketplaceTransaction: Transaction) {
            FirebaseUtils.sendEvent(
                "select_content",
                hashMapOf(
                    "item_id" to "widget/transaction_${marketplaceTransaction.transactionId}",
                    "content_type" to "widget_dashboard"
                )
            )
            onMarketplaceItemWidgetClicked(marketplaceTransaction)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        carModel = CarModel.from(args.modelType)
        // Both `!!` reads throw a NullPointerException when the navigation arguments lack carModel
        // or modelType, so opening this fragment requires both.
        carModelName = args.carModel!!
        carModelType = args.modelType!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the names used when this state is read back.
        outState.putString("carModelType", carModelType)
        outState.putString("vin", dashboardViewModel.vin)

        super.onSaveInstanceState(outState)
    }

    private fun startForcedEnrollmentFlow(ownership: Ownership, forcedEnrollmentState: ForcedEnrollmentState) {
        // State, target and dashboard flag are all set before navigating, so they are in place
        // when the enrollment screen opens.
        enrollmentViewModel.setForceEnrollmentState(forcedEnrollmentState)
        // An empty VIN counts as missing, so the order number is used instead.
        enrollmentViewModel.ownershipToEnroll = if (!ownership.vehicle?.vin.isNullOrEmpty()) {
            ownership.vehicle?.vin
        } else {
            ownership.orderNumber
        }
        enrollmentViewModel.isDashboardForceEnrollment = true
        findNavController().navigate(
            DashboardConnectedFragmentDirections
                .actionDashboardConnectedFragmentToNavigationForceEnrollment(showLaunchAnimation = false)
        )
    }

    private fun startManualEnrollmentFlow() {
        // Manual enrollment takes the VIN held by dashboardViewModel rather than one from an
        // ownership.
        findNavController().navigate(
            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToEnrollment(
                vin = dashboardViewModel.vin,
                modelType = carModelType,
                showLaunchAnimation = false
            )
        )
    }
}
