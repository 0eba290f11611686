/*
 * Drives the connected-car dashboard screen. It inflates a services panel into the base dashboard
 * layout, then subscribes to LiveData streams from the dashboard view model and three
 * activity-scoped view models, turning each service state into button visibility, subtitles and
 * click handlers. Two streams gate the rest: the loading event, whose false value runs
 * setUpDashboardStatus and the home-widget quick action, and connectionWithCarStatus, which
 * chooses between the connected, not-connected and error layouts; the last two hide buttons that
 * the per-service observers had shown. Most click handlers check privacy-disabled or
 * expired-licence status first, then canBePerformed, and only then navigate, open a dialog or ask
 * for the SPIN. The fields pilopaState, warnings and remoteHeatingDialog carry what observers
 * computed over to later clicks.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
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
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import com.google.firebase.analytics.FirebaseAnalytics
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.networking.receiver.ConnectivityWatcher
import qualaza.lamborghini.core.systemservices.SystemServiceStatus
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.ActivityQuickRemoteHeating
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.DialogVTSExpired
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListActivity
import qualaza.lamborghini.features.board_diaries.trip_detail.BDTripDetailActivity
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListActivity
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.native_widget.vsr.NativeWidgetQuickType
import android.content.pm.ActivityInfo
import android.location.Location
import android.widget.ImageView
import com.bumptech.glide.Glide
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationButtonWidget
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.databinding.FragmentDashboardBinding
import kotlin.jvm.internal.Ref
import qualaza.lamborghini.features.board_diaries.BoardDiariesDashboardWidget
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerBatteryModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.TimerClimaModel
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Date
import technology.cariad.cat.mbb.remotebatterycharge.ChargingStatus.ChargingState
import technology.cariad.cat.utility.measurement.TimeUnit
import timber.log.Timber
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.widgets.composables.dialogs.ConfirmationDialog
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogNegativeButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimatisationStatus
import technology.cariad.cat.utility.measurement.TemperatureUnit
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import androidx.compose.ui.unit.sp
import qualaza.lamborghini.core.utils.isPilopaPermissionGranted
import qualaza.lamborghini.core.utils.requestPilopaPermission
import qualaza.lamborghini.dashboard.pilopa.PilopaActivity
import qualaza.lamborghini.dashboard.pilopa.tutorial.PilopaTutorialActivity
import qualaza.lamborghini.features.car_services.utils.forcedEnrollmentBannerVisibilityLogic
import qualaza.lamborghini.features.car_services.widgets.CarServicesWidget
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog

/**
 * Hilt-injected fragment. onCreate reads the navigation arguments once per fragment instance.
 * onViewCreated registers every observer against viewLifecycleOwner, so the observers are dropped
 * with the view and registered again each time the view is recreated. Click listeners are set
 * inside observers, so each new emission replaces the listener together with the state snapshot it
 * closes over.
 */
@AndroidEntryPoint
class DashboardConnectedFragment : Hilt_DashboardConnectedFragment() {
    /**
     * Binding of the services panel, assigned in onViewCreated. Every later access goes through
     * ?., so code that runs before inflation or after the binding is cleared skips its UI changes
     * without failing. The one non-null assertion comes right after inflation.
     */
    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null
    /**
     * Handle to the info dialog opened when operationRahLoading emits Loading. Failed and Success
     * events change its subtitle through updateRemoteHeatingDialog. Until the first Loading event
     * it is null, so those updates do nothing.
     */
    private var remoteHeatingDialog: DialogInteractions? = null
    /**
     * Never read or written by the shown code.
     */
    private var timerData: String? = null
    /**
     * Last non-empty warning list seen by setUpVSRWidgetAndWarnings. The txtWarnings click
     * listener reads it when tapped and passes it to the warning screen as an array. While it is
     * still null, the click does nothing.
     */
    private var warnings: List<WarningUI>? = null

    /**
     * These three view models are scoped to the host activity, so enrolment, Pilopa and
     * green-services screens reached from here read the same instances. That is why values such as
     * forceEnrollmentState are written here just around navigation: the destination reads them
     * from the shared instance.
     */
    private val pilopaInfoViewModel: PilopaInfoViewModel by activityViewModels()
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()
    val greenServicesViewModel: GreenServicesViewModel by activityViewModels()
    /**
     * Navigation arguments, read lazily. onCreate uses modelType and carModel, and showWarnings
     * uses carModel again for the *car* placeholder.
     */
    private val args: DashboardConnectedFragmentArgs by navArgs()

    /**
     * Outcome of the last checkPilopa evaluation. The btnPilopa click listener reads this field at
     * click time, not a captured copy, so the most recent evaluation decides what a tap does. It
     * starts as NOT_AVAILABLE.
     */
    private var pilopaState: PilopaButtonStatus = PilopaButtonStatus.NOT_AVAILABLE

    /**
     * Handed to the car services widget only when the forced-enrolment banner is shown. The two
     * handlers differ only in the analytics id and the state they store: a request stores
     * CAN_BE_REQUESTED, discover-more stores ALREADY_REQUESTED. Unlike startForcedEnrollmentFlow,
     * both navigate first and then set the ownership id and the dashboard flag on the shared view
     * model.
     */
    private var forcedEnrollmentCallback: ForcedEnrollmentCallback = object : ForcedEnrollmentCallback() {
        override fun onEnrollmentRequested(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                "select_content",
                hashMapOf("item_id" to "widget/force_enroll_dashboard")
            )
            // The state is stored on the activity-scoped view model before navigation, so the
            // force-enrolment destination reads CAN_BE_REQUESTED from the shared instance.
            enrollmentViewModel.forceEnrollmentState = ForcedEnrollmentState.CAN_BE_REQUESTED
            findNavController().navigate(
                DashboardConnectedFragmentDirections
                    .actionDashboardConnectedFragmentToNavigationForceEnrollment(isFromHome = false)
            )
            // Prefer the VIN, fall back to the order number when no VIN is known yet
            enrollmentViewModel.setOwnershipToEnroll(if (!ownership.vehicle?.vin.isNullOrEmpty()) {
                ownership.vehicle?.vin
            } else {
                ownership.orderNumber
            })
            // Every forced-enrolment entry in this class sets this flag to true except the
            // isSpinSet observer, which only sets the state before navigating.
            enrollmentViewModel.isDashboardForceEnrollment = true
        }

        override fun onDiscoverMoreClicked(ownership: Ownership) {
            FirebaseUtils.sendEvent(
                "select_content",
                hashMapOf("item_id" to "widget/force_enroll_discover_more_dashboard")
            )
            // Discover-more reuses the same destination and differs only in storing
            // ALREADY_REQUESTED.
            enrollmentViewModel.forceEnrollmentState = ForcedEnrollmentState.ALREADY_REQUESTED
            findNavController().navigate(
                DashboardConnectedFragmentDirections
                    .actionDashboardConnectedFragmentToNavigationForceEnrollment(isFromHome = false)
            )
            // The VIN rule works as above: a VIN of "" counts as missing, so the order number is
            // sent instead. If both are null, null is passed on.
            enrollmentViewModel.setOwnershipToEnroll(if (!ownership.vehicle?.vin.isNullOrEmpty()) {
                ownership.vehicle?.vin
            } else {
                ownership.orderNumber
            })
            enrollmentViewModel.isDashboardForceEnrollment = true
        }
    }

    /**
     * Registered on the car services widget only when the marketplace banner is shown. The
     * analytics item id embeds the transaction id, so a transaction with id 42 is logged as
     * "widget/transaction_42" with content type widget_dashboard. The transaction is then handed
     * to onMarketplaceItemWidgetClicked.
     */
    private val marketplaceCallback: MarketplaceCallback = object : MarketplaceCallback() {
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

        // The model enum is derived from the modelType argument once per fragment instance. The
        // non-null assertions that follow require the carModel and modelType arguments to be
        // present; without them onCreate throws.
        carModel = CarModel.from(args.modelType)
        carModelName = args.carModel!!
        carModelType = args.modelType!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The model type and the current VIN are stored under the keys "carModelType" and "vin"
        // before the superclass saves its own state.
        outState.putString("carModelType", carModelType)
        outState.putString("vin", dashboardViewModel.vin)

        super.onSaveInstanceState(outState)
    }

    /**
     * Used by the pairing button only when the state is CAN_BE_REQUESTED. It writes state,
     * ownership id and flag onto the shared enrolment view model before navigating, so all three
     * are in place when the destination starts. The ownership id is the VIN when non-empty,
     * otherwise the order number.
     */
    private fun startForcedEnrollmentFlow(ownership: Ownership, forcedEnrollmentState: ForcedEnrollmentState) {
        enrollmentViewModel.forceEnrollmentState = forcedEnrollmentState
        enrollmentViewModel.setOwnershipToEnroll(if (!ownership.vehicle?.vin.isNullOrEmpty()) {
            ownership.vehicle?.vin
        } else {
            ownership.orderNumber
        })
        enrollmentViewModel.isDashboardForceEnrollment = true
        findNavController().navigate(
            DashboardConnectedFragmentDirections
                .actionDashboardConnectedFragmentToNavigationForceEnrollment(isFromHome = false)
        )
    }

    /**
     * Opens the regular enrolment screen with the current VIN and model type. Every path where
     * forced enrolment does not apply falls back to this flow.
     */
    private fun startManualEnrollmentFlow() {
        findNavController().navigate(
            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToEnrollment(
                vin = dashboardViewModel.vin,
                modelType = carModelType,
                isFromHome = false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before checkClima attaches the operationClima observer at the end of this method,
        // so that observer's first delivery is whatever value the reset leaves in place.
        greenServicesViewModel.resetStatusOperationClima()

        val layoutInflater = LayoutInflater.from(requireContext())
        // The services layout is inflated with attachToParent set to true, which adds its root to
        // the container straight away.
        bindingConnectedDashboardServices = LayoutConnectedDashboardServicesBinding.inflate(
            layoutInflater,
            binding.connectedDashboardServicesLayout,
            true
        )
        // Clearing the container and adding the root back leaves exactly one child, the services
        // panel. It also drops any placeholder views the container held. The container is then
        // made visible.
        binding.connectedDashboardServicesLayout.removeAllViews()
        binding.connectedDashboardServicesLayout.show()
        binding.connectedDashboardServicesLayout.addView(bindingConnectedDashboardServices!!.root)

        binding.toolbar.apply {
            // Back delegates to the activity, so whatever the activity does for back applies here
            // too.
            setOnBackListener {
                requireActivity().onBackPressed()
            }
            setOnSettingsClickListener {
                findNavController().navigate(DashboardConnectedFragmentDirections.actionDashboardFragmentToSettingsFragment())
            }
            // The notification centre graph receives the VIN, so it opens on this car's
            // notifications.
            setOnNotificationClickListener {
                findNavController().navigate(
                    DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToNotificationCenterGraph(
                        dashboardViewModel.vin
                    )
                )
            }
        }

        binding.baseDashboard.btnPairing.setOnClickListener {
            // A tap logs two Firebase dynamic actions and one Splunk event before any navigation.
            // The Splunk payload converts the production year with toString, so a missing year is
            // logged as the text "null".
            FirebaseUtils.sendDynamicAction("enrollment/qa_dashboard")
            SplunkUtils.logEvent(
                process = "Enrollment",
                eventID = "enroll_click_qa_dashboard",
                splunkModelEnrollment = SplunkUtils.SplunkModelEnrollment(
                    vin = dashboardViewModel.vin,
                    carModel = CarModel.from(dashboardViewModel.modelType).value,
                    genericModel = dashboardViewModel.carInformation.value?.vehicle?.genericModel,
                    productionYear = dashboardViewModel.vehicleProductionYear
                        .toString(),
                    modelType = dashboardViewModel.modelType,
                )
            )
            FirebaseUtils.sendDynamicAction("enrol_dashboard")
            // Decision table for the pairing button. No car information: manual enrolment. Force
            // enrolment disabled: manual. Enabled with an empty or null task list: forced flow
            // with CAN_BE_REQUESTED. Enabled with tasks already present: manual enrolment as well,
            // because the forced flow is started only when the state is CAN_BE_REQUESTED.
            dashboardViewModel.carInformation.value?.let { CodeOnBoard ->
                if (CodeOnBoard.vehicle?.isForceEnrolmentEnabled == true) {
                    val forcedEnrollmentState =
                        if (CodeOnBoard.forceEnrollmentTaskList.isNullOrEmpty()) {
                            ForcedEnrollmentState.CAN_BE_REQUESTED
                        } else {
                            ForcedEnrollmentState.ALREADY_REQUESTED
                        }

                    if (forcedEnrollmentState == ForcedEnrollmentState.CAN_BE_REQUESTED) {
                        startForcedEnrollmentFlow(
                            CodeOnBoard,
                            forcedEnrollmentState
                        )
                    } else {
                        startManualEnrollmentFlow()
                    }
                } else {
                    startManualEnrollmentFlow()
                }
            } ?: run {
                startManualEnrollmentFlow()
            }
        }
        // The emitted value is ignored; isSpinNotSetOrNeedMigration decides. When force enrolment
        // is enabled, the observer navigates to it even for ALREADY_REQUESTED, and it sets neither
        // the ownership id nor the dashboard flag, so the enrolment view model keeps whatever
        // values it last held. Without car information, or with force enrolment disabled, the
        // manual flow opens.
        dashboardViewModel.isSpinSet.observe(viewLifecycleOwner) {
            if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
                dashboardViewModel.carInformation.value?.let { codeOnBoard ->
                    if (codeOnBoard.vehicle?.isForceEnrolmentEnabled == true) {
                        val forcedEnrollmentState =
                            if (codeOnBoard.forceEnrollmentTaskList.isNullOrEmpty()) {
                                ForcedEnrollmentState.CAN_BE_REQUESTED
                            } else {
                                ForcedEnrollmentState.ALREADY_REQUESTED
                            }
                        enrollmentViewModel.forceEnrollmentState = forcedEnrollmentState
                        findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToNavigationForceEnrollment(
                                isFromHome = false
                            )
                        )
                    } else {
                        startManualEnrollmentFlow()
                    }
                } ?: run {
                    startManualEnrollmentFlow()
                }
            }
        }
        dashboardViewModel.notificationNotRead.observe(viewLifecycleOwner) {
            // A null unread count is shown as 0 on the toolbar badge.
            binding.toolbar.numberOfNotifications = it ?: 0
        }
        // The pairing screen reports success through the saved-state handle of this back-stack
        // entry. Wrapping the value in an Event lets getContentIfNotHandled gate the handling, so
        // a re-delivered value does not reload again.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Boolean>>(
            "pairingSucceded"
        )?.observe(viewLifecycleOwner) {
            if (it.getContentIfNotHandled() == true) {
                // The operation list is reloaded first. The "showVts" entry is then read as a
                // current value, not observed, and only true opens VTS activation with the build
                // country as registration location.
                dashboardViewModel.reloadOperationList()
                findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
                    "showVts"
                )?.let { isVts ->
                    if (isVts.value == true) {
                        findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVtsActivation(
                                vin = dashboardViewModel.vin, carModel = carModelType,
                                carRegistrationLocation = dashboardViewModel.carInformation.value?.vehicle?.buildCountry,
                                vtsConfiguration = null,
                                carModelName = carModelName
                            )
                        )
                    }
                }
            }
        }

        // The warnings field is read when tapped, so the screen receives the list from the last
        // setUpVSRWidgetAndWarnings run that found warnings.
        bindingConnectedDashboardServices?.txtWarnings?.setOnClickListener {
            warnings?.let {
                findNavController().navigate(
                    DashboardConnectedFragmentDirections.actionDashboardFragmentToWarningFragment(
                        carModel = carModelName, warnings = it.toTypedArray()
                    )
                )
            }
        }

        binding.txtViewMore.setOnClickListener {
            // Opening the trip list clears the selection, so the create-diary bar disappears when
            // the user returns.
            startActivity(BDTripListActivity.newIntent(requireActivity(), dashboardViewModel.vin))
            dashboardViewModel.resetSelectedBDTrips()
        }

        // A diary is created from the selected trips, with an empty list when the selection is
        // null; the selection is then reset as with view-more.
        binding.btnCreateBd.setOnClickListener {
            startActivity(
                BDTripListActivity.newIntent(
                    activity = requireActivity(),
                    vin = dashboardViewModel.vin,
                    isCreateDiary = true,
                    listTrip = dashboardViewModel.selectedTrips.value ?: listOf()
                )
            )
            dashboardViewModel.resetSelectedBDTrips()
        }

        // Item clicks open a trip's detail, checkbox changes update the selection in the view
        // model, and the two header actions open the diaries list or all trips, each logging its
        // own analytics item id.
        binding.boardDiariesWidget.apply {
            onItemClicked = {
                startActivity(BDTripDetailActivity.newIntent(requireActivity(), it))
            }
            onItemChecked = { trip, isChecked ->
                dashboardViewModel.updateSelectedBDTrips(trip, isChecked)
            }
            onOpenBdClicked = {
                startActivity(BoardDiariesListActivity.newIntent(requireActivity(), dashboardViewModel.vin))
                FirebaseUtils.sendEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    hashMapOf(FirebaseAnalytics.Param.ITEM_ID to "widget/bdiaries_dashboard")
                )
            }
            onShowAllTripsClicked = {
                startActivity(BDTripListActivity.newIntent(requireActivity(), dashboardViewModel.vin))
                dashboardViewModel.resetSelectedBDTrips()
                FirebaseUtils.sendEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    hashMapOf(FirebaseAnalytics.Param.ITEM_ID to "widget/trips_dashboard")
                )
            }
        }

        // Example: one selected trip shows "1" with the singular key moment_selected, three show
        // "3" with moments_selected, and an empty selection hides the bar. The widget is refreshed
        // afterwards so its checked items match the new selection.
        dashboardViewModel.selectedTrips.observe(viewLifecycleOwner) { trips ->
            if (trips.isEmpty()) {
                binding.layoutCreateDiaries.visibility = View.GONE
            } else {
                binding.layoutCreateDiaries.visibility = View.VISIBLE
                binding.txtMomentNumber.text = trips.size.toString()
                binding.txtMomentLabel.label = if (trips.size == 1) {
                        "moment_selected"
                    } else {
                        "moments_selected"
                    }
            }
            setUpBoardDiariesWidget()
        }

        // All five board-diary sources call the same method, and it reads every current value
        // itself, so the order in which the sources emit does not change the final widget.
        dashboardViewModel.boardDiariesService.observe(viewLifecycleOwner) {
            setUpBoardDiariesWidget()
        }

        dashboardViewModel.bdTrips.observe(viewLifecycleOwner) {
            setUpBoardDiariesWidget()
        }

        dashboardViewModel.boardDiaries.observe(viewLifecycleOwner) {
            setUpBoardDiariesWidget()
        }

        dashboardViewModel.loadingDiaries.observe(viewLifecycleOwner) {
            setUpBoardDiariesWidget()
        }

        // First call with no transactions: only the forced-enrolment banner can show at this
        // point. Marketplace transactions arrive later through the transaction observer.
        updateCarServicesWidget()

        dashboardViewModel.carInformation.observe(viewLifecycleOwner) {
            updateCarServicesWidget()
        }

        // peekContent reads the loading value without consuming the event, so other readers of the
        // same event still see it.
        dashboardViewModel.loading.observe(viewLifecycleOwner) { loadingEvent ->
            val peek = loadingEvent.peekContent()
            bindingConnectedDashboardServices?.layoutConnectedServiceLoading?.isVisible = peek
            // getPairingCode is asserted non-null here and in setCarConnected and
            // setErrorDashboard; a null code throws on any of these paths.
            showPairingCode(dashboardViewModel.getPairingCode()!!, peek)
            if (peek) {
                bindingConnectedDashboardServices?.layoutWrningsLoading?.isVisible = true
                bindingConnectedDashboardServices?.shimmerWarning?.startShimmer()
                // The fifth service skeleton is shown only for models other than Huracan and
                // Countach, matching the smaller set of service buttons they show.
                bindingConnectedDashboardServices?.serviceLoading5?.isVisible =
                    carModel != CarModel.HURACAN && carModel != CarModel.COUNTACH
                binding.baseDashboard.carFinderWidget.isVisible = true
                binding.baseDashboard.carFinderWidget.setMapLoading()
                bindingConnectedDashboardServices?.phoneRotationWidget?.isVisible = true
                bindingConnectedDashboardServices?.phoneRotationWidget?.setLoading()
                // The quick-action shimmer appears only for models whose hasDashboardQuickAction
                // is true; the false branch hides it for every model.
                if (carModel.hasDashboardQuickAction()) {
                    binding.baseDashboard.btnQuickLoading.isVisible = true
                }
            } else {
                // Order matters: the widget quick action is set up first, then the layout for the
                // current connection status is applied, and only after that are the skeletons and
                // shimmers stopped.
                checkWidgetQuickAction()
                setUpDashboardStatus()
                binding.baseDashboard.btnQuickLoading.stopShimmer()
                binding.baseDashboard.btnQuickLoading.isVisible = false
                binding.baseDashboard.carFinderWidget.hideMapLoading()
                arrayOf(
                    bindingConnectedDashboardServices?.serviceLoading1,
                    bindingConnectedDashboardServices?.serviceLoading2,
                    bindingConnectedDashboardServices?.serviceLoading3,
                    bindingConnectedDashboardServices?.serviceLoading4,
                    bindingConnectedDashboardServices?.serviceLoading5,
                ).forEach {
                    it?.stopAnimation()
                }

            }
        }

        //Visibile se alla transazione è associato un vts di qualsiasi tipo
        //In caso di status della transazione pending si disabilita il tasto cliccabile
        dashboardViewModel.vts.observe(viewLifecycleOwner) { it!!
            // The combined condition holds only when the status is UNAVAILABLE and there is no
            // marketplace status, so an UNAVAILABLE service that still has a transaction keeps its
            // button. Example: UNAVAILABLE with EXPIRED stays visible and is shown as
            // LICENSE_EXPIRED.
            if (it.status == QualaZaServiceStatus.UNAVAILABLE
                && (it.status != QualaZaServiceStatus.UNAVAILABLE
                        || it.marketPlaceServiceStatus == null)
            ) {
                bindingConnectedDashboardServices?.btnVTS?.gone()
            } else {
                // Displayed status, in priority order. UNAVAILABLE plus an EXPIRED transaction
                // becomes LICENSE_EXPIRED. Either pending transaction becomes PENDING, whatever
                // the service status. Anything else keeps the service status, so ON with no
                // transaction stays ON.
                val status = when {
                    it.status == QualaZaServiceStatus.UNAVAILABLE && it.marketPlaceServiceStatus == TransactionStatus.EXPIRED -> QualaZaServiceStatus.LICENSE_EXPIRED
                    it.marketPlaceServiceStatus == TransactionStatus.WITHDRAWAL_PENDING || (it.marketPlaceServiceStatus == TransactionStatus.ACTIVATION_PENDING) -> QualaZaServiceStatus.PENDING
                    else -> it.status
                }
                // Subtitle priority: a disabled or privacy-disabled service wins, then special
                // mode, then withdrawal pending, then activation pending. Example: SPECIAL_MODE
                // with WITHDRAWAL_PENDING shows the special-mode text, while the displayed status
                // is PENDING.
                val motivation = when {
                    it.status == QualaZaServiceStatus.DISABLED || it.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE -> translateKey(
                        "operation_service_disabled_status"
                    )
                    it.status == QualaZaServiceStatus.SPECIAL_MODE -> translateKey("vts_dashboard_special_mode_active")
                    it.marketPlaceServiceStatus == TransactionStatus.WITHDRAWAL_PENDING -> translateKey(
                        TransactionStatus.WITHDRAWAL_PENDING.label
                    )
                    it.marketPlaceServiceStatus == TransactionStatus.ACTIVATION_PENDING -> translateKey(
                        TransactionStatus.ACTIVATION_PENDING.label
                    )
                    else -> null
                }
                setOperationStatus(
                    status,
                    bindingConnectedDashboardServices?.btnVTS,
                    motivation
                )
                // The listener closes over this emission's state. Activation pending is checked
                // first and does nothing, even when the service status is ON. Otherwise: special
                // mode, ON or withdrawal pending opens the active screen; OFF opens activation;
                // PENDING opens the pending screen; an expired licence opens a dialog. Any other
                // combination ignores the tap.
                bindingConnectedDashboardServices?.btnVTS?.setOnClickListener { _ ->
                    when {
                        it.marketPlaceServiceStatus == TransactionStatus.ACTIVATION_PENDING -> {}
                        // The active-screen path asserts that car information, its vehicle and the
                        // build country are all present; a missing value throws when tapped.
                        it.status == QualaZaServiceStatus.SPECIAL_MODE
                                || it.status == QualaZaServiceStatus.ON
                                || it.marketPlaceServiceStatus == TransactionStatus.WITHDRAWAL_PENDING -> findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVTSActiveFragment(
                                carModelName,
                                countryIsoCode = dashboardViewModel.carInformation.value!!.vehicle!!.buildCountry!!
                            )
                        )
                        it.status == QualaZaServiceStatus.OFF -> findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVtsActivation(
                                vin = dashboardViewModel.vin, carModel = carModelType,
                                carRegistrationLocation = dashboardViewModel.carInformation.value?.vehicle?.buildCountry,
                                vtsConfiguration = null,
                                carModelName = carModelName
                            )
                        )
                        it.status == QualaZaServiceStatus.PENDING -> findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVTSPendingFragment()
                        )
                        it.status == QualaZaServiceStatus.UNAVAILABLE && it.marketPlaceServiceStatus == TransactionStatus.EXPIRED -> {
                            // The expired dialog takes a callback that opens the same VTS
                            // activation screen as the OFF case. It is shown on the activity's
                            // fragment manager under the dialog class name as tag.
                            val vtsExpiredDialog = DialogVTSExpired.newInstance {
                                findNavController().navigate(
                                    DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVtsActivation(
                                        vin = dashboardViewModel.vin, carModel = carModelType,
                                        carRegistrationLocation = dashboardViewModel.carInformation.value?.vehicle?.buildCountry,
                                        vtsConfiguration = null,
                                        carModelName = carModelName
                                    )
                                )
                            }
                            vtsExpiredDialog.show(
                                requireActivity().supportFragmentManager,
                                DialogVTSExpired::class.java.name
                            )
                        }
                    }
                }
            }
        }

        // The quick lock button is shown only when the service is enabled and not UNAVAILABLE. An
        // expired licence or privacy mode shows the expired drawable, and a tap explains why. Any
        // other status takes the lock icon from lockStatus and, on tap, asks for the SPIN before
        // toggling.
        dashboardViewModel.rluState.observe(viewLifecycleOwner) { rluUI ->
            if (rluUI.isEnabled && rluUI.status != QualaZaServiceStatus.UNAVAILABLE) {
                when (rluUI.status) {
                    QualaZaServiceStatus.LICENSE_EXPIRED, QualaZaServiceStatus.DISABLED_PRIVACY_MODE -> {
                        binding.baseDashboard.btnRLU.show()
                        binding.baseDashboard.btnRLU.setBackgroundResource(R.drawable.ic_quick_action_car_unlocked_expired)
                        binding.baseDashboard.btnRLU.setOnClickListener {
                            showServicePrivacyAlert(
                                "lock_unlock_extended_title",
                                rluUI.status
                            )
                        }
                    }
                    else -> {
                        // The current lockStatus value is applied here because lockStatus may have
                        // emitted before this state arrived; a null lock status hides the button.
                        updateQuickRluButton(dashboardViewModel.lockStatus.value)
                        binding.baseDashboard.btnRLU.setOnClickListener {
                            // canBePerformed comes from the rluUI snapshot captured when the
                            // listener was set. A new rluState emission replaces the listener and
                            // the snapshot.
                            if (rluUI.canBePerformed) {
                                // The validated SPIN goes straight into toggleRemoteLockUnlock, so
                                // the view model receives it only after the biometric or SPIN flow
                                // succeeds.
                                showSpinVerificationDialog { spin ->
                                    dashboardViewModel.toggleRemoteLockUnlock(spin)
                                }
                            } else {
                                showOperationNotAllowed()
                            }
                        }
                    }
                }
            } else {
                binding.baseDashboard.btnRLU.gone()
            }
        }

        //Observer relativo al widget del quick action RLU
        dashboardViewModel.lockStatus.observe(viewLifecycleOwner) {
            // Lock status is applied only once rluState exists, is enabled and is not UNAVAILABLE.
            // A lock status that arrives earlier is picked up when the rluState observer reads
            // lockStatus.value.
            if (it != null && dashboardViewModel.rluState.value?.isEnabled == true && dashboardViewModel.rluState.value?.status != QualaZaServiceStatus.UNAVAILABLE) {
                updateQuickRluButton(it)
            }
        }

        dashboardViewModel.vsrState.observe(viewLifecycleOwner) {
            // During a theft or alarm connection status the rotation widget and warnings are not
            // rebuilt; setErrorDashboard hides them in that state.
            if (dashboardViewModel.connectionWithCarStatus.value != CarConnectionStatus.VTS_THEFT && dashboardViewModel.connectionWithCarStatus.value != CarConnectionStatus.VTS_ALARM) {
                setUpVSRWidgetAndWarnings()
            }
        }

        dashboardViewModel.valetAlert.observe(viewLifecycleOwner) { valetState -> valetState!!
            // Example subtitle for an active valet with speed limit 80 and range 5, metric units
            // and showOver true: "80 • 5 Km". With showOver false it reads "80 • 5 m"; imperial
            // units use the mile or yard string resources. Privacy-disabled or expired services
            // show no subtitle.
            if (valetState.isEnabled && valetState.serviceStatus != QualaZaServiceStatus.UNAVAILABLE) {
                val motivation = when {
                    valetState.serviceStatus == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || valetState.serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED -> null
                    valetState.isActive -> "${valetState.speedLimit} • ${valetState.rangeLimit} ${
                        when (valetState.userLengthSystem) {
                            LengthSystem.IMPERIAL -> if (valetState.showOver == true) {
                                getString(R.string.mi)
                            } else {
                                getString(
                                    R.string.yard
                                )
                            }
                            else -> if (valetState.showOver == true) {
                                "Km"
                            } else {
                                "m"
                            }
                        }
                    }"
                    else -> null
                }
                setOperationStatus(
                    valetState.serviceStatus,
                    bindingConnectedDashboardServices?.btnValet,
                    motivation
                )
                bindingConnectedDashboardServices?.btnValet?.setOnClickListener {
                    if (valetState.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && valetState.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                        if (valetState.canBePerformed) {
                            //Vado alla pagina per attivare il valet mode
                            if (!valetState.isActive) {
                                // The car-position check applies only when the user's own position
                                // is unknown. With no user position and no car latitude, a warning
                                // dialog opens and activation is skipped. With no user position
                                // but a known car position, or with a known user position,
                                // activation opens, and the car position may be null in that last
                                // case.
                                currentUserPosition?.let {} ?: run {
                                    if (dashboardViewModel.carFinder.value?.carPosition?.latitude == null) {
                                        FullScreenDialog.Builder(requireContext())
                                            .setActivity(requireActivity())
                                            .setTitle("valet_mode")
                                            .setSubtitle(translateKey("valet_alert_warning"))
                                            .setFirstButton(translateKey("button_ok")) { dialog, _ ->
                                                dialog.dismiss()
                                                // After the dialog closes, if the position is still
                                                // missing, the refusal flag is cleared so the
                                                // location request is not suppressed, and
                                                // permissions are requested again.
                                                if (currentUserPosition == null) {
                                                    userRefuseToEnableGPS = false
                                                    requestLocationPermissions()
                                                }
                                            }
                                            .setToolbar()
                                            .create()
                                            .show()
                                        return@setOnClickListener
                                    }
                                }
                                findNavController().navigate(
                                    DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToValetActivation(
                                        carModelType,
                                        dashboardViewModel.carFinder.value?.carPosition
                                    )
                                )
                            } else {
                                // An active valet is switched off straight away, with no
                                // confirmation dialog.
                                disableValetAlert()
                            }
                        } else {
                            showOperationNotAllowed()
                        }
                    } else {
                        showServicePrivacyAlert("valet_mode", valetState.serviceStatus)
                    }
                }
            } else {
                bindingConnectedDashboardServices?.btnValet?.gone()
            }
        }

        // The remote heating button is handled together with its quick action. The main button
        // shows ON or OFF from isActive. The quick button shows an animated or static drawable
        // from isQuickHeatingRunning, or hides when the quick action is disabled. Expired or
        // privacy-disabled services show both buttons in their restricted look and answer taps
        // with an explanation.
        dashboardViewModel.rahState.observe(viewLifecycleOwner) { remoteHeatingState ->
            if (remoteHeatingState.isEnabled && remoteHeatingState.status != QualaZaServiceStatus.UNAVAILABLE) {
                // This first call only makes the main button visible for most statuses; its
                // operation look is set afterwards by setOperationStatus in one of the two
                // branches below.
                setServiceStatus(
                    remoteHeatingState.status,
                    bindingConnectedDashboardServices?.btnRAH
                )

                if (remoteHeatingState.status != QualaZaServiceStatus.LICENSE_EXPIRED && remoteHeatingState.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                    if (remoteHeatingState.isQuickActionEnabled) {
                        // The quick button uses the animated drawable while quick heating runs.
                        // When it is not running, setServiceStatus clears Glide and shows the
                        // static hexagon drawable.
                        setServiceStatus(
                            if (remoteHeatingState.isQuickHeatingRunning) QualaZaServiceStatus.ON else QualaZaServiceStatus.OFF,
                            binding.baseDashboard.btnRAHQuick,
                            R.drawable.quick_action_clima_active,
                            R.drawable.ic_clima_hexagons,
                            remoteHeatingState.isQuickHeatingRunning
                        )
                    } else {
                        setServiceStatus(
                            QualaZaServiceStatus.UNAVAILABLE,
                            binding.baseDashboard.btnRAHQuick
                        )
                    }

                    setOperationStatus(
                        if (remoteHeatingState.isActive) QualaZaServiceStatus.ON else QualaZaServiceStatus.OFF,
                        bindingConnectedDashboardServices?.btnRAH
                    )

                } else {
                    setOperationStatus(
                        remoteHeatingState.status,
                        bindingConnectedDashboardServices?.btnRAH
                    )
                    binding.baseDashboard.btnRAHQuick.show()
                    // The expired fan drawable marks the quick button as restricted; its listener
                    // below then shows the privacy or licence explanation instead of acting.
                    binding.baseDashboard.btnRAHQuick.setBackgroundResource(R.drawable.ic_quick_action_fan_expired)
                }
                bindingConnectedDashboardServices?.btnRAH?.setOnClickListener {
                    if (remoteHeatingState.status != QualaZaServiceStatus.LICENSE_EXPIRED
                        && remoteHeatingState.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                        // A tap on the main button while heating runs stops it through
                        // disableRAHQuick without asking for the SPIN; only the quick button asks
                        // for the SPIN before stopping.
                        if (remoteHeatingState.isHeatingRunning) {
                            disableRAHQuick()
                        } else {
                            findNavController().navigate(
                                DashboardConnectedFragmentDirections.actionDashboardFragmentToRemoteHeatingFragment(
                                    carModel = carModelName
                                )
                            )
                        }
                    } else {
                        showServicePrivacyAlert(
                            "rh_title",
                            remoteHeatingState.status
                        )
                    }
                }
                binding.baseDashboard.btnRAHQuick.apply {
                    setOnClickListener {
                        if (remoteHeatingState.status != QualaZaServiceStatus.LICENSE_EXPIRED
                            && remoteHeatingState.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                            // Se il riscaldamento rapido è già attivo chiedo lo SPIN per fermarlo
                            if (remoteHeatingState.isQuickHeatingRunning) {
                                // Stopping quick heating goes through SPIN validation, with
                                // SpinVerifiedRahAction given this fragment as the callback.
                                showSpinVerificationDialog(SpinVerifiedRahAction(this@DashboardConnectedFragment))
                            } else {
                                // Starting quick heating opens a separate activity with the VIN,
                                // the model type and false as its last argument.
                                startActivity(
                                    ActivityQuickRemoteHeating.newIntent(
                                        requireActivity(),
                                        dashboardViewModel.vin,
                                        carModelType,
                                        false
                                    )
                                )
                            }
                        } else {
                            showServicePrivacyAlert(
                                "rh_title",
                                remoteHeatingState.status
                            )
                        }
                    }
                }

            } else {
                bindingConnectedDashboardServices?.btnRAH?.gone()
                binding.baseDashboard.btnRAHQuick.gone()

            }
        }

        // The honk-and-flash button is shown for any enabled, non-UNAVAILABLE state. An expired or
        // privacy-disabled service gets the expired drawable and an explanation on tap. Otherwise
        // the normal drawable is used and location updates are started.
        dashboardViewModel.rhfState.observe(viewLifecycleOwner) { remoteHonkFlashState ->
            if (remoteHonkFlashState.isEnabled && remoteHonkFlashState.status != QualaZaServiceStatus.UNAVAILABLE) {

                if (remoteHonkFlashState.status != QualaZaServiceStatus.LICENSE_EXPIRED && remoteHonkFlashState.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                    binding.baseDashboard.btnRHF.setBackgroundResource(R.drawable.ic_honk_and_flash)

                    setServiceStatus(
                        QualaZaServiceStatus.ENABLED,
                        binding.baseDashboard.btnRHF
                    )
                    // Location updates start on every emission of a usable state, so
                    // currentUserPosition is likely filled in by the time the user taps.
                    getUserLocationUpdate()
                    binding.baseDashboard.btnRHF.setOnClickListener {
                        if (remoteHonkFlashState.canBePerformed) {
                            // Both fine and coarse location must be granted; if either is missing,
                            // the same location-settings dialog as for a missing position is shown
                            // and no permission request is made from here.
                            if (ActivityCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // The position is captured when tapped, so the coordinates sent by
                                // honkAndFlash are the ones known when the dialog opened, even if
                                // a newer location arrives before confirmation.
                                val isGpsAvailable = currentUserPosition

                                if (isGpsAvailable != null) {
                                    FullScreenDialog.Builder(requireContext())
                                        .setActivity(requireActivity())
                                        .setTitle("honk_flash_extended_title")
                                        .setSubtitle(
                                            translateKey("horn_and_light_dialog_message")
                                        )
                                        .setFirstButton(translateKey("yes")) { dialog, _ ->
                                            dashboardViewModel.honkAndFlash(
                                                isGpsAvailable.latitude,
                                                isGpsAvailable.longitude
                                            )
                                            dialog.dismiss()
                                        }
                                        .setSecondButton(translateKey("no")) { dialog, _ ->
                                            dialog.dismiss()
                                        }
                                        .setToolbar()
                                        .create()
                                        .show()
                                } else {
                                    // With permissions granted but no known position, the dialog
                                    // offers the system location settings screen.
                                    FullScreenDialog.Builder(requireContext())
                                        .setActivity(requireActivity())
                                        .setTitle("gps_title")
                                        .setSubtitle(translateKey("e2e_gps_disable"))
                                        .setFirstButton(translateKey("settings_tab")) { dialog, _ ->
                                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                            dialog.dismiss()
                                        }
                                        .setSecondButton(translateKey("btn_no_thanks")) { dialog, _ ->
                                            dialog.dismiss()
                                        }
                                        .setToolbar()
                                        .create()
                                        .show()
                                }
                            } else {
                                FullScreenDialog.Builder(requireContext())
                                    .setActivity(requireActivity())
                                    .setTitle("gps_title")
                                    .setSubtitle(translateKey("e2e_gps_disable"))
                                    .setFirstButton(translateKey("settings_tab")) { dialog, _ ->
                                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                        dialog.dismiss()
                                    }
                                    .setSecondButton(translateKey("btn_no_thanks")) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .setToolbar()
                                    .create()
                                    .show()
                            }

                        } else {
                            // A service that is available but cannot be performed right now only
                            // shows the toast.
                            showOperationNotAllowed()
                        }
                    }
                } else {
                    binding.baseDashboard.btnRHF.setBackgroundResource(R.drawable.ic_honk_and_flash_expired)
                    binding.baseDashboard.btnRHF.visibility = View.VISIBLE
                    binding.baseDashboard.btnRHF.setOnClickListener {
                        showServicePrivacyAlert(
                            "honk_flash_extended_title",
                            remoteHonkFlashState.status
                        )
                    }
                }
            } else {
                binding.baseDashboard.btnRHF.gone()
            }
        }

        // Curfew and speed alert share one state, and at most one of the two buttons shows ON.
        // Active with curfew enabled: curfew ON with the timer, speed OFF. Active without curfew:
        // speed ON with limit and timer, curfew OFF. Inactive: both OFF. Restricted services show
        // their status on both buttons.
        dashboardViewModel.speedState.observe(viewLifecycleOwner) { speedState -> speedState!!
            if (speedState.isEnable && speedState.serviceStatus != QualaZaServiceStatus.UNAVAILABLE) {
                if (speedState.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && speedState.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                    if (speedState.isActive) {
                        if (speedState.isCurfewEnabled) {
                            setOperationStatus(
                                QualaZaServiceStatus.ON,
                                bindingConnectedDashboardServices?.btnCurfew,
                                operationSubtitle = speedState.formattedTimer
                            )
                            setOperationStatus(
                                QualaZaServiceStatus.OFF,
                                bindingConnectedDashboardServices?.btnSpeed
                            )
                        } else {
                            setOperationStatus(
                                QualaZaServiceStatus.OFF,
                                bindingConnectedDashboardServices?.btnCurfew
                            )
                            // Example: limit 130, metric units, timer "01:30" gives "130 <km/h
                            // text> • 01:30". The unit goes through getString and then
                            // translateKey, so the resource text itself is used as the translation
                            // key.
                            val speedLimitValue = "${speedState.speedLimit} ${
                                translateKey(
                                    if (speedState.lengthSystem == LengthSystem.IMPERIAL) getString(
                                        R.string.mi_h
                                    ) else getString(R.string.km_h)
                                )
                            } • ${speedState.formattedTimer}"
                            setOperationStatus(
                                QualaZaServiceStatus.ON,
                                bindingConnectedDashboardServices?.btnSpeed,
                                operationSubtitle = speedLimitValue
                            )
                        }
                    } else {
                        setOperationStatus(
                            QualaZaServiceStatus.OFF,
                            bindingConnectedDashboardServices?.btnCurfew
                        )
                        setOperationStatus(
                            QualaZaServiceStatus.OFF,
                            bindingConnectedDashboardServices?.btnSpeed
                        )
                    }
                } else {
                    setOperationStatus(
                        speedState.serviceStatus, bindingConnectedDashboardServices?.btnCurfew
                    )
                    setOperationStatus(
                        speedState.serviceStatus, bindingConnectedDashboardServices?.btnSpeed
                    )
                }

                // Curfew tap: an enabled curfew is disabled directly. If a speed alert is active
                // with both timer and limit known, the user is asked before switching to curfew.
                // Otherwise the curfew screen opens.
                bindingConnectedDashboardServices?.btnCurfew?.setOnClickListener {
                    if (speedState.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && speedState.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                        if (speedState.canBePerformed) {
                            if (speedState.isCurfewEnabled) {
                                disableSpeedCurfew(true)
                            } else {
                                // The confirmation text fills *operation* with the curfew wording
                                // and *other_operation* with the speed wording; the speed button
                                // below fills them the other way round.
                                if (speedState.isActive && speedState.formattedTimer != null && speedState.speedLimit != null) {
                                    FullScreenDialog.Builder(requireContext())
                                        .setActivity(requireActivity())
                                        .setTitle("vts_speed_curfew_alert_title")
                                        .setSubtitle(
                                            translateKey("vts_speed_curfew_alert_body")
                                                .replace(
                                                    "*operation*",
                                                    translateKey("vts_curfew_operation")
                                                )
                                                .replace(
                                                    "*other_operation*",
                                                    translateKey("vts_speed_operation")
                                                )
                                        )
                                        .setFirstButton(translateKey("yes")) { dialog, _ ->
                                            dialog.dismiss()
                                            findNavController().navigate(
                                                DashboardConnectedFragmentDirections
                                                    .actionDashboardFragmentToCurfewAlert()
                                            )
                                        }
                                        .setSecondButton(translateKey("no")) { dialog, _ ->
                                            dialog.dismiss()
                                        }
                                        .setToolbar()
                                        .create()
                                        .show()
                                } else {

                                    findNavController().navigate(
                                        DashboardConnectedFragmentDirections
                                            .actionDashboardFragmentToCurfewAlert()
                                    )
                                }
                            }
                        } else {
                            showOperationNotAllowed()
                        }
                    } else {
                        showServicePrivacyAlert(
                            "curfew_mode",
                            speedState.serviceStatus
                        )
                    }
                }

                // Speed tap: with curfew enabled it asks before opening the speed alert screen; an
                // active speed alert is disabled with isCurfew false; otherwise the speed alert
                // screen opens. This check reads isCurfewEnabled without isActive, unlike the
                // curfew button's subtitle logic.
                bindingConnectedDashboardServices?.btnSpeed?.setOnClickListener {
                    if (speedState.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && speedState.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                        if (speedState.canBePerformed) {
                            if (speedState.isCurfewEnabled) {
                                FullScreenDialog.Builder(requireContext())
                                    .setActivity(requireActivity())
                                    .setTitle("vts_speed_curfew_alert_title")
                                    .setSubtitle(
                                        translateKey("vts_speed_curfew_alert_body")
                                            .replace(
                                                "*operation*",
                                                translateKey("vts_speed_operation")
                                            )
                                            .replace(
                                                "*other_operation*",
                                                translateKey("vts_curfew_operation")
                                            )
                                    )
                                    .setFirstButton(translateKey("yes")) { dialog, _ ->
                                        dialog.dismiss()
                                        findNavController().navigate(
                                            DashboardConnectedFragmentDirections
                                                .actionDashboardConnectedFragmentToSpeedAlertFragment()
                                        )
                                    }
                                    .setSecondButton(translateKey("no")) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .setToolbar()
                                    .create()
                                    .show()
                            } else {
                                if (speedState.isActive) disableSpeedCurfew(isCurfew = false) else {
                                    findNavController().navigate(
                                        DashboardConnectedFragmentDirections
                                            .actionDashboardConnectedFragmentToSpeedAlertFragment()
                                    )

                                }
                            }
                        } else {
                            showOperationNotAllowed()
                        }
                    } else {
                        showServicePrivacyAlert(
                            "speed_limit",
                            speedState.serviceStatus
                        )
                    }
                }
            } else {
                // Disabled or UNAVAILABLE hides both buttons together, because both come from the
                // same state.
                bindingConnectedDashboardServices?.btnCurfew?.gone()
                bindingConnectedDashboardServices?.btnSpeed?.gone()
            }
        }

        dashboardViewModel.warnings.observe(viewLifecycleOwner) {
            // Same theft and alarm guard as the vsrState observer, so whichever of the two streams
            // emits last triggers the rebuild.
            if (dashboardViewModel.connectionWithCarStatus.value != CarConnectionStatus.VTS_THEFT && dashboardViewModel.connectionWithCarStatus.value != CarConnectionStatus.VTS_ALARM) {
                setUpVSRWidgetAndWarnings()
            }
        }
        //Funzione richiamata ogni volta che arriva un nuovo update della posizione dell'auto
        dashboardViewModel.carFinder.observe(viewLifecycleOwner) {
            // Each car-position update rebuilds the whole car finder widget: map image, marker,
            // buttons and GPS notice.
            reloadCarFinder()
        }

        dashboardViewModel.carAdress.observe(viewLifecycleOwner) {
            // Null or empty addresses are ignored, so the widget keeps the last non-empty address.
            if (it != null && it.isNotEmpty()) binding.baseDashboard.carFinderWidget.setAdress(it)
        }
        dashboardViewModel.userDistanceFromCar.observe(viewLifecycleOwner) {
            binding.baseDashboard.carFinderWidget.setDistance(it)
        }

        dashboardViewModel.geofence.observe(viewLifecycleOwner) { geofence -> geofence!!
            if (geofence.isEnable && geofence.serviceStatus != QualaZaServiceStatus.UNAVAILABLE) {
                if (geofence.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && geofence.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                    // Example for an active geofence with range 5, metric units, showOver true and
                    // duration "2h": "5 Km • 2h". Inactive geofences get no subtitle.
                    val motivation = if (geofence.isActive) "${geofence.rangeLimit} ${
                        when (geofence.userLengthSystem) {
                            LengthSystem.IMPERIAL -> if (geofence.showOver == true) getString(R.string.mi) else getString(R.string.yard)
                            else -> if (geofence.showOver == true) "Km" else "m"
                        }
                    } • ${geofence.duration}" else null

                    // An inactive geofence always shows OFF. An active one shows the service
                    // status as reported, for example ON.
                    val status = when (geofence.isActive) {
                        true -> geofence.serviceStatus
                        else -> QualaZaServiceStatus.OFF
                    }
                    setOperationStatus(
                        status,
                        bindingConnectedDashboardServices?.btnGeofence,
                        motivation
                    )
                } else {
                    setOperationStatus(
                        geofence.serviceStatus,
                        bindingConnectedDashboardServices?.btnGeofence
                    )
                }
                bindingConnectedDashboardServices?.btnGeofence?.setOnClickListener {
                    if (geofence.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && geofence.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                        if (geofence.isActive) {
                            // An active geofence is disabled straight away, with no confirmation.
                            dashboardViewModel.disableGeofece()
                        } else {
                            findNavController().navigate(
                                resId = R.id.geofenceActivation, args = Bundle().apply {
                                    putString("modelName", carModelName)
                                    putString("carModel", carModel.value)
                                    dashboardViewModel.carFinder.value?.carPosition?.let {
                                        putDouble("carLatitude", it.latitude)
                                        putDouble("carLongitude", it.longitude)
                                    }
                                })
                        }
                    } else {
                        showServicePrivacyAlert("geofencing_mode", geofence.serviceStatus)
                    }
                }
            } else {
                bindingConnectedDashboardServices?.btnGeofence?.gone()
            }
        }

        dashboardViewModel.transaction.observe(viewLifecycleOwner) {
            // A null or empty list is ignored and the widget keeps its previous marketplace state.
            // Otherwise only EXPIRED and EXPIRING transactions are kept, earliest expiration
            // first. A non-empty list with no such transaction passes an empty list, which hides
            // the marketplace section.
            if (!it.isNullOrEmpty()) {
                updateCarServicesWidget(
                    it.filter { transaction ->
                        transaction.status == TransactionStatus.EXPIRED || transaction.status == TransactionStatus.EXPIRING
                    }
                        .sortedBy { transaction -> transaction.expirationDate }
                )
            }
        }

        dashboardViewModel.operationServiceStatus.observe(viewLifecycleOwner) {
            // Each status event opens the operation dialog once. The dialog's callback reloads the
            // operation list, and its third argument is null.
            it.getContentIfNotHandled()?.let {
                showOperationDialogFragment(
                    it,
                    { dashboardViewModel.reloadOperationList() },
                    null
                )
            }
        }

        dashboardViewModel.operationRahLoading.observe(viewLifecycleOwner) {
            // Empty events are ignored. Loading opens the heating dialog with a progress bar.
            // Failed and Success both stop the progress and replace the subtitle, Failed with the
            // error key it carries, Success with the stop-success key.
            when (it) {
                is ConnectedDashboardViewModel.StatusEvent.Empty -> {}
                is ConnectedDashboardViewModel.StatusEvent.Failed -> {
                    updateRemoteHeatingDialog(it.error) //Key relativa al testo
                }
                is ConnectedDashboardViewModel.StatusEvent.Loading -> {
                    remoteHeatingDialog = showRemoteHeatingDialog()
                    remoteHeatingDialog?.startProgressBar()
                }
                is ConnectedDashboardViewModel.StatusEvent.Success -> {
                    updateRemoteHeatingDialog("stop_remote_heating_success_message") //Quando vado in success passo la key per il messaggio di successo di stop heating
                }
            }
        }

        // Three independent sources feed the Pilopa button; checkPilopa reads all of them each
        // time, so the button reflects whichever arrived last.
        dashboardViewModel.pilopa.observe(viewLifecycleOwner) {
            checkPilopa()
        }

        dashboardViewModel.bleIdent.observe(viewLifecycleOwner) {
            checkPilopa()
        }
        pilopaInfoViewModel.vehicleBleInformation.observe(viewLifecycleOwner) {
            checkPilopa()
        }

        // The first time this view model reaches this point, the flag is only set. On every later
        // view creation the refusal flag is set instead, which affects how
        // requestLocationPermissions behaves.
        if (!dashboardViewModel.dontAskUserToEnableGPS) {
            dashboardViewModel.dontAskUserToEnableGPS = true
        } else {
            //Se l'utente ha già inibito la richiesta allora setto che l'utente NON ha abilitato il GPS
            userRefuseToEnableGPS = true
        }

        if (currentUserPosition == null) {
            // Location permissions are requested on each view creation while no user position is
            // known.
            requestLocationPermissions()
        }
        //Aggiorna la posizione in base allo stato del gps di sistema
        dashboardViewModel.gpsStatus.observe(viewLifecycleOwner) {
            // Enabling system GPS triggers a new permission and location request. Any other status
            // clears the user position in both the fragment and the view model, so distance and
            // honk-and-flash see no position. The car finder is rebuilt either way.
            if (it == SystemServiceStatus.ENABLED) {
                requestLocationPermissions()
            } else {
                dashboardViewModel.currentUserPosition = null
                currentUserPosition = null
            }
            reloadCarFinder()
        }
        // While the connection status is still unknown and loading is not known to be finished
        // (null or true), the default ownership background is shown so the header is not empty.
        if (dashboardViewModel.connectionWithCarStatus.value == null && dashboardViewModel.loading.value?.peekContent() != false) {
            binding.baseDashboard.dashboardOwnershipBackground.setDefaultBackground(
                dashboardViewModel.vin,
                dashboardViewModel.modelType,
                dashboardViewModel.carInformation.value?.vehicle?.genericModel
            )
        }

        //Funzione richiamata ogni volta che avviene un cambiamento dello stato di connessione dell'auto
        dashboardViewModel.connectionWithCarStatus.observe(viewLifecycleOwner) {
            // Status changes that arrive while loading are not applied here; the loading
            // observer's false branch calls setUpDashboardStatus once loading ends, so each status
            // is applied once loading is over.
            if (dashboardViewModel.loading.value?.peekContent() == false) {
                setUpDashboardStatus()
            }
        }

        // IL PLAYER DEVE ESSERE VISIBILE SOLO SE CI SONO VIDEO
        dashboardViewModel.driveRecorderVideo.observe(
            viewLifecycleOwner
        ) {
            // The drive-recorder section is shown only when the video list is non-empty. Both the
            // video widget and the section header open the drive recorder with the current VIN.
            if (it.isNullOrEmpty()) binding.driveRecWidgetLayout.gone() else {
                binding.driveRecWidgetLayout.show()
                binding.videoDriverRecWidget.isFromDashboard = true
                binding.videoDriverRecWidget.setVideoRec(it) { _ ->
                    findNavController().navigate(
                        R.id.navigation_drive_recorder,
                        Bundle().apply {
                            putString("vin", dashboardViewModel.vin)
                        })
                }
                binding.videoDriverRecWidget.hexagonBackground(true)
                binding.yourBreathtakingMomentsLayout.setOnClickListener { v ->
                    findNavController().navigate(
                        R.id.navigation_drive_recorder,
                        Bundle().apply {
                            putString("vin", dashboardViewModel.vin)
                        })
                }
            }
        }

        ConnectivityWatcher(requireContext()).observe(
            viewLifecycleOwner
        ) {
            // When connectivity comes back while the car status is MBB_DOWN, the operation list is
            // reloaded; other connection statuses ignore connectivity changes.
            if (it == true && dashboardViewModel.connectionWithCarStatus.value == CarConnectionStatus.MBB_DOWN) {
                dashboardViewModel.reloadOperationList()
            }
        }

        // Battery and clima are set up last; both hide their buttons at once for Aventador and
        // otherwise attach observers.
        checkBatteryCharge()
        checkClima()
    }

    /**
     * Hidden when the service is missing, disabled, UNAVAILABLE or privacy-disabled, or when the
     * whole car is in full privacy. Otherwise the widget is filled with the trips, whether any
     * diary exists, the user's length system and the ids of the selected trips.
     */
    private fun setUpBoardDiariesWidget() {

        if (dashboardViewModel.boardDiariesService.value == null || !dashboardViewModel.boardDiariesService.value!!.isEnabled
            || dashboardViewModel.boardDiariesService.value!!.status == QualaZaServiceStatus.UNAVAILABLE
            || dashboardViewModel.boardDiariesService.value!!.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
            || dashboardViewModel.connectionWithCarStatus.value == CarConnectionStatus.FULL_PRIVACY
        ) {
            binding.boardDiariesWidget.gone()
            return
        }


        binding.boardDiariesWidget.show()
        binding.boardDiariesWidget.carName = dashboardViewModel.carName
        binding.boardDiariesWidget.setTrips(
            dashboardViewModel.bdTrips.value ?: listOf(),
            dashboardViewModel.boardDiaries.value?.isNotEmpty() == true,
            dashboardViewModel.userLengthSystem,
            dashboardViewModel.selectedTrips.value?.map { it.id } ?: listOf(),
        )
        // The activate-tracking layout is hidden on every refresh and shown again only by the
        // check below.
        binding.boardDiariesWidget.binding.layoutActivateTracking.gone()

        if (dashboardViewModel.bdTrips.value?.isEmpty() == true &&
            dashboardViewModel.boardDiariesService.value?.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
        ) {
            binding.boardDiariesWidget.binding.bdTripsTitle.label = (
                translateKey("bd_enable_tracking_dashboard_title").replace("*car*", carModelName)
            )
            binding.boardDiariesWidget.binding.bdTripsTitle.show()
            binding.boardDiariesWidget.binding.layoutActivateTracking.show()
        }
    }

    private fun setUpVSRWidgetAndWarnings() {

        // While VSR data is still loading, the warning shimmer and rotation skeleton are shown.
        // Once it has loaded, the shimmer stops, warnings show when present, and the rotation
        // widget shows only when a VSR state exists.
        if (dashboardViewModel.isVSRNotLoading()) {
            bindingConnectedDashboardServices?.shimmerWarning?.stopShimmer()
            bindingConnectedDashboardServices?.layoutWrningsLoading?.visibility = View.GONE

            val warningList = dashboardViewModel.warnings.value ?: listOf()
            if (warningList.isNotEmpty()) {
                showWarnings(warningList)
                // The list is stored only when non-empty; an empty list hides the text but leaves
                // the stored list unchanged.
                warnings = warningList
            } else {
                bindingConnectedDashboardServices?.txtWarnings?.gone()
            }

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
        // Called each time loading ends, and each call adds another observer on dashboardReady.
        // Actions happen only when the event content has not been handled and is true. A pending
        // home-widget quick action is then read through getContentIfNotHandled, and the matching
        // button is clicked programmatically, running the listener its observer set earlier.
        dashboardViewModel.dashboardReady.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (it) {
                    dashboardViewModel.clickQuickActionFromWidget?.getContentIfNotHandled()
                        ?.let { nativeWidgetQuickType ->
                            when (nativeWidgetQuickType) {
                                NativeWidgetQuickType.RLU -> {
                                    // The RLU check requires only a non-null, non-UNAVAILABLE
                                    // state, while the other actions also require isEnabled. A
                                    // state the rluState observer hid therefore still gets a
                                    // programmatic click on the hidden button.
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
                                        // The heating quick action additionally needs
                                        // isQuickActionEnabled; without it the quick button is
                                        // hidden and no click is made.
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

    /**
     * With an expired or privacy-disabled RLU service, the button gets the expired drawable and a
     * tap explains the restriction. Otherwise true maps to ON with the locked drawable and false
     * to OFF with the unlocked drawable. A null lock status hides the button.
     */
    private fun updateQuickRluButton(rluActived: Boolean?) {
        if (dashboardViewModel.rluState.value?.status == QualaZaServiceStatus.LICENSE_EXPIRED
            || dashboardViewModel.rluState.value?.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE
        ) {
            binding.baseDashboard.btnRLU.setBackgroundResource(R.drawable.ic_quick_action_car_unlocked_expired)
            binding.baseDashboard.btnRLU.setOnClickListener {
                // The status is read again when tapped and asserted non-null; it matches the
                // restriction that set this listener unless rluState changed since.
                showServicePrivacyAlert("lock_unlock_extended_title", dashboardViewModel.rluState.value?.status!!)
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

    /**
     * Without launchInFirstMile, the in-app E2E map opens with the VIN, the current address (""
     * when null) and the POI-list flag. With it, Google Maps navigation starts to the car's
     * coordinates and an analytics action is logged. Nothing happens when either coordinate is
     * unknown.
     */
    private fun goToE2ENavigation(launchInFirstMile: Boolean, launchInPOIList: Boolean) {
        if (!launchInFirstMile) {
            val action =
                DashboardConnectedFragmentDirections.actionDashboardFragmentToE2EMapFragment(
                    dashboardViewModel.vin, 
                    dashboardViewModel.carAdress.value ?: "",
                    launchInFirstMile, launchInPOIList
                )
            findNavController().navigate(action)
        } else {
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
                        serviceName = QualaZaServiceType.CAR_FINDER.serviceId
                    )
                }
            }
        }
    }

    /**
     * Maps the connection status to a layout. CONNECTED shows everything. NOT_CONNECTED,
     * PRELIMINARY_DEACTIVATED and DISABLED_HMI show the pairing layout. Privacy, SPIN reset,
     * alarm, theft and MBB_DOWN show the error layout with a translated banner. A null or other
     * status leaves the screen as it is.
     */
    private fun setUpDashboardStatus() {
        when (dashboardViewModel.connectionWithCarStatus.value) {
            CarConnectionStatus.CONNECTED -> setCarConnected()
            CarConnectionStatus.FULL_PRIVACY -> {
                val message = translateKey("dashboard_top_banner_privacy")
                setErrorDashboard(error = message, isPrivacyMode = true, isTheftMode = false)
            }
            CarConnectionStatus.DISABLED_PU_SPIN_RESET -> {
                val message = translateKey("dashboard_top_banner_puspin_reset")
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = false)
            }
            CarConnectionStatus.DISABLED_SPIN -> {
                val carModelString: String
                val imgPath: String
                // The SPIN banner text depends on model year. New model years use the my22 banner
                // with the Aventador HMI path key for Aventador and the Urus key for every other
                // model. Older cars use the key named by the model's hmiPath. The *car* and *path*
                // placeholders are then filled in.
                val message = if (dashboardViewModel.isNewModelYear()) {
                    if (carModel == CarModel.AVENTADOR) {
                        carModelString = carModelName
                        imgPath = translateKey(key = "aventadorHmiPath")
                        translateKey("dashboard_top_banner_spin_reset_my22")
                            .replace("*car*", carModelString)
                            .replace("*path*", imgPath)
                    } else {
                        carModelString = carModelName
                        imgPath = translateKey(key = "urusHmiPath_new")
                        translateKey("dashboard_top_banner_spin_reset_my22")
                            .replace("*car*", carModelString)
                            .replace("*path*", imgPath)
                    }
                } else {
                    carModelString = carModelName
                    imgPath = translateKey(key = carModel.hmiPath)
                    translateKey("dashboard_top_banner_spin_reset")
                        .replace("*car*", carModelString)
                        .replace("*path*", imgPath)
                }
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = false)
            }
            CarConnectionStatus.NOT_CONNECTED,
            CarConnectionStatus.PRELIMINARY_DEACTIVATED,
            CarConnectionStatus.DISABLED_HMI -> {
                setCarNotConnected()
            }
            // Both theft statuses set the theft flag; only FULL_PRIVACY sets the privacy
            // flag.
            CarConnectionStatus.VTS_ALARM -> {
                val message = translateKey("dashboard_top_banner_vts_alarm")
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = true)
            }
            CarConnectionStatus.VTS_THEFT -> {
                val message = translateKey("dashboard_top_banner_vts_theft")
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = true)
            }
            CarConnectionStatus.MBB_DOWN -> {
                // The MBB_DOWN banner is chosen by checking internet access at this moment: the
                // service-down text when online, the connection-error text when offline. It is not
                // re-evaluated until setUpDashboardStatus runs again.
                val message =
                    if (requireContext().isInternetAvailable()) translateKey("dashboard_disabled_mbb_description") else translateKey(
                        "dashboard_error_internet_connection"
                    )
                setErrorDashboard(error = message, isPrivacyMode = false, isTheftMode = false)
            }
            else -> {}
        }

    }

    private fun reloadCarFinder() {
        val carFinderService = dashboardViewModel.carFinder.value
        // The widget shows only for a present, non-UNAVAILABLE car finder. With a car position, it
        // gets a static map, the model's marker, navigation, optional POI search and a map click.
        // Without a position, the map shows an error and all actions are disabled.
        if (carFinderService != null && carFinderService.status != QualaZaServiceStatus.UNAVAILABLE) {
            binding.baseDashboard.carFinderWidget.show()
            carFinderService.carPosition?.let { position ->
                getUserLocationUpdate()

                // A static map image of 300 by 400 centred on the car, built with the Google Maps
                // key from string resources.
                binding.baseDashboard.carFinderWidget.setMapImageUrl(
                    MapUtils.getMapImageUrl(
                        requireContext(),
                        requireContext().getString(R.string.google_maps_key),
                        position.latitude,
                        position.longitude,
                        300,
                        400
                    )
                )
                binding.baseDashboard.carFinderWidget.setUpMarkerIcon(true, carModel.mapMarker)

                binding.baseDashboard.carFinderWidget.setUpE2EButton(
                    enable = true
                ) {
                    goToE2ENavigation(launchInFirstMile = true, launchInPOIList = false)
                }
                // The POI search button is enabled only when isSearchPoiEnabled allows it;
                // otherwise it is disabled with an empty listener so an older listener cannot
                // fire.
                if (dashboardViewModel.isSearchPoiEnabled()) {
                    binding.baseDashboard.carFinderWidget.setUpSearchButton(
                        enable = true
                    ) {
                        goToE2ENavigation(launchInFirstMile = false, launchInPOIList = true)
                    }
                } else {
                    binding.baseDashboard.carFinderWidget.setUpSearchButton(
                        enable = false,
                        clickListener = {}
                    )
                }
                binding.baseDashboard.carFinderWidget.setOnMapImageClicked {
                    goToE2ENavigation(launchInFirstMile = false, launchInPOIList = false)
                }
                // When system GPS is not enabled, the widget is disabled after it has been set up
                // and the no-GPS notice shows. A null GPS status counts as not enabled.
                when (dashboardViewModel.gpsStatus.value) {
                    SystemServiceStatus.ENABLED -> binding.tvNoGPS.gone()
                    else -> {
                        binding.baseDashboard.carFinderWidget.disableWidget()
                        binding.tvNoGPS.show()
                    }
                }
            } ?: run {
                // Without a car position the no-GPS notice is hidden, because the map error
                // already explains the missing map. Every listener is replaced with an empty one.
                binding.tvNoGPS.gone()
                binding.baseDashboard.carFinderWidget.setMapError()
                binding.baseDashboard.carFinderWidget.setUpSearchButton(
                    enable = false,
                    clickListener = {}
                )
                binding.baseDashboard.carFinderWidget.setOnMapImageClicked {}

                binding.baseDashboard.carFinderWidget.hideMarkerIcon()
                binding.baseDashboard.carFinderWidget.setUpE2EButton(
                    enable = false,
                    clickListener = {}
                )
            }
        } else {
            // A missing or UNAVAILABLE car finder hides the widget unless loading is known to be
            // true. A null loading value also hides it, keeping the loading skeleton only while
            // loading is in progress.
            if (dashboardViewModel.loading.value?.peekContent() != true) binding.baseDashboard.carFinderWidget.gone()
        }
    }

    /**
     * Sets visibility and drawable for plain views such as the quick buttons. ON shows the on
     * drawable, as a GIF through Glide when isGif is set, and falls back to the off drawable when
     * no on drawable is given. OFF clears Glide and shows the off drawable. ENABLED and
     * LICENSE_EXPIRED only make the view visible, UNAVAILABLE hides it, and any other status
     * leaves it unchanged.
     */
    private fun setServiceStatus(
        status: QualaZaServiceStatus,
        serviceView: View?,
        onDrawable: Int? = null,
        offDrawable: Int? = null,
        isGif: Boolean = false
    ) {
        serviceView?.let {
            when (status) {
                QualaZaServiceStatus.ON -> {
                    it.visibility = View.VISIBLE
                    onDrawable?.let {
                        if (isGif) {
                            // The GIF path casts the view to ImageView, so isGif may be true only
                            // for ImageView targets.
                            Glide.with(serviceView).asGif().load(onDrawable).into(serviceView as ImageView)
                        } else {
                            // Clearing Glide first stops a running GIF, so the static background
                            // is not covered by the previous animation.
                            Glide.with(serviceView).clear(serviceView)
                            serviceView.setBackgroundResource(onDrawable)
                        }
                    } ?: run {
                        offDrawable?.let {
                            serviceView.setBackgroundResource(it)
                        }
                    }
                }
                QualaZaServiceStatus.OFF -> {
                    Glide.with(serviceView).clear(serviceView)
                    it.visibility = View.VISIBLE
                    offDrawable?.let {
                        serviceView.setBackgroundResource(it)
                    }
                }
                QualaZaServiceStatus.ENABLED, QualaZaServiceStatus.LICENSE_EXPIRED -> {
                    it.visibility = View.VISIBLE
                }
                QualaZaServiceStatus.UNAVAILABLE -> it.visibility = View.GONE
                else -> {}
            }
        }
    }

    /**
     * Maps a service status to an OperationButtonWidget look. ON and SPECIAL_MODE show the on
     * style with the subtitle. OFF shows off, and only OFF passes isBattery. Restricted statuses
     * use their own looks, UNAVAILABLE hides the button, and any other status changes nothing.
     */
    private fun setOperationStatus(
        status: QualaZaServiceStatus,
        operationButton: OperationButtonWidget?,
        operationSubtitle: String? = null,
        isBattery: Boolean = false
    ) {
        operationButton?.let {
            when (status) {
                QualaZaServiceStatus.ON -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setOperationOn(operationSubtitle)
                }
                QualaZaServiceStatus.OFF -> {
                    operationButton.visibility = View.VISIBLE
                    // OFF explicitly re-enables the button, and DISABLED or BLOCKED explicitly
                    // disables it; the other statuses leave the enabled flag as the widget had it.
                    operationButton.setButtonEnabled(true)
                    operationButton.setOperationOff(operationSubtitle, isBattery)
                }
                QualaZaServiceStatus.ENABLED -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setOperationOff(operationSubtitle)
                }
                QualaZaServiceStatus.LICENSE_EXPIRED -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setNoLicense()
                }
                QualaZaServiceStatus.UNAVAILABLE -> operationButton.visibility = View.GONE
                QualaZaServiceStatus.SPECIAL_MODE -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setOperationOn(operationSubtitle)
                }
                QualaZaServiceStatus.DISABLED_PRIVACY_MODE -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setOperationPrivacyDisabled()
                }
                QualaZaServiceStatus.DISABLED,
                QualaZaServiceStatus.BLOCKED -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setButtonEnabled(false)
                    operationButton.setOperationBlocked()
                }
                QualaZaServiceStatus.ALARM -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setAlarmOn()
                }
                QualaZaServiceStatus.PENDING -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setPending(operationSubtitle)
                }
                QualaZaServiceStatus.ERROR -> {
                    operationButton.visibility = View.VISIBLE
                    operationButton.setErrorOn(operationSubtitle)
                }
                else -> {}
            }
        }
    }


    /**
     * Internal rather than private, so other code in the same module that holds this fragment can
     * call it. It passes an empty string and zero to toggleQuickRAH.
     */
    internal fun disableRAHQuick() {
        dashboardViewModel.toggleQuickRAH("", 0)
    }

    private fun disableSpeedCurfew(isCurfew: Boolean) {
        dashboardViewModel.disableCurfew(isCurfew)
    }

    private fun disableValetAlert() {
        dashboardViewModel.disableValetAlert()
    }

    /**
     * Starts the SPIN validation flow for the quick-actions entry point with this car's VIN, model
     * and path. The current screen orientation is passed along. onSpinInserted receives the
     * validated SPIN only after the flow succeeds.
     */
    internal fun showSpinVerificationDialog(onSpinInserted: (String) -> Unit) {
        BiometricFlowsHandler(
            fragment = this,
            biometricEntryPoint = BiometricEntryPoint.QUICK_ACTIONS,
            vin = dashboardViewModel.vin,
            carModel = dashboardViewModel.carInformation.value?.vehicle?.model,
            path = dashboardViewModel.carInformation.value?.vehicle?.path,
            orientation = resources.configuration.orientation
        ).startSpinValidationFlow(onSpinValidated = onSpinInserted)
    }

    override fun onNewLocation(location: Location) {
        // Every location update is forwarded to the view model, which then holds the user
        // position.
        dashboardViewModel.setUserPosition(location)
    }


    override fun onDetach() {
        // The activity is set back to portrait before detaching, so the next screen does not keep
        // a rotation that was allowed while this fragment was shown.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onDetach()
    }

    /**
     * The plural resource is picked by count and its text is then used as a translation key.
     * Example: 3 warnings on a car argument of "Urus" fill *n* with "3" and *car* with "Urus";
     * without a car argument, *car* becomes "".
     */
    private fun showWarnings(warnings: List<WarningUI>) {
        val txtWarnings = bindingConnectedDashboardServices?.txtWarnings
        if (txtWarnings != null) {
            txtWarnings.show()
            txtWarnings.text =
                translateKey(txtWarnings.resources.getQuantityText(R.plurals.dashboard_warnings_cell, warnings.size)
                    .toString()).replace("*n*", warnings.size.toString()).replace("*car*", args.carModel ?: "")

        }
    }

    /**
     * Shows the services panel and action icons, hides the pairing header and the privacy or theft
     * notices, and restores the default background. It does not re-show individual service
     * buttons; each one is made visible again by its own observer.
     */
    private fun setCarConnected() {
        bindingConnectedDashboardServices?.root?.show()
        binding.toolbar.showActionIcons()
        // The settings menu is offered only when loading is known to be finished; a null loading
        // value counts as not loading, so the menu is allowed.
        dashboardViewModel.showSettingsMenu = (dashboardViewModel.loading.value?.peekContent() ?: false).not()
        binding.baseDashboard.layoutPairingTop.gone()
        binding.baseDashboard.txtYearTop.show()

         binding.baseDashboard.dashboardOwnershipBackground.setDefaultBackground(
             dashboardViewModel.vin,
             dashboardViewModel.modelType,
             dashboardViewModel.carInformation.value?.vehicle?.genericModel
        )
        showPairingCode(dashboardViewModel.getPairingCode()!!, dashboardViewModel.loading.value?.peekContent() ?: false)
        bindingConnectedDashboardServices?.layoutCallTheft?.cardCallTheft?.gone()
        binding.baseDashboard.txtPrivacy.gone()
    }

    //region UI components
    //************************************************** UI components **************************************************//

    //endregion

    /**
     * Show Service Privacy Alert
     *
     * @param title title of the alert
     * @param status service status
     */
    private fun showServicePrivacyAlert(title: String, status: QualaZaServiceStatus) {
        // Build privacy alert dialog
        FullScreenDialog.Builder(requireContext()).setActivity(requireActivity())
            .setTitle(title)
            .setSubtitle(
                if (status == QualaZaServiceStatus.LICENSE_EXPIRED)
                    translateKey("service_expired_popup_text")
                else
                    translateKey("operation_service_disabled_desc")
                        .replace("*car*", dashboardViewModel.carName)
            )
            .setSecondButton(translateKey("alert_ok_button")) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .setToolbar()
            .setToolbarOnClick { }
            .create()
            .show()
    }

    /**
     * Hides every service button, quick action, drive-recorder section and pairing code, then
     * shows the pairing header. Whatever the service observers show later, this layout hides it
     * again the next time setUpDashboardStatus runs.
     */
    private fun setCarNotConnected() {
        // Show connected dashboard services
        bindingConnectedDashboardServices?.root?.show()

        // Hide connected dashboard services
        bindingConnectedDashboardServices?.apply {
            listOf(
                phoneRotationWidget,     // Widget of phone rotation
                txtWarnings,              // Text of warnings
                btnCurfew,                // Button of curfew
                btnRAH,                   // Button of RAH
                btnSpeed,                 // Button of speed
                btnVTS,                   // Button of VTS
                btnGeofence,              // Button of geofence
                btnValet,                 // Button of valet
                btnPilopa,                // Button of Pilopa
                btnRemoteBatteryChargeService, // Button of remote battery charge service
                btnRemotePreClimatisation, // Button of remote pre climatisation
                layoutCallTheft.cardCallTheft,
            ).forEach { it.gone() }
        }

        // Hide custom view and property dashboard services
        binding.baseDashboard.apply {
            listOf(
                carFinderWidget,          // Widget of car finder
                txtYearTop,               // Text of year
                btnRAHQuick,              // Quick button of RAH
                btnClimaQuick,            // Quick button of climatisation
                btnRLU,                   // Button of RLU
                btnRHF,                    // Button of RHF
                txtPrivacy, // Text of privacy
                binding.txtPairingCode,
                binding.txtYourPairingCode,
                binding.divText,
                binding.driveRecWidgetLayout

            ).forEach { it.gone() }

            // Show toolbar
            binding.toolbar.showActionIcons()
            // The settings menu is switched off while the car is not paired or connected.
            dashboardViewModel.showSettingsMenu = false


            // Show layout pairing top
            layoutPairingTop.show()

            // Pick pairing label and background from the force-enrolment state
            if (dashboardViewModel.carInformation.value?.vehicle?.isForceEnrolmentEnabled == true &&
                dashboardViewModel.carInformation.value?.forceEnrollmentTaskList.isNullOrEmpty()
            ) {
                // Force enrolment enabled with no tasks yet shows the regular-weight "start
                // pairing" label and the plain pairing background, the same as when force
                // enrolment is disabled.
                txtCarPairing.setFontFamily(R.font.roboto_regular)
                txtCarPairing.label = translateKey("start_your_pairing")

                dashboardOwnershipBackground.setNeedPairingBackground()
            }
            else if (dashboardViewModel.carInformation.value?.vehicle?.isForceEnrolmentEnabled == true &&
                !dashboardViewModel.carInformation.value?.forceEnrollmentTaskList.isNullOrEmpty()
            ) {
                // Force enrolment with tasks already present switches to bold "enrollment
                // requested" and the pairing background variant selected by true.
                txtCarPairing.setFontFamily(R.font.roboto_bold)
                txtCarPairing.label = translateKey("enrollment_requested")

                dashboardOwnershipBackground.setNeedPairingBackground(true)
            }
            else {
                txtCarPairing.setFontFamily(R.font.roboto_regular)
                txtCarPairing.label = translateKey("start_your_pairing")

                dashboardOwnershipBackground.setNeedPairingBackground()
            }
        }
    }

    /**
     * Shared by privacy, SPIN, theft, alarm and MBB statuses. It always hides operation buttons,
     * board diaries and base quick actions, shows the year and the error text, and restores the
     * default background. The flags choose what remains visible: theft keeps the panel with the
     * call card, privacy keeps the panel and the buttons missing from the hide list (VTS and
     * Pilopa).
     */
    private fun setErrorDashboard(error : String, isPrivacyMode: Boolean, isTheftMode: Boolean) {
        bindingConnectedDashboardServices?.apply {
            listOf(
                phoneRotationWidget,     // Widget of phone rotation
                txtWarnings,              // Text of warnings
                btnCurfew,                // Button of curfew
                btnRAH,                   // Button of RAH
                btnSpeed,                 // Button of speed
                btnGeofence,              // Button of geofence
                btnValet,                 // Button of valet
                btnRemoteBatteryChargeService, // Button of remote battery charge service
                btnRemotePreClimatisation // Button of remote pre climatisation
            ).forEach { it.gone() }


            // Hide board diaries dashboard widget
            val boardDiaries: BoardDiariesDashboardWidget =
                binding.boardDiariesWidget
            boardDiaries.visibility = View.GONE

            if (isTheftMode) {
                // In theft mode the secure centre is loaded first, then the call card is shown.
                dashboardViewModel.getLoadCenterVTS()
                bindingConnectedDashboardServices?.root?.show()
                bindingConnectedDashboardServices?.layoutCallTheft?.cardCallTheft?.show()
                bindingConnectedDashboardServices?.layoutCallTheft?.cardCallTheft?.setOnClickListener {
                    // The tap dials the first number of the loaded secure centre, falling back to
                    // the first secure centre number of the VTS state. Without either, nothing
                    // happens. A loaded centre must have at least one number.
                    if (dashboardViewModel.secureCenter != null) {
                        startIntentTheftMode(dashboardViewModel.secureCenter!!.numbers[0])
                    } else {
                        (dashboardViewModel.vts.value)?.secureCenter?.numbers?.get(0)
                            ?.let { phoneNumber -> startIntentTheftMode(phoneNumber) }
                    }
                }

            } else {
                bindingConnectedDashboardServices?.layoutCallTheft?.cardCallTheft?.gone()
            }
            // Privacy mode keeps the services panel visible but turns off the settings menu.
            if (isPrivacyMode) {
                // Show toolbar
                binding.toolbar.showActionIcons()
                dashboardViewModel.showSettingsMenu = false

                // Show connected dashboard services
                bindingConnectedDashboardServices?.root?.show()
            } else {
                // Outside privacy mode the panel is hidden unless in theft mode. The VTS and
                // Pilopa buttons and the notification icon are always hidden here.
                if (!isTheftMode) {
                    // hide connected dashboard services
                    bindingConnectedDashboardServices?.root?.gone()
                }
                // hide vts button
                btnVTS.gone()
                // hide pilopa button
                btnPilopa.gone()
                // hide notification icon
                binding.toolbar.hideNotificationIcon()
                dashboardViewModel.showSettingsMenu = false
            }
        }

        // Set custom view and property dashboard services
        binding.baseDashboard.apply {
            listOf(
                carFinderWidget,          // Widget of car finder
                btnRAHQuick,              // Quick button of RAH
                btnClimaQuick,            // Quick button of climatisation
                btnRLU,                   // Button of RLU
                btnRHF                    // Button of RHF
            ).forEach { it.gone() }

            // Show year
            txtYearTop.show()

            // The error text goes into the privacy text view, which serves as the banner for every
            // error status.
            txtPrivacy.text = error
            txtPrivacy.show()


            // gone layout pairing top
            layoutPairingTop.gone()

            // show pairing code
            showPairingCode(dashboardViewModel.getPairingCode()!!, dashboardViewModel.loading.value?.peekContent() ?: false)

            dashboardOwnershipBackground.setDefaultBackground(
                dashboardViewModel.vin,
                dashboardViewModel.modelType,
                dashboardViewModel.carInformation.value?.vehicle?.genericModel
                )
        }
    }

    /**
     * On each resume the tutorial flag is refreshed, the Pilopa button re-evaluated and the
     * toolbar scroll look reapplied, so changes made in other activities show on return.
     */
    override fun onResume() {
        super.onResume()
        // The tutorial flag is read with peekContent inside checkPilopa and not observed, so this
        // refresh request is what lets a finished tutorial affect the button.
        pilopaInfoViewModel.getPilopaTutorialDone()
        checkPilopa()
        setUpToolbarAfterScroll()
    }

    /**
     * Aventador never shows the battery button and no observer is attached. For other models the
     * button follows each emission: restricted services show their restricted look, charging shows
     * the percentage and remaining time, errors show the error look, and everything else shows OFF
     * with the next timer text.
     */
    private fun checkBatteryCharge() {
        if (dashboardViewModel.carModel == CarModel.AVENTADOR) {
            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.gone()
        } else {
            val remoteBatteryChargeService =
                dashboardViewModel.remoteBatteryChargeService

            remoteBatteryChargeService.observe(
                viewLifecycleOwner,
            ) { service -> service!!
                Timber.d("Remote Battery Charge Status -> ${service.status}")

                if (service.isEnabled && service.status != QualaZaServiceStatus.UNAVAILABLE) {
                    // Privacy-disabled or expired services still receive the next timer text, but
                    // setOperationStatus shows it only in the OFF branch.
                    if (service.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || service.status == QualaZaServiceStatus.LICENSE_EXPIRED) {
                        setOperationStatus(
                            service.status,
                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                            getDataTimerBattery(dashboardViewModel.getFirstBatteryTimerUtil()),
                            isBattery = true
                        )
                    } else {
                        when {
                            service.isEnabled -> {

                                Timber.d("Remote Battery Charge Status Charging -> ${service.chargerStatus?.chargingStatus?.chargingState}")

                                when (service.chargerStatus?.chargingStatus?.chargingState) {
                                    ChargingState.CHARGING -> {
                                        // Remaining charge time is read in minutes. Example: 95
                                        // minutes is passed to minToTimeString as 95, and the
                                        // subtitle becomes the charging text followed by that
                                        // result. Without a remaining time, "null" is appended.
                                        val remaining =
                                            service.chargerStatus.batteryStatus?.remainingChargingTime?.let {
                                                DateUtils.minToTimeString(it.getValue(TimeUnit.MINUTE).toLong())
                                            }
                                        // Example title: a state of charge of 80 gives the
                                        // translated battery label followed by " 80%".
                                        bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.setTitle(
                                            "${translateKey("battery_button")}" + " " +
                                                    "${service.chargerStatus.batteryStatus?.stateOfCharge}%"
                                        )
                                        setOperationStatus(
                                            QualaZaServiceStatus.ON,
                                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                                            "${translateKey("battery_button_description_in_charging")} $remaining"
                                        )
                                    }

                                    ChargingState.ERROR -> {
                                        setOperationStatus(
                                            QualaZaServiceStatus.ERROR,
                                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService
                                        )
                                    }

                                    // Off, completed and conservation charging all show OFF with
                                    // the next timer text, and the title keeps the current
                                    // percentage.
                                    ChargingState.OFF,
                                    ChargingState.COMPLETED,
                                    ChargingState.CONSERVATION_CHARGING -> {
                                        setOperationStatus(
                                            QualaZaServiceStatus.OFF,
                                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                                            getDataTimerBattery(dashboardViewModel.getFirstBatteryTimerUtil()),
                                            isBattery = true
                                        )
                                        bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.setTitle(
                                            "${translateKey("battery_button")}" + " " +
                                                "${service.chargerStatus.batteryStatus?.stateOfCharge}%"
                                        )

                                    }

                                    else -> {
                                        // Any other or missing charging state shows OFF with the
                                        // timer text and a title without a percentage.
                                        setOperationStatus(
                                            QualaZaServiceStatus.OFF,
                                            bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                                            getDataTimerBattery(dashboardViewModel.getFirstBatteryTimerUtil()),
                                            isBattery = true
                                        )
                                        bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.setTitle(
                                            "${translateKey("battery_button")}"
                                        )
                                    }
                                }
                            }

                            else -> {

                                setOperationStatus(
                                    QualaZaServiceStatus.OFF,
                                    bindingConnectedDashboardServices?.btnRemoteBatteryChargeService,
                                    getDataTimerBattery(dashboardViewModel.getFirstBatteryTimerUtil()),
                                    isBattery = true
                                )
                            }
                        }
                    }

                    bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.setOnClickListener {
                        if (service.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || service.status == QualaZaServiceStatus.LICENSE_EXPIRED) {
                            showServicePrivacyAlert(
                                translateKey("battery_button"),
                                service.status
                            )
                        } else {
                            if (service.canBePerformed) {
                                // The green services screen opens when the notification pop-up
                                // flag is set or notifications are enabled. Otherwise the
                                // notifications screen opens first, with true as its argument. The
                                // clima button uses the same rule with false.
                                if (greenServicesViewModel.getNotificationPopup() || NotificationManagerCompat.from(
                                        requireContext()
                                    ).areNotificationsEnabled()
                                ) {
                                    findNavController()
                                        .navigate(
                                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToGreenServicesFragment2()
                                        )
                                } else {
                                    findNavController()
                                        .navigate(
                                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToGreenServicesNotificationsFragment(
                                                true
                                            )
                                        )
                                }
                            } else {
                                showOperationNotAllowed()
                            }
                        }
                    }
                } else {
                    bindingConnectedDashboardServices?.btnRemoteBatteryChargeService?.gone()
                }
            }
        }
    }

    /**
     * Builds the battery subtitle from the first timer; null gives null. Cyclic timers use the
     * weekday set, one-shot timers the date. Example for a cyclic timer on a Wednesday with days
     * {MONDAY, FRIDAY}: Wednesday is not in the set, the days after it leave FRIDAY, so the text
     * is "will charge" plus Friday's name.
     */
    private fun getDataTimerBattery(timer: TimerBatteryModel?): String? {
        val dayOfWeek = LocalDate.now().dayOfWeek
        var dateRecursive: DayOfWeek? = null
        var batteryData: String? = null
        timer?.let {
            if (it.isCyclic) {
                // A cyclic timer that includes today shows "will charge at" with the departure
                // time.
                if (it.daysOriginalFormat?.contains(dayOfWeek) == true) {
                    batteryData =
                        "${translateKey("will_charge_at")} ${it.departureTime}"
                } else {
                    // DayOfWeek compares by its order from MONDAY to SUNDAY, so minOrNull over the
                    // later days picks the next charging day this week.
                    it.daysOriginalFormat?.let {
                        dateRecursive =
                            it.filter { s->
                                s.value > dayOfWeek.value
                            }.minOrNull()
                    }
                    // No later day left this week: take the earliest day of the next one
                    if (dateRecursive == null) {
                        // Example: on a Saturday with days {MONDAY, TUESDAY} no later day exists,
                        // so MONDAY is taken as next week's first day. An empty or null set leaves
                        // it null, and MONDAY is used as the default name.
                        it.daysOriginalFormat?.minOrNull()?.let { day ->
                            dateRecursive = day
                        }
                    }
                    batteryData =
                        "${translateKey("will_charge")}" + " " + dashboardViewModel.mapDayOfWeekToString(
                            dateRecursive ?: DayOfWeek.MONDAY
                        )
                }
            } else {
                // A one-shot timer without a date is checked against now, so it is treated as
                // today and shows the departure time.
                batteryData = if (DateUtils.checkIfDateIsCurrentDay(it.date ?: Date())) {
                    "${translateKey("will_charge_at")} ${it.departureTime}"
                } else {
                    "${translateKey("will_charge")} ${DateUtils.getNameDayShort(it.date)}"
                }
            }
        }
        return batteryData
    }

    /**
     * Returns null without a timer. A timer for today shows the clima description with its time;
     * any other date shows "will start" plus the short day name.
     */
    private fun getDataTimerClima(timerClimaModel: TimerClimaModel? = null): String? {
        var climaData: String? = null
        timerClimaModel?.let {
            if (DateUtils.checkIfDateIsCurrentDay(it.date)) {
                climaData = "${translateKey("clima_button_description")} ${it.time}"
            } else {
                climaData =
                    "${translateKey("will_start")} ${DateUtils.getNameDayShort(it.date)}"
            }
        }
        return climaData
    }

    /**
     * The toast text is fixed English and does not go through translateKey, unlike the other texts
     * on this screen.
     */
    private fun showOperationNotAllowed() {
        Toast.makeText(
            requireContext(),
            "Operation not allowed",
            Toast.LENGTH_SHORT
        ).show()
    }

    // Observes the pre-trip climatisation state and wires the quick and remote clima buttons to it
    private fun checkClima() {
        // A mutable holder shared between the operationClima observer and the two quick-button
        // dialogs. The click handlers store the shown dialog in element, so the observer created
        // for each status event can reach the current dialog.
        val climaModal = Ref.ObjectRef<DialogInteractions?>()
        // The VIN and model name are stored on the green-services view model before observing, so
        // its later work has the car context.
        greenServicesViewModel.savedVinForLocationNotification = dashboardViewModel.vin
        greenServicesViewModel.carModel = carModelName
        // A new ClimaStatusObserver is built for every event, each receiving the same holder and
        // this fragment.
        greenServicesViewModel.operationClima.observe(viewLifecycleOwner) { statusEvent ->
            ClimaStatusObserver(climaModal, this@DashboardConnectedFragment)(statusEvent)
        }

        // Aventador hides the pre-climatisation button and attaches no state observer, so its
        // quick clima button is not configured by this method.
        if (dashboardViewModel.carModel == CarModel.AVENTADOR) {
            bindingConnectedDashboardServices?.btnRemotePreClimatisation?.gone()
        } else {
            dashboardViewModel.remotePreTripClimatizazion.observe(viewLifecycleOwner) { climatisation -> climatisation!!
                Timber.d("Remote Pre Trip Clima Status-> ${climatisation.status}")
                if (climatisation.isEnabled && !(climatisation.status == QualaZaServiceStatus.UNAVAILABLE)) {
                    // Privacy-disabled or expired climatisation shows the restriction on the main
                    // button and passes the status to the quick button, where LICENSE_EXPIRED
                    // keeps it visible without changing its drawable.
                    if (climatisation.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || climatisation.status == QualaZaServiceStatus.LICENSE_EXPIRED) {
                        setOperationStatus(
                            climatisation.status,
                            bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                            getDataTimerClima(dashboardViewModel.getFirstClimaTimerUtil()),
                            true
                        )
                        setServiceStatus(climatisation.status, binding.baseDashboard.btnClimaQuick)
                    } else {
                        if (true == climatisation.isEnabled) {
                            Timber.d("Remote Pre Trip Clima Status-> -> ${climatisation.climatisationStatus?.climatisationStatus?.state}")
                            // Example: COOLING, HEATING, VENTILATION, COMPLETED and
                            // HEATING_AUXILIARY count as running, so the quick button animates.
                            // OFF, ERROR or a missing state do not, and it shows the static
                            // drawable.
                            val climaStatusFlag =
                                when (climatisation.climatisationStatus?.climatisationStatus?.state) {

                                    ClimatisationStatus.State.COOLING -> {
                                        true
                                    }

                                    ClimatisationStatus.State.HEATING -> {
                                        true
                                    }

                                    ClimatisationStatus.State.VENTILATION -> {
                                        true
                                    }

                                    ClimatisationStatus.State.OFF -> {
                                        false
                                    }


                                    ClimatisationStatus.State.COMPLETED -> {
                                        true
                                    }

                                    ClimatisationStatus.State.HEATING_AUXILIARY -> {
                                        true
                                    }

                                    else -> {
                                        false
                                    }
                                }

                            if (climaStatusFlag) setServiceStatus(
                                QualaZaServiceStatus.ON,
                                binding.baseDashboard.btnClimaQuick,
                                qualaza.lamborghini.R.drawable.quick_action_clima_active,
                                qualaza.lamborghini.R.drawable.ic_clima_hexagons,
                                true
                            )
                            else setServiceStatus(
                                QualaZaServiceStatus.OFF,
                                binding.baseDashboard.btnClimaQuick,
                                qualaza.lamborghini.R.drawable.quick_action_clima_active,
                                qualaza.lamborghini.R.drawable.ic_clima_hexagons,
                                false
                            )

                            // Running states show the fan animation and a subtitle with the target
                            // temperature in the user's unit, rounded by roundTo(1). Example: 21.5
                            // in Celsius gives the set-temperature text followed by "21.5°C". OFF
                            // and unknown states show the clima icon with the next timer, and
                            // ERROR shows the icon with the error look.
                            when (climatisation.climatisationStatus?.climatisationStatus?.state) {

                                ClimatisationStatus.State.COOLING -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,

                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }

                                ClimatisationStatus.State.HEATING -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,

                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }

                                ClimatisationStatus.State.VENTILATION -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,

                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }

                                ClimatisationStatus.State.OFF -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationIcon(
                                        qualaza.lamborghini.R.drawable.clima_icon
                                    )

                                    setOperationStatus(
                                        QualaZaServiceStatus.OFF,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                                        getDataTimerClima(dashboardViewModel.getFirstClimaTimerUtil()),
                                        true
                                    )
                                }


                                ClimatisationStatus.State.COMPLETED -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,

                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,

                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }

                                ClimatisationStatus.State.HEATING_AUXILIARY -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationGif(
                                        qualaza.lamborghini.R.drawable.ventola_nera
                                    )
                                    setOperationStatus(
                                        QualaZaServiceStatus.ON,

                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,

                                        translateKey("set_clima_temperature") + " " + (climatisation.climatisationSettings?.targetTemperature?.getValue(
                                            if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                            else TemperatureUnit.FAHRENHEIT
                                        )?.roundTo(1)) + getTemperatureUnit(
                                            dashboardViewModel.usertemperatureSystem
                                        )
                                    )
                                }


                                ClimatisationStatus.State.ERROR -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationIcon(
                                        qualaza.lamborghini.R.drawable.clima_icon
                                    )

                                    setOperationStatus(
                                        QualaZaServiceStatus.ERROR,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation
                                    )
                                }

                                else -> {
                                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOperationIcon(
                                        qualaza.lamborghini.R.drawable.clima_icon
                                    )

                                    setOperationStatus(
                                        QualaZaServiceStatus.OFF,
                                        bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                                        getDataTimerClima(
                                            dashboardViewModel.getFirstClimaTimerUtil()
                                        ),
                                        true
                                    )
                                }
                            }
                        } else {
                            setServiceStatus(QualaZaServiceStatus.UNAVAILABLE, binding.baseDashboard.btnClimaQuick)
                            setOperationStatus(
                                QualaZaServiceStatus.OFF,
                                bindingConnectedDashboardServices?.btnRemotePreClimatisation,
                                getDataTimerClima(
                                    dashboardViewModel.getFirstClimaTimerUtil()
                                ),
                                true
                            )
                        }
                    }
                    // Privacy-disabled or expired services show an explanation. Services that
                    // cannot run show the toast. Otherwise the notifications screen is opened
                    // first when the pop-up flag is unset and notifications are disabled, else the
                    // pre-climatisation screen.
                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.setOnClickListener {
                        if (climatisation.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && climatisation.status != QualaZaServiceStatus.LICENSE_EXPIRED) {
                            if (climatisation.canBePerformed) {
                                if (!greenServicesViewModel.getNotificationPopup() && !NotificationManagerCompat.from(
                                        requireContext()
                                    ).areNotificationsEnabled()
                                )
                                    findNavController().navigate(
                                        DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToGreenServicesNotificationsFragment(false)
                                    )
                                else
                                    findNavController().navigate(
                                        DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToRemotePreClimatisationFragment()
                                    )

                            } else showOperationNotAllowed()
                        } else {
                            showServicePrivacyAlert(
                                translateKey("clima_button"), climatisation.status
                            )
                        }
                    }
                    binding.baseDashboard.btnClimaQuick.setOnClickListener {
                        // The quick button asks before acting. If isClimaRunning reports clima
                        // running, a stop confirmation opens with ClimaStopConfirmAction.
                        // Otherwise a start confirmation opens with the target temperature and
                        // ClimaKeepOnAction. The shown dialog is kept in the shared holder.
                        if (climatisation.status != QualaZaServiceStatus.LICENSE_EXPIRED && climatisation.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                            if (dashboardViewModel.isClimaRunning()) {
                                climaModal.element = ConfirmationDialog
                                    .Builder(
                                        title = DialogTitleConfig(text = "stop_clima_title")
                                    )
                                    .setNegativeButton(
                                        DialogNegativeButtonConfig(borderColor = LamboColors.LightGrey)
                                    )
                                    .setIcon(
                                        DialogIconConfig(
                                            drawable = qualaza.lamborghini.R.drawable.clima_icon,
                                            size = DpSize(96.dp, 96.dp),
                                            marginTop = 24.dp,
                                            padding = PaddingValues(start = 24.dp)
                                        )
                                    )
                                    .showToolbarSeparator()
                                    .onConfirm(ClimaStopConfirmAction(this@DashboardConnectedFragment))
                                    .show(childFragmentManager)
                            } else {
                                // The target temperature is read again from the view model when
                                // tapped, not from the captured state, and rounded to one decimal
                                // in the user's unit; roundTo returns text, hence the
                                // null-or-empty check below.
                                val roundedTemp =
                                    dashboardViewModel.remotePreTripClimatizazion.value?.climatisationSettings?.targetTemperature?.getValue(
                                        if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS
                                        else TemperatureUnit.FAHRENHEIT
                                    )
                                        ?.roundTo(1)
                                climaModal.element = ConfirmationDialog
                                    .Builder(
                                        title = DialogTitleConfig("start_clima_title"),
                                    )
                                    .setSubtitle(
                                        DialogSubtitleConfig(
                                            translateKey("start_clima_description").replace(
                                                "%s",
                                                if (roundedTemp.isNullOrEmpty()) {
                                                    // Without a target temperature the description shows
                                                    // a default, 23.0 in Celsius or 73 in Fahrenheit.
                                                    // The defaults start with a space while real values
                                                    // do not.
                                                    if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) {
                                                        " 23.0 C°"

                                                    } else {
                                                        " 73 F"

                                                    }
                                                } else {
                                                    if (dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) {
                                                        "${roundedTemp} C°"

                                                    } else {
                                                        "${roundedTemp} F"

                                                    }
                                                }
                                            )
                                        )
                                    )
                                    .setIcon(
                                        DialogIconConfig(
                                            drawable = qualaza.lamborghini.R.drawable.clima_icon,
                                            size = DpSize(96.dp, 96.dp),
                                            marginTop = 24.dp,
                                            padding = PaddingValues(start = 24.dp)
                                        )
                                    )
                                    .setPositiveButton(
                                        DialogPositiveButtonConfig("clima_proceed_button")
                                    )
                                    .setNegativeButton(
                                        DialogNegativeButtonConfig(
                                            borderColor = LamboColors.LightGrey
                                        )
                                    )
                                    .showToolbarSeparator()
                                    .onConfirm(ClimaKeepOnAction(this@DashboardConnectedFragment))
                                    .show(childFragmentManager)
                            }
                        } else {
                            showServicePrivacyAlert(
                                translateKey("clima_button"),
                                climatisation.status
                            )
                        }
                    }
                } else {
                    binding.baseDashboard.btnClimaQuick.gone()
                    bindingConnectedDashboardServices?.btnRemotePreClimatisation?.gone()
                }
            }
        }
    }

    //region VARIABLES
    //endregion

    //region FUNCTIONS


    private fun checkPilopa() {
        // The button shows only when Pilopa and BLE identity states both exist and are not
        // UNAVAILABLE, and the car is CONNECTED or in FULL_PRIVACY. Otherwise it is hidden. When
        // shown, it lands on one of five states, stored in pilopaState for the click listener.
        if ((dashboardViewModel.pilopa.value != null) && (dashboardViewModel.bleIdent.value != null) &&
            (dashboardViewModel.connectionWithCarStatus.value == CarConnectionStatus.CONNECTED ||
            dashboardViewModel.connectionWithCarStatus.value == CarConnectionStatus.FULL_PRIVACY) &&
            (dashboardViewModel.pilopa.value?.status != QualaZaServiceStatus.UNAVAILABLE) &&
            (dashboardViewModel.bleIdent.value?.status != QualaZaServiceStatus.UNAVAILABLE)
        ) {
            setServiceStatus(QualaZaServiceStatus.ENABLED, bindingConnectedDashboardServices?.btnPilopa)
            // Both services must be ENABLED. Then missing vehicle BLE data means a sync error, an
            // unfinished tutorial means configuration, and missing permission or Bluetooth means
            // authorisation; only when all are satisfied is it ready.
            if ((dashboardViewModel.pilopa.value?.status == QualaZaServiceStatus.ENABLED) &&
                (dashboardViewModel.bleIdent.value?.status == QualaZaServiceStatus.ENABLED)
            ) {
                if (pilopaInfoViewModel.vehicleBleInformation.value != null) {
                    if (pilopaInfoViewModel.tutorialDone.value?.peekContent() == true) {
                        // Ready only when a Bluetooth adapter is present and switched on
                        if (requireContext().isPilopaPermissionGranted() && ((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled != null) && ((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled != false)) {
                            // Ready requires the Pilopa permission and an existing Bluetooth
                            // adapter that is switched on. The two null checks together amount to
                            // isEnabled being true.
                            pilopaState = PilopaButtonStatus.READY
                            setOperationStatus(
                                QualaZaServiceStatus.ENABLED,
                                bindingConnectedDashboardServices?.btnPilopa,
                                translateKey("ready_to_park")
                            )
                        } else {
                            pilopaState = PilopaButtonStatus.AUTHORISATION_KO
                            setOperationStatus(
                                QualaZaServiceStatus.PENDING,
                                bindingConnectedDashboardServices?.btnPilopa,
                                translateKey("authorisation_needed")
                            )
                        }
                    } else {
                        pilopaState = PilopaButtonStatus.CONFIGURATION_KO
                        setOperationStatus(
                            QualaZaServiceStatus.ENABLED,
                            bindingConnectedDashboardServices?.btnPilopa,
                            translateKey("pilopa_configure")
                        )
                    }
                } else {
                    // The sync-error text is chosen by isPilopa500Error, which picks between two
                    // translation keys.
                    pilopaState = PilopaButtonStatus.SYNC_ERROR
                    setOperationStatus(
                        QualaZaServiceStatus.ERROR,
                        bindingConnectedDashboardServices?.btnPilopa,
                        translateKey(if (pilopaInfoViewModel.isPilopa500Error) "pilopa_sync_error_500" else "sync_error")
                    )
                }
            } else {
                // Any Pilopa or BLE status other than ENABLED (for example DISABLED) shows the
                // not-available error look.
                pilopaState = PilopaButtonStatus.NOT_AVAILABLE
                setOperationStatus(
                    QualaZaServiceStatus.ERROR,
                    bindingConnectedDashboardServices?.btnPilopa,
                    translateKey("service_not_available")
                )
            }

            // Reads pilopaState when tapped. Configuration opens the tutorial. Authorisation
            // requests the permission or enables Bluetooth. Ready checks GPS before opening
            // Pilopa. Sync error offers a retry, and not-available shows an explanation.
            bindingConnectedDashboardServices?.btnPilopa?.setOnClickListener {
                when (pilopaState) {
                    PilopaButtonStatus.CONFIGURATION_KO -> {
                        startActivity(PilopaTutorialActivity.newIntent(requireActivity(), dashboardViewModel.vin))
                    }

                    PilopaButtonStatus.AUTHORISATION_KO -> {
                        if (!requireContext().isPilopaPermissionGranted()) {
                            requireActivity().requestPilopaPermission()
                        } else {
                            // Bluetooth is switched on only when the adapter reports disabled;
                            // when there is no adapter the enable call is skipped by the safe
                            // call.
                            if (((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == false) || ((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter == null)) {
                                (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.enable()
                            }
                        }
                    }

                    PilopaButtonStatus.READY -> {
                        // When the GPS provider is off, the refusal flag is cleared and location
                        // permissions are requested again instead of opening Pilopa.
                        if ((requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) {
                            userRefuseToEnableGPS = false
                            requestLocationPermissions()
                        } else {
                            startActivity(PilopaActivity.newIntent(requireActivity(), dashboardViewModel.vin))
                        }
                    }

                    PilopaButtonStatus.SYNC_ERROR -> {
                        FullScreenDialog.Builder(requireContext())
                            .setActivity(requireActivity())
                            .setTitle(translateKey(if (pilopaInfoViewModel.isPilopa500Error) "pilopa_sync_error_500_popup_title" else "pilopa_sync_error_popup_title"))
                            .setSubtitle(translateKey(if (pilopaInfoViewModel.isPilopa500Error) "pilopa_sync_error_500_popup_text" else "pilopa_sync_error_popup_text"))
                            .setFirstButton(translateKey("try_again")) { dialog, _ ->
                                pilopaInfoViewModel.downloadDdaData()
                                // The button is re-evaluated right after the download is
                                // requested, so it reflects whatever data is available at that
                                // moment; later changes arrive through vehicleBleInformation.
                                checkPilopa()
                                dialog.dismiss()
                            }
                            .setSecondButton(translateKey("cancel")) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setToolbar()
                            .create()
                            .show()
                    }

                    PilopaButtonStatus.NOT_AVAILABLE -> {
                        FullScreenDialog.Builder(requireContext())
                            .setActivity(requireActivity())
                            .setTitle(translateKey("service_not_available"))
                            .setSubtitle(translateKey("pilopa_not_available"))
                            .setFirstButton(translateKey("ok")) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setToolbar()
                            .create()
                            .show()
                    }

                    else -> {}
                }
            }
        } else {
            setServiceStatus(QualaZaServiceStatus.UNAVAILABLE, bindingConnectedDashboardServices?.btnPilopa)
        }
    }

    /**
     * Visible when at least one banner can show. A non-empty list shows the marketplace banner
     * with its callback, an empty list hides that section, and null leaves the section as it was.
     * The forced-enrolment banner follows canShowForcedEnrollmentBanner on each call.
     */
    private fun updateCarServicesWidget(
        expiredOrExpiringMarketplaceTransactions: List<Transaction>? = null,
    ) {
        val carServicesWidget: CarServicesWidget = binding.carServicesWidget

        // Example: a call with null from the car-information observer, when forced enrolment
        // cannot show, hides the whole widget, including a marketplace banner shown earlier.
        carServicesWidget.visibility = if (!canShowMarketplaceBanner(expiredOrExpiringMarketplaceTransactions) &&
            !canShowForcedEnrollmentBanner()
        ) View.GONE else View.VISIBLE

        if (carServicesWidget.visibility == View.VISIBLE) {
            // setupWidget returns the configured widget, on which the show and hide calls below
            // are made.
            val widget: CarServicesWidget = binding.carServicesWidget.setupWidget()

            if (canShowMarketplaceBanner(expiredOrExpiringMarketplaceTransactions)) {
                widget.showMarketplace(
                    marketplaceTransactions = expiredOrExpiringMarketplaceTransactions!!,
                    showCloseButton = false
                ).setMarketplaceCallback(marketplaceCallback)
            } else if (expiredOrExpiringMarketplaceTransactions != null) {
                widget.hideMarketplace()
            }

            if (canShowForcedEnrollmentBanner()) {
                // canShowForcedEnrollmentBanner has just confirmed car information is present,
                // which the non-null assertion depends on.
                widget.showForcedEnrollment(
                    ownership = dashboardViewModel.carInformation.value!!
                ).setForcedEnrollmentCallback(forcedEnrollmentCallback)
            } else {
                widget.hideForcedEnrollment()
            }

        }
    }

    //BANNERS
    private fun canShowMarketplaceBanner(expiredOrExpiringMarketplaceTransactions: List<Transaction>?): Boolean {
        // Null and empty lists both mean no marketplace banner.
        return !expiredOrExpiringMarketplaceTransactions.isNullOrEmpty()
    }

    /**
     * Requires car information; the shared forcedEnrollmentBannerVisibilityLogic then decides from
     * it.
     */
    private fun canShowForcedEnrollmentBanner(): Boolean {
        val car = dashboardViewModel.carInformation.value
        return car != null && forcedEnrollmentBannerVisibilityLogic(car)
    }


    //REMOTE HEATING
    private fun getTemperatureUnit(preference: TemperatureSystem): String {
        // Any system other than CELSIUS shows Fahrenheit.
        return if (preference == TemperatureSystem.CELSIUS) "°C" else "°F"
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed.
     */
    private fun startIntentTheftMode(phoneNumber: String) {
        val uri = "tel:$phoneNumber"
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(uri)
        startActivity(intent)
    }

    /**
     * The dialog title is larger than default, and the subtitle starts on the deactivating key
     * until updateRemoteHeatingDialog replaces it. The returned handle is stored in
     * remoteHeatingDialog; its confirm action is empty.
     */
    private fun showRemoteHeatingDialog(): DialogInteractions {
        val title = DialogTitleConfig(
            text = "rh_title",
            size = 36.sp
        )
        val subtitle = DialogSubtitleConfig(text = "rh_deactivating_desc")
        return InfoDialog.Builder(title)
            .setSubtitle(subtitle)
            .setIcon(icon = DialogIconConfig(
                drawable = R.drawable.clima_icon,
                size = DpSize(96.dp, 96.dp),
                marginTop = 24.dp,
                padding = PaddingValues(start = 24.dp)
            ))
            .showToolbarSeparator()
            .onConfirm { }
            .show(childFragmentManager)
    }

    /**
     * Stops the progress bar and replaces the subtitle with the given translation key; nothing
     * happens when no dialog was opened.
     */
    private fun updateRemoteHeatingDialog(subtitleText: String) {
        remoteHeatingDialog?.apply {
            stopProgressBar()
            updateContent(subtitle = DialogSubtitleConfig(text = subtitleText))
        }
    }

    override fun onLocationPermissionDenied() {

    }
    //endregion
}
