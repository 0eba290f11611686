/*
 * Hosts a vehicle dashboard. It reads the car's identity and flags from the launch extras, chooses
 * a connected or not-connected start screen in a navigation graph, and may push an enrollment or
 * vts screen on top of it. For connectible cars it creates a UnityManager and feeds it from the
 * view models' LiveData: battery, vsr state, warnings, trips and quick actions. Device rotation is
 * turned on only after vsr data has loaded, and turning to landscape on the connected dashboard
 * fragment shows the Unity view full screen. Lifecycle calls reach Unity only while in that mode.
 * Unity calls back through UnityMessageDispatcher, which opens spin, clima and honk dialogs or
 * other activities.
 */
package qualaza.lamborghini.dashboard.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.path
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.core.utils.toSeparatedFloat
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.ServiceOperationDialogFragment
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.ActivityQuickRemoteHeating
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSActivity
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningActivity
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.unity.UnityManager
import qualaza.lamborghini.dashboard.unity.UnityMessageDispatcher
import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.features.memories.gallery.GalleryOperationInterface
import qualaza.lamborghini.widgets.common.HomeOwnershipAction
import qualaza.lamborghini.widgets.composables.dialogs.ConfirmationDialog
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.composables.dialogs.DialogNegativeButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import technology.cariad.cat.mbb.remotebatterycharge.ChargingStatus
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.TemperatureUnit
import technology.cariad.cat.utility.measurement.TimeUnit
import timber.log.Timber

@AndroidEntryPoint
class DashboardActivity : Hilt_DashboardActivity(), UnityMessageDispatcher, GalleryOperationInterface {

    companion object {

        /**
         * Keys for the launch extras. onCreate reads each one back with an empty string or false
         * as the fallback, so a missing key never stops the launch.
         */
        const val VIN_EXTRA = "vin"
        const val MODEL_EXTRA = "carModel"
        const val BUILD_COUNTRY_EXTRA = "buildCountry"
        const val IS_CAR_CONNECTIBLE = "isConnectible"
        const val MODEL_TYPE_EXTRA = "modelType"
        const val MODEL_FAMILY_EXTRA = "genericModel"
        const val NAVIGATE_ACTION = "NAVIGATE_ACTION"
        /**
         * Only onCreate writes this key, into this activity's own intent, just before it navigates
         * to an enrollment screen, so that screen receives it among its arguments.
         */
        const val is_FROM_HOME = "isFromHome"
        const val IS_PAST_OWNERSHIP = "isPastOwnership"
        const val NEED_PAIRING = "NEED_PAIRING"
        const val IS_FROM_NOTIFICATION = "IS_FROM_NOTIFICATION"
        const val GRAPHICS_MODEL_URL = "GRAPHICS_MODEL_URL"
        const val WIDGET_QUICK_ACTION = "WIDGET_QUICK_ACTION"
        const val FROM_DASHBOARD_PAIRING_BUTTON = "FROM_DASHBOARD_PAIRING_BUTTON"


        /**
         * Builds the launch intent with every key onCreate reads. modelFamily and
         * widgetQuickAction may be null; with a null widget action, onCreate skips the
         * quick-action check. The action is read back with a safe cast, and only PAIRING and VTS
         * change the first screen.
         */
        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            model: String,
            modelType: String,
            modelFamily: String?,
            buildCountry: String,
            isConnectible: Boolean,
            action: HomeOwnershipAction,
            isPastOwnership: Boolean,
            needPairing: Boolean,
            graphicsModelUrl: String,
            isFromNotification: Boolean = false,
            widgetQuickAction: String? = null,
            fromDashboardPairingButton: Boolean = false
        ): Intent {
            val intent = Intent(activity, DashboardActivity::class.java)
            intent.putExtra(VIN_EXTRA, vin)
            intent.putExtra(MODEL_EXTRA, model)
            intent.putExtra(MODEL_TYPE_EXTRA, modelType)
            intent.putExtra(MODEL_FAMILY_EXTRA, modelFamily)
            intent.putExtra(IS_CAR_CONNECTIBLE, isConnectible)
            intent.putExtra(NAVIGATE_ACTION, action)
            intent.putExtra(BUILD_COUNTRY_EXTRA, buildCountry)
            intent.putExtra(IS_PAST_OWNERSHIP, isPastOwnership)
            intent.putExtra(NEED_PAIRING, needPairing)
            intent.putExtra(IS_FROM_NOTIFICATION, isFromNotification)
            intent.putExtra(GRAPHICS_MODEL_URL, graphicsModelUrl)
            intent.putExtra(WIDGET_QUICK_ACTION, widgetQuickAction)
            intent.putExtra(FROM_DASHBOARD_PAIRING_BUTTON, fromDashboardPairingButton)
            return intent
        }

    }

    /**
     * Assigned in onCreate before anything reads it. A missing extra becomes an empty string.
     */
    private lateinit var modelFamily: String
    /**
     * True only from a landscape change that actually showed the Unity view until the next
     * portrait change. The start, stop, pause and focus forwarding to Unity all check it.
     */
    private var isInHorizontalMode = false
    /**
     * Starts from the launch extra. It can flip to true once, when loaded car information reports
     * the car as connectible, and nothing sets it back to false.
     */
    private var isCarConnectible = false
    private lateinit var navController: NavController
    /**
     * Destination pushed over the start screen at launch, or null when there is none.
     * onBackPressed compares the current destination with it.
     */
    private var startFragmentId: Int? = null
    private lateinit var unityRootView: View
    /**
     * When true, back on the pushed destination finishes the activity instead of showing the
     * dashboard beneath it.
     */
    private var navigateOutOnBack = false
    private var serviceOperationDialogFragment: ServiceOperationDialogFragment? = null
    /**
     * The clima dialog last opened from a Unity quick action, kept so that operationClima events
     * can update it. It stays null when no child fragment manager was available to show it.
     */
    private var climaModal: DialogInteractions? = null
    private val portraitOnLeaveListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        // Leaving the connected dashboard goes back to portrait
        if (destination.id != R.id.dashboardConnectedFragment) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    internal val dashboardViewModel: ConnectedDashboardViewModel by viewModels()
    private val carInfoViewModel: CarInformationViewModel by viewModels()
    private val pilopaInfoViewModel: PilopaInfoViewModel by viewModels()
    private val enrollmentViewModel: EnrollmentViewModel by viewModels()
    private val greenServicesViewModel: GreenServicesViewModel by viewModels()

    /**
     * Set once vsr data is present and not loading. onResume and onConfigurationChanged read it to
     * choose between sensor rotation and fixed portrait.
     */
    var isRotationEnabled = false
    private var vin: String = ""
    private var modelType: String = ""
    private var carModel: String = ""
    private var model3dUrl: String = ""
    /**
     * Created only for connectible cars. Every use is a safe call, so these calls do nothing for
     * other cars.
     */
    private var unityManager: UnityManager? = null

    /**
     * Child manager of the primary navigation fragment, used to host the clima dialogs. It is null
     * when no fragment is set as primary.
     */
    private val childFragmentManager: FragmentManager?
        get() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        setUpFoldableConfiguration(findViewById(R.id.dashboard_root_view))
        // The vin is read first because loadCarInfo and loadConnectibleCarData both need it.
        vin = intent.extras?.getString(VIN_EXTRA) ?: ""

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        unityRootView = (findViewById(R.id.unity_root))

        // A true NEED_PAIRING extra stops the privacy enrollment redirect further down.
        val isFromPairing = intent.extras?.getBoolean(NEED_PAIRING, false) ?: false
        modelType = intent.extras?.getString(MODEL_TYPE_EXTRA) ?: ""
        modelFamily = intent.extras?.getString(MODEL_FAMILY_EXTRA) ?: ""
        carModel = intent.extras?.getString(MODEL_EXTRA) ?: ""
        model3dUrl = intent.extras?.getString(GRAPHICS_MODEL_URL) ?: ""

        dashboardViewModel.setTrackingModel(carModel, modelType, modelFamily)
        carInfoViewModel.loadCarInfo(
            vin,
            (intent.extras?.getBoolean(IS_PAST_OWNERSHIP) ?: false))

        isCarConnectible = intent.extras?.getBoolean(IS_CAR_CONNECTIBLE) ?: false
        dashboardViewModel.isCarConnectible = isCarConnectible

        // Present only when the launch came from a widget quick action. The string is passed on
        // unchanged.
        intent.extras?.getString(WIDGET_QUICK_ACTION)?.let { dashboardViewModel.checkWidgetQuickActionClick(it) }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The graph is inflated by hand so the start destination can be chosen from
        // isCarConnectible before setGraph runs.
        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(R.navigation.dashboard_graph)

        navController = navHostFragment.navController


        // If the car is not yet known to be connectible, loaded car information may upgrade it.
        // The flag check inside means the upgrade, the Unity setup and the graph reset run at most
        // once, however often the data emits. LiveData delivers only after the activity has
        // started, so this setGraph always comes after the one below.
        if (!isCarConnectible)
            carInfoViewModel.carInformation.observe(this) {
                if (it.isConnectible() && !isCarConnectible) {
                    isCarConnectible = true
                    loadConnectibleCarData()

                    // Rebuilds the graph with the connected dashboard as its start and passes the
                    // launch extras again as arguments.
                    graph.setStartDestination(R.id.connectedDashboard)
                    navController.setGraph(graph, intent.extras)
                }
            }
        else loadConnectibleCarData()

        val startDestination = (if (isCarConnectible) R.id.connectedDashboard else R.id.notConnectedDashboard)

        // The screen view is sent for the connectibility known at launch; a later upgrade sends
        // nothing.
        if (isCarConnectible)
            FirebaseUtils.sendScreenView(pack = "connected", frag = "dashboard_connected")
         else
            FirebaseUtils.sendScreenView(pack = "not_connectible", frag = "dashboard_not_connected")

        graph.setStartDestination(startDestination)
        navController.setGraph(graph, intent.extras)

        // The safe cast turns a missing or different value into null, which matches none of the
        // action branches below.
        val navigationAction =
            intent.extras?.getSerializable(NAVIGATE_ACTION) as? HomeOwnershipAction
        // Nullable: it is null when the intent has no extras, and then the `== false` test below
        // fails.
        val fromDashboardPairingButton = intent.extras?.getBoolean(FROM_DASHBOARD_PAIRING_BUTTON)
        if (navigationAction == HomeOwnershipAction.PAIRING) {
            // The state is CAN_BE_REQUESTED when the ownership, or its force task list, is null or
            // empty; otherwise it is ALREADY_REQUESTED.
            val state = if (enrollmentViewModel.ownership?.forceEnrollmentTaskList.isNullOrEmpty()) {
                ForcedEnrollmentState.CAN_BE_REQUESTED
            } else ForcedEnrollmentState.ALREADY_REQUESTED

            // Force enrollment is chosen only if the vehicle enables it and either the launch did
            // not come from the dashboard pairing button or no force task exists yet. Example:
            // enabled, launched from the button, with one task pending, gives ALREADY_REQUESTED
            // and then R.id.enrollment.
            startFragmentId = if (enrollmentViewModel.ownership?.vehicle?.isForceEnrolmentEnabled == true &&
                (fromDashboardPairingButton == false || state == ForcedEnrollmentState.CAN_BE_REQUESTED))
                R.id.navigation_force_enrollment else R.id.enrollment

            navigateOutOnBack = true
            // These extras are added before the navigate call below, which reads intent.extras
            // again, so the destination receives them as arguments.
            intent.putExtra(is_FROM_HOME, false)
            intent.putExtra("forceEnrollmentState", state.value)
        } else if (carInfoViewModel.getShouldShowPrivacyEnrollment() && isCarConnectible && !isFromPairing) {
            startFragmentId = R.id.enrollment
            navigateOutOnBack = true
            intent.putExtra(is_FROM_HOME, true)
        } else if (navigationAction == HomeOwnershipAction.VTS) {
            startFragmentId = R.id.vtsActivation
            navigateOutOnBack = true
            intent.putExtra(VIN_EXTRA, vin)
            intent.putExtra(MODEL_EXTRA, carModel)
            // These come from whatever carInformation holds at this moment. They are null if it
            // has not loaded yet.
            intent.putExtra("carRegistrationLocation", dashboardViewModel.carInformation.value?.vehicle?.buildCountry)
            intent.putExtra("carModelName", dashboardViewModel.carInformation.value?.vehicle?.model)
        }
        // Navigates on top of the start destination. Back then returns to the start destination
        // unless navigateOutOnBack finishes the activity first.
        startFragmentId?.let {
            navController.navigate(it, intent.extras)
        }

        dashboardViewModel.loadDashboardDataForCar()
    }

    /**
     * Loads ble information for the vin, creates the UnityManager and registers every LiveData
     * observer. It is reached at most once: either from onCreate or from the connectibility
     * upgrade.
     */
    private fun loadConnectibleCarData(){
        pilopaInfoViewModel.loadBleInformation(vin)
        unityManager = UnityManager(this)
        // Only a portrait start calls the first-create hook and leaves full screen; a landscape
        // start skips both.
        if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            ScreenUtils.setFullscreen(this, false)
            // The fourth argument is true only for AVENTADOR and URUS_MY25. This is the same test
            // onConfigurationChanged passes as hasGreenServices.
            unityManager?.onDashboardActivityFirstCreate(
                vin,
                modelType,
                model3dUrl.isNotEmpty(),
                CarModel.from(modelType) == CarModel.AVENTADOR || CarModel.from(modelType) == CarModel.URUS_MY25,
                modelFamily
            )

        }
        dashboardViewModel.isFromNotification = intent.extras?.getBoolean(IS_FROM_NOTIFICATION,false) ?: false
        setUpLiveData()
    }

    /**
     * Each observer is tied to this activity's lifecycle. Several of them switch orientation, and
     * rotation is enabled only when vsrState holds a value and isVSRNotLoading is true.
     */
    private fun setUpLiveData() {
        dashboardViewModel.unityModelAvailable.observe(this) { isUnityModelAvailable ->
            if (isUnityModelAvailable) unityManager?.loadCar(vin)
            // This check repeats in the warnings and vsrState observers because any one of them
            // may emit last. The flag keeps sensor rotation from being requested more than once
            // here.
            if (!isRotationEnabled && dashboardViewModel.vsrState.value != null && dashboardViewModel.isVSRNotLoading()) {
                isRotationEnabled = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
        }

        // Sends the first trip's averageSpeed in lower case. An empty list or a null first entry
        // sends null.
        dashboardViewModel.shortTermTrip.observe(this) { list ->
            unityManager?.setLastTrip(if (list.isEmpty()) null else list.first()?.averageSpeed?.lowercase())
        }

        // Each battery emission first re-sends the last trip speed, taken from shortTermTrip's
        // current value, and then the battery strings. A null battery emission only re-sends the
        // trip.
        dashboardViewModel.remoteBatteryChargeService.observe(this) { remoteBattery ->
            unityManager?.setLastTrip(if (dashboardViewModel.shortTermTrip.value.isNullOrEmpty()) null else  dashboardViewModel.shortTermTrip.value?.first()?.averageSpeed?.lowercase())

            if (remoteBattery != null) {

                // The let here is not a safe call, so the block also runs for a null charge and
                // sends an empty string.
                remoteBattery.chargerStatus?.batteryStatus?.stateOfCharge.let {
                    if (it != null) unityManager?.setElectricStrings(it.toString())
                    else unityManager?.setElectricStrings("")
                }

                // Example: CHARGING with 95 minutes remaining sends true and DateUtils' string for
                // 95. With no remaining time it sends "-". A null state sends false and an empty
                // string.
                remoteBattery.chargerStatus?.chargingStatus?.chargingState.let { chargingState ->
                    if (chargingState != null) {
                        unityManager?.setChargingMode(
                            chargingState == ChargingStatus.ChargingState.CHARGING,
                            remoteBattery.chargerStatus?.batteryStatus?.remainingChargingTime?.getValue(
                                TimeUnit.MINUTE
                            )?.let { DateUtils.minToTimeString(it.toLong()) } ?: "-"
                        )
                    } else unityManager?.setChargingMode(false, "")

                }

                // Example: a metric user with a hybrid range of 412.8 km gets "412 Km", since
                // toInt drops the fraction. An imperial user gets the value in miles with " Mi". A
                // missing range gives "- Km" or "- Mi".
                val hybridRange =
                    remoteBattery.chargerStatus?.cruisingRangeStatus?.hybridRange

                val rangeDistanceUnit =
                    if (dashboardViewModel.userLengthSystem == LengthSystem.IMPERIAL) DistanceUnit.MILE else DistanceUnit.KILOMETER
                val lengthSystem =
                    if (dashboardViewModel.userLengthSystem == LengthSystem.IMPERIAL) " Mi" else " Km"
                unityManager?.setHybridRange(
                    "${hybridRange?.getValue(rangeDistanceUnit)?.toInt()?.toString() ?: "-"}$lengthSystem"
                )
            }
        }

        dashboardViewModel.vsrState.observe(this) {
            if (it != null) {
                // A single listener is kept registered across non-null emissions. It forces
                // portrait on any destination other than the connected fragment, which
                // setRequestedOrientation lets through because it is a portrait request.
                navController.removeOnDestinationChangedListener(portraitOnLeaveListener)
                navController.addOnDestinationChangedListener(portraitOnLeaveListener)
                // Sensor rotation waits until isVSRNotLoading is true. Earlier emissions still
                // update Unity below.
                if (dashboardViewModel.isVSRNotLoading()) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    isRotationEnabled = true
                }
                // The mileage label is translated "total" followed by kilometers only for METRIC,
                // so any other system shows miles. A missing mileage shows "-".
                unityManager?.let { manager ->
                    manager.displayMileageString(
                        "${translateKey("total")} ${if (dashboardViewModel.userLengthSystem == LengthSystem.METRIC) translateKey("kilometers") else translateKey("mi")}",
                        it.mileage?.toSeparatedFloat() ?: "-"
                    )

                    manager.displayFuelValues(
                        it.fuelLevel?.toString(),
                        it.range
                    )
                    manager.displayNextServiceValues(it.nextService)

                    manager.displayOutsideTemp(
                        it.outsideTemperature?.toFloat(),
                        dashboardViewModel.usertemperatureSystem
                    )
                    // executePendingAnimations is called last, after every value for this emission
                    // has been sent.
                    manager.loadDashboardForModel(modelType, modelFamily)
                    manager.updateDoorsStatus(it.vehicleDoors)
                    manager.updateWindowsStatus(it.vehicleWindows)
                    manager.executePendingAnimations()
                }
            }
            // A null state, or no UnityManager, turns rotation off and asks for portrait. The
            // setRequestedOrientation override applies that request only when Unity reports the
            // lock as released.
            if (it == null || unityManager == null) {
                isRotationEnabled = false
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // Unlike the unityModelAvailable observer, this one also requires the connected dashboard
        // fragment to be the current destination.
        dashboardViewModel.warnings.observe(this) { warnings ->
            if (!isRotationEnabled && dashboardViewModel.vsrState.value != null && dashboardViewModel.isVSRNotLoading() && navController.currentDestination?.id == R.id.dashboardConnectedFragment) {
                isRotationEnabled = true
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            // Warnings without an icon are dropped before being passed to Unity.
            unityManager?.updateWarnings(warnings.mapNotNull { it.icon })
        }

        dashboardViewModel.quickActionList.observe(this) { actionsList ->
            unityManager?.updateQuickActions(actionsList)
        }

        // An event changes the modal only while one is held; otherwise it is ignored.
        // resetStatusOperationClima runs after every emission, including events that fall to the
        // else branch.
        greenServicesViewModel.operationClima.observe(this) {
            when (it) {
                is GreenServicesViewModel.StatusEvent.ClimaActivationSuccess -> {
                    climaModal?.let { safeModal ->
                        safeModal.stopProgressBar()
                        // active == false selects the stop text. Both true and null select the
                        // start success text.
                        safeModal.updateContent(
                            subtitle = DialogSubtitleConfig(
                                text = if (it.active == false) "clima_stop_description" else "start_clima_success_description"
                            )
                        )
                    }

                }

                is GreenServicesViewModel.StatusEvent.Failed -> {
                    // A failure shows the view model's error text as the subtitle together with
                    // the warning icon.
                    climaModal?.let { safeModal ->
                        safeModal.stopProgressBar()
                        safeModal.updateContent(
                            subtitle = DialogSubtitleConfig(
                                text = it.error
                            ),
                            icon = DialogIconConfig(
                                R.drawable.warning_popup,
                                DpSize(96.dp, 96.dp),
                                24.dp,
                                PaddingValues(start = 24.dp)
                            )
                        )
                    }
                }

                is GreenServicesViewModel.StatusEvent.Loading -> {
                    // Loading puts the modal into its progress state. The negative button is
                    // hidden and confirm is replaced with an empty action, so pressing ok only
                    // closes it.
                    climaModal?.let { safeModal ->
                        safeModal.startProgressBar()
                        safeModal.hideNegativeButton()
                        safeModal.updateContent(title = DialogTitleConfig(text = "rclima_v1"),
                            subtitle = DialogSubtitleConfig(text = "clima_desc_loading"),
                            positiveButton = DialogPositiveButtonConfig("ok_done"))
                        safeModal.updateOnConfirm { }
                    }
                }
                else -> {}
            }
            greenServicesViewModel.resetStatusOperationClima()
        }
    }

    /**
     * Example: on the pushed enrollment screen with navigateOutOnBack true, the activity finishes.
     * On a screen inside a nested graph whose id is startFragmentId, and which is that graph's
     * start destination, it also finishes. Every other case takes the default back.
     */
    override fun onBackPressed() {

        if (navController.currentDestination?.id == startFragmentId && navigateOutOnBack) {
            finish()
        } else if (navController.currentDestination?.parent?.id != startFragmentId
            || navController.currentDestination?.id != navController.currentDestination?.parent?.startDestinationId
        ) {
            // With startFragmentId null, a destination that has a parent graph always takes the
            // default back here.
            super.onBackPressed()
            return
        } else
            finish()

    }

    /**
     * The navigation state is saved under "nav_state" and read back in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val navState = navController.saveState()
        outState.putBundle("nav_state", navState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val navState = savedInstanceState.getBundle("nav_state")
        // restoreState receives null when the bundle has no "nav_state" entry.
        navController.restoreState(navState)
    }


    /**
     * Both branches keep the Unity view in step with isInHorizontalMode. A portrait change while
     * not horizontal, or a landscape change while already horizontal, does nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.i("onConfigurationChanged")
        if (newConfig.orientation == ORIENTATION_PORTRAIT && isInHorizontalMode) {
            Timber.i(" onConfigurationChanged | portrait ")
            unityRootView.visibility = View.GONE
            unityManager?.onConfigurationChangedPortrait(this)
            // After leaving landscape, rotation is frozen for 1 second. The landscape path below
            // freezes it for 6 seconds.
            unityManager?.freezeRotationForSeconds(
                context = this,
                seconds = 1,
                orientation = ORIENTATION_LANDSCAPE
            )
            ScreenUtils.setFullscreen(this, false)
            isInHorizontalMode = false

        } else if (!isInHorizontalMode && newConfig.orientation == ORIENTATION_LANDSCAPE) {
            // Landscape brings up Unity only if rotation was enabled and the connected dashboard
            // fragment is current. Otherwise isInHorizontalMode stays false, so the next portrait
            // change is ignored.
            if (isRotationEnabled) {
                if (navController.currentDestination?.id == R.id.dashboardConnectedFragment) {
                    FirebaseUtils.sendEventMethod(QualaZaServiceType.VSR.serviceId, "rotation_VSR")
                    Timber.i(" onConfigurationChanged | landscape ")
                    unityRootView.visibility = View.VISIBLE
                    unityManager?.onConfigurationChangedLandscape(
                        dashboardActivity = this,
                        genericModel = modelFamily,
                        vin = vin,
                        modelType = modelType,
                        has3dModel = model3dUrl.isNotEmpty(),
                        hasGreenServices = CarModel.from(modelType) == CarModel.AVENTADOR || CarModel.from(
                            modelType
                        ) == CarModel.URUS_MY25
                    )
                    unityManager?.freezeRotationForSeconds(
                        context = this,
                        seconds = 6,
                        orientation = ORIENTATION_LANDSCAPE
                    )
                    Timber.w(" Unity Lifecycle onConfigurationChange complete")
                    isInHorizontalMode = true
                    ScreenUtils.setFullscreen(this, true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.i("onresume")
        // In landscape the resume is forwarded to Unity and the no-limits layout flag is cleared.
        // In portrait, sensor rotation or fixed portrait is requested again through the override,
        // based on isRotationEnabled.
        if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            unityManager?.onResume()
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            requestedOrientation = if (isRotationEnabled) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // With no UnityManager, `null == false` is false, so every request, portrait included, is
        // logged and dropped. The && stops before navController is read in that case.
        if (unityManager?.isOrientationLocked == false && (navController.currentDestination?.id == R.id.dashboardConnectedFragment || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            /** Orientation is only applied when Unity doesn't hold the orientation lock
             * and the connected dashboard is shown, or when going back to portrait.
             **/
            super.setRequestedOrientation(requestedOrientation)
        } else {
            Timber.d("Prevented app from rotating (orientation is locked)")
        }
    }

    override fun onPause() {
        super.onPause()
        // Pause, start, stop and window focus reach Unity only while isInHorizontalMode is true.
        if (isInHorizontalMode) unityManager?.onPause()
    }

    override fun onDestroy() {
        // Unity is taken down through its portrait hook and then onDestroy, before
        // super.onDestroy. The portrait request goes through the override, so it is applied only
        // when the lock is released.
        unityManager?.onConfigurationChangedPortrait(this)
        unityManager?.onDestroy()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        dashboardViewModel.removeTrackingCar()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (isInHorizontalMode) unityManager?.onStart()
    }

    override fun onStop() {
        super.onStop()
        if (isInHorizontalMode) unityManager?.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (isInHorizontalMode) unityManager?.onWindowFocusChanged(hasFocus)
    }

    override fun OnUnityQuickActionPress(quickAction: String) {
        // Unity is told about the press first, even when privacy mode then blocks the action. An
        // unknown action name does nothing, and each case acts only if its state LiveData holds a
        // value.
        unityManager?.OnUnityQuickActionPress(quickAction)

        if (dashboardViewModel.isPrivacyModeActive()) return

        when (quickAction) {

            "Heating" -> {
                // If quick heating is running, the spin flow runs first and then toggleQuickRAH is
                // called with isFromUnity. Otherwise ActivityQuickRemoteHeating opens in
                // horizontal mode.
                dashboardViewModel.rahState.value?.let { serviceStatus ->
                    if (serviceStatus.isQuickHeatingRunning) {
                        showSpinVerificationDialog({
                            dashboardViewModel.toggleQuickRAH(
                                sPin = "",
                                minutes = 0,
                                isFromUnity = true
                            )
                        })
                    } else {
                        startActivity(
                            ActivityQuickRemoteHeating.newIntent(
                                this,
                                vin,
                                modelType,
                                horizontalMode = true
                            )
                        )
                    }
                }
            }

            "LockUnlock" -> {
                // Only runs when canBePerformed is true. The spin the user enters is passed
                // straight to the toggle.
                dashboardViewModel.rluState.value?.let { serviceStatus ->
                    if (serviceStatus.canBePerformed) showSpinVerificationDialog({
                        dashboardViewModel.toggleRemoteLockUnlock(
                            sPin = it,
                            isFromUnity = true
                        )
                    })
                }
            }


            "Clima" -> {
                // LICENSE_EXPIRED and DISABLED_PRIVACY_MODE show the alert. Any other status opens
                // a stop or start dialog depending on isClimaRunning. With no clima value, `?:
                // return` leaves the method.
                dashboardViewModel.remotePreTripClimatizazion.value?.let { climaState ->
                    if (climaState.status == QualaZaServiceStatus.LICENSE_EXPIRED || climaState.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE){
                        showServicePrivacyAlert(
                            title = translateKey("clima_button"),
                            selectedService = climaState.status
                        )}
                    else {
                        if (dashboardViewModel.isClimaRunning()){
                            // climaModal takes the dialog returned by show, so later
                            // operationClima events update this dialog.
                            climaModal = childFragmentManager?.let {
                                ConfirmationDialog.Builder(title = DialogTitleConfig(text = "stop_clima_title"))
                                    .setNegativeButton(
                                        DialogNegativeButtonConfig(
                                            borderColor = LamboColors.LightGrey
                                        )
                                    )
                                    .setIcon(
                                        DialogIconConfig(
                                            R.drawable.clima_icon,
                                            DpSize(96.dp, 96.dp),
                                            24.dp,
                                            PaddingValues(start = 24.dp)
                                        )
                                    )
                                    .showToolbarSeparator()
                                    .setOrientation(2)
                                    .onConfirm {
                                        // The flag is set before the stop call, and the start path
                                        // below sets it to false.
                                        greenServicesViewModel.stopClimaAction = true
                                        greenServicesViewModel.stopClimatisation()
                                    }.show(it)
                            }
                        }

                        else {
                            climaModal = childFragmentManager?.let {
                                // Example: CELSIUS with a target of 21.5 gives "21.5 °", and a
                                // missing target gives "23 °". Any other system reads fahrenheit,
                                // and a missing target gives "73 F". The result replaces "%s" in
                                // the translated description.
                                val temperature = dashboardViewModel.remotePreTripClimatizazion.value?.climatisationSettings?.targetTemperature
                                    ?.getValue(if(dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS else TemperatureUnit.FAHRENHEIT)
                                    ?.roundTo(1).run {
                                        this ?: if(dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) 23 else 73
                                    }.toString() + if(dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) " °" else " F"

                                ConfirmationDialog.Builder(title = DialogTitleConfig(text = "start_clima_title"))
                                    .setSubtitle(DialogSubtitleConfig(
                                        text = translateKey("start_clima_description").replace("%s", temperature)
                                    ))
                                    .setIcon(
                                        DialogIconConfig(
                                            R.drawable.clima_icon,
                                            DpSize(96.dp, 96.dp),
                                            24.dp,
                                            PaddingValues(start = 24.dp)
                                        )
                                    )
                                    .setPositiveButton(DialogPositiveButtonConfig("clima_proceed_button"))
                                    .setNegativeButton(
                                        DialogNegativeButtonConfig(
                                            borderColor = LamboColors.LightGrey
                                        )
                                    )
                                    .showToolbarSeparator()
                                    .setOrientation(2)
                                    .onConfirm {
                                        greenServicesViewModel.stopClimaAction = false
                                        greenServicesViewModel.startClimatisation(dashboardViewModel.usertemperatureSystem, true) }.show(it)
                            }
                        }
                    }
                } ?: return
            }

            "HonkAndFlash" -> {
                // runOnUiThread runs the block at once when already on the main thread, and
                // otherwise posts it there.
                runOnUiThread {
                    dashboardViewModel.rhfState.value?.let { rhfState ->
                        if (rhfState.canBePerformed) {
                            // Both fine and coarse location must be granted. Otherwise the same
                            // GPS dialog is shown as when no position is known.
                            if (this.let {
                                    ActivityCompat.checkSelfPermission(
                                        it,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) == PackageManager.PERMISSION_GRANTED
                                            && ActivityCompat.checkSelfPermission(
                                        it,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                    ) == PackageManager.PERMISSION_GRANTED
                                }) {
                                // A null position leads to the dialog that offers the location
                                // settings.
                                val location = dashboardViewModel.getCurrentUserPosition()

                                if (location != null) {
                                    // Confirming sends the latitude and longitude with isFromUnity
                                    // and then dismisses; no does nothing more than dismiss.
                                    val alertDialog = FullScreenDialog.Builder(this)
                                        .setActivity(this)
                                        .setTitle(translateKey("honk_flash_extended_title"))
                                        .setSubtitle(translateKey("horn_and_light_dialog_message"))
                                        .setFirstButton(translateKey("yes"))
                                        { dialog, _ ->
                                            dashboardViewModel.honkAndFlash(
                                                location.latitude,
                                                location.longitude,
                                                isFromUnity = true
                                            )
                                            dialog.dismiss()
                                        }
                                        .setSecondButton(translateKey("no")) { dialog, _ -> dialog.dismiss() }
                                        .setToolbar()
                                        .create()

                                    alertDialog.show()
                                } else {
                                    FullScreenDialog.Builder(this)
                                        .setActivity(this)
                                        .setTitle(translateKey("gps_title"))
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
                                FullScreenDialog.Builder(this)
                                    .setActivity(this)
                                    .setTitle(translateKey("gps_title"))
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
                        }
                    }
                }
            }
        }
    }

    /**
     * LICENSE_EXPIRED shows the expired text. Every other status shows the disabled description
     * with "*car*" replaced by the car name. Only the second button is set, and the dialog can be
     * cancelled.
     */
    private fun showServicePrivacyAlert(title: String, selectedService: QualaZaServiceStatus){
        FullScreenDialog.Builder(this)
            .setActivity(this)
            .setTitle(title)
            .setSubtitle(
                if (selectedService == QualaZaServiceStatus.LICENSE_EXPIRED)
                    translateKey("service_expired_popup_text")
                else
                    translateKey("operation_service_disabled_desc").replace("*car*", dashboardViewModel.carName)
            )
            .setSecondButton(translateKey("alert_ok_button")) { dialog, _ -> dialog.dismiss() }
            .setCancelable(true)
            .setToolbar()
            .setToolbarOnClick { }
            .create()
            .show()
    }



    /**
     * Hosts BiometricFlowsHandler on the primary navigation fragment. With no such fragment
     * nothing is shown and the callback never runs. Car model and path come from carInformation
     * and are null if it has not loaded. An exception while starting the flow is logged, not
     * rethrown.
     */
    private fun showSpinVerificationDialog(onSpinInserted: (String) -> Unit) {
        try {
            supportFragmentManager.primaryNavigationFragment?.let {
                val carInfo = dashboardViewModel.carInformation.value
                BiometricFlowsHandler(
                    it,
                    BiometricEntryPoint.QUICK_ACTIONS,
                    vin = vin,
                    carModel = carInfo?.vehicle?.model,
                    path = carInfo?.vehicle?.path
                ).startSpinValidationFlow { spin ->
                    onSpinInserted(spin)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Impossible to open spin verification modal.")
        }
    }

    /**
     *  Invoked by Unity
     *
     *  Instructs the app that the dashboard scene has finished loading.
     */
    override fun OnDashboardSceneLoaded(useless: String) {
        unityManager?.OnDashboardSceneLoaded(useless)
    }

    /**
     * Invoked by Unity
     */
    override fun OnWarningsMorePressed(useless: String) {
        Timber.i("OnWarningsMorePressed")
        // Forwards the press to Unity, sends an analytics action, then opens WarningActivity with
        // a copy of the current warnings and the car name.
        unityManager?.OnWarningsMorePressed(useless)
        FirebaseUtils.sendAction("warnings_click_action_from_unity")
        startActivity(
            WarningActivity.newIntent(
                this, dashboardViewModel.warnings.value!!.toList(), carInfoViewModel.carName
            )
        )
    }

    /**
     * Invoked by Unity
     */

    override fun OnGSCardPressed(useless: String) {
        Timber.i("OnGSCardPressed")
        // Forwards the press to Unity, sends an analytics action, then opens NewRTSActivity for
        // this vin and production year with true as its last argument.
        unityManager?.OnGSCardPressed(useless)
        FirebaseUtils.sendAction("rts_open_from_vsr")
        startActivity(
            NewRTSActivity.newIntent(
                this, carInfoViewModel.vin, carInfoViewModel.vehicleProductionYear, true
            )
        )
    }

    override fun editImage(imageUri: Uri?, url: String) {
        // A null uri is ignored, whereas uploadPhoto below passes a null uri on to the view model.
        imageUri?.let {
            dashboardViewModel.editPhoto(imageUri, url)
        }
    }

    override fun deleteImage(image: String) {
        dashboardViewModel.deletePhoto(image)
    }

    override fun uploadPhoto(imageUri: Uri?, imageName: String) {
        dashboardViewModel.uploadPhoto(imageUri, imageName)
    }
}
