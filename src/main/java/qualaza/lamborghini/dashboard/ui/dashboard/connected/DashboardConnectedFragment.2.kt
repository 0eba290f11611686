package qualaza.lamborghini.dashboard.ui.dashboard.connected

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.transaction.TransactionStatus
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.networking.receiver.ConnectivityWatcher
import qualaza.lamborghini.core.systemservices.SystemServiceStatus
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions.ActivityQuickRemoteHeating
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.DialogVTSExpired
import qualaza.lamborghini.dashboard.ui.dashboard.connected.warning.WarningUI
import qualaza.lamborghini.databinding.FragmentConnectedDashboardBinding
import qualaza.lamborghini.databinding.LayoutConnectedDashboardServicesBinding
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListActivity
import qualaza.lamborghini.features.board_diaries.trip_detail.BDTripDetailActivity
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListActivity
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import qualaza.lamborghini.widgets.composables.dialogs.DialogInteractions
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DashboardConnectedFragment : DashboardFragment<FragmentConnectedDashboardBinding>() {

    /**
     * Set once in onViewCreated and read through `?.` everywhere, so a null binding turns each
     * update into a no-op instead of a crash.
     */
    private var bindingConnectedDashboardServices: LayoutConnectedDashboardServicesBinding? = null
    private var remoteHeatingDialog: DialogInteractions? = null
    private var warnings: List<WarningUI>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any observer below is registered.
        greenServicesViewModel.resetStatusOperationClima()

        val layoutInflater = LayoutInflater.from(requireContext())
        // With attachToParent true the inflated root is already added to the container.
        bindingConnectedDashboardServices = LayoutConnectedDashboardServicesBinding.inflate(
            layoutInflater,
            binding.connectedDashboardServicesLayout,
            true
        )
        // Clears the container, including the root just attached, and the next line adds it back.
        // The container therefore ends up with exactly this one child, whatever it held before.
        binding.connectedDashboardServicesLayout.removeAllViews()
        binding.connectedDashboardServicesLayout.show()
        binding.connectedDashboardServicesLayout.addView(bindingConnectedDashboardServices!!.root)

        binding.toolbar.apply {
            setOnBackListener {
                requireActivity().onBackPressed()
            }
            setOnSettingsClickListener {
                findNavController().navigate(DashboardConnectedFragmentDirections.actionDashboardFragmentToSettingsFragment())
            }
            setOnNotificationClickListener {
                findNavController().navigate(
                    DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToNotificationCenterGraph(
                        dashboardViewModel.getVin()
                    )
                )
            }
        }

        binding.baseDashboard.btnPairing.setOnClickListener {
            FirebaseUtils.sendDynamicAction("enrollment/qa_dashboard")
            SplunkUtils.logEvent(
                eventName = "Enrollment",
                logLevel = "enroll_click_qa_dashboard",
                model_enrollment = SplunkUtils.SplunkModelEnrollment(
                    vin = dashboardViewModel.getVin(),
                    genericCarModel = CarModel.from(dashboardViewModel.getModelType()).value,
                    modelCode = dashboardViewModel.carInformation.value?.vehicle?.genericModel,
                    productionYear = dashboardViewModel.getVehicleProductionYear()
                        .toString(),
                    secondModelCode = dashboardViewModel.getModelType(),
                )
            )
            FirebaseUtils.sendDynamicAction("enrol_dashboard")
            // The forced flow starts only when the vehicle allows forced enrolment and no task
            // list exists yet. An existing task list, a vehicle without forced enrolment, or
            // carInformation not yet loaded all fall back to manual enrollment.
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
        // The emitted value is ignored and the check asks the ViewModel directly. Unlike the
        // pairing button, both forced states lead to the force-enrollment graph here.
        dashboardViewModel.isSpinSet().observe(viewLifecycleOwner) {
            if (dashboardViewModel.isSpinNotSetOrNeedMigration()) {
                dashboardViewModel.carInformation.value?.let { codeOnBoard ->
                    if (codeOnBoard.vehicle?.isForceEnrolmentEnabled == true) {
                        val forcedEnrollmentState =
                            if (codeOnBoard.forceEnrollmentTaskList.isNullOrEmpty()) {
                                ForcedEnrollmentState.CAN_BE_REQUESTED
                            } else {
                                ForcedEnrollmentState.ALREADY_REQUESTED
                            }
                        // The state is stored before navigating, and navigation passes no pending
                        // tasks.
                        enrollmentViewModel.setForceEnrollmentState(forcedEnrollmentState)
                        findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToNavigationForceEnrollment(
                                areAvailableSomePendingTasks = false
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
            binding.toolbar.setNumberOfNotifications(it)
        }
        // Key spelling must match the one used by the pairing screen that writes this result.
        // Wrapping it in Event means contentIfNotHandled yields true only once, so re-observing
        // after view recreation does not reload or navigate again.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Boolean>>(
            "pairingSucceded"
        )?.observe(viewLifecycleOwner) {
            if (it.contentIfNotHandled == true) {
                dashboardViewModel.reloadOperationList()
                // "showVts" is read once as a snapshot from the same handle, not observed. If it
                // is set later, the navigation is missed.
                findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
                    "showVts"
                )?.let { isVts ->
                    if (isVts.value == true) {
                        findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVtsActivation(
                                vin = dashboardViewModel.getVin(), modelType = carModelType,
                                buildCountry = dashboardViewModel.carInformation.value?.vehicle?.buildCountry,
                                fromDashboard = null,
                                carModelTypeName = carModelName
                            )
                        )
                    }
                }
            }
        }

        // `warnings` is never assigned in onViewCreated. While it is null the click does nothing.
        bindingConnectedDashboardServices?.txtWarnings?.setOnClickListener {
            warnings?.let {
                findNavController().navigate(
                    DashboardConnectedFragmentDirections.actionDashboardFragmentToWarningFragment(
                        carModelTypeName = carModelName, warnings = it.toTypedArray()
                    )
                )
            }
        }

        binding.txtViewMore.setOnClickListener {
            // Clears the dashboard's trip selection when leaving for the full trip list.
            startActivity(BDTripListActivity.newIntent(requireActivity(), dashboardViewModel.getVin()))
            dashboardViewModel.resetSelectedBDTrips()
        }

        binding.btnCreateBd.setOnClickListener {
            startActivity(
                BDTripListActivity.newIntent(
                    context = requireActivity(),
                    vin = dashboardViewModel.getVin(),
                    isNewBD = true,
                    dashboardViewModel.selectedTrips.value ?: listOf()
                )
            )
            // The selection is cleared after the intent is built with it, so the new diary gets
            // the trips selected at click time.
            dashboardViewModel.resetSelectedBDTrips()
        }

        binding.boardDiariesWidget.apply {
            setOnItemClicked {
                startActivity(BDTripDetailActivity.newIntent(requireActivity(), it))
            }
            setOnItemChecked { trip, isChecked ->
                dashboardViewModel.updateSelectedBDTrips(trip, isChecked)
            }
            setOnOpenBdClicked {
                startActivity(BoardDiariesListActivity.newIntent(requireActivity(), dashboardViewModel.getVin()))
                FirebaseUtils.sendEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    hashMapOf(FirebaseAnalytics.Param.ITEM_ID to "widget/bdiaries_dashboard")
                )
            }
            setOnShowAllTripsClicked {
                startActivity(BDTripListActivity.newIntent(requireActivity(), dashboardViewModel.getVin()))
                dashboardViewModel.resetSelectedBDTrips()
                FirebaseUtils.sendEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    hashMapOf(FirebaseAnalytics.Param.ITEM_ID to "widget/trips_dashboard")
                )
            }
        }

        // An empty selection hides the create-diary bar. For example, 1 trip shows "1" with
        // "moment_selected", and 3 trips show "3" with "moments_selected".
        dashboardViewModel.selectedTrips.observe(viewLifecycleOwner) { trips ->
            if (trips.isEmpty()) {
                binding.layoutCreateDiaries.visibility = View.GONE
            } else {
                binding.layoutCreateDiaries.visibility = View.VISIBLE
                binding.txtMomentNumber.text = trips.size.toString()
                binding.txtMomentLabel.setLabel(
                    if (trips.size == 1) {
                        "moment_selected"
                    } else {
                        "moments_selected"
                    }
                )
            }
            // This and the four observers below all rebuild the widget from current values, so a
            // change in any source redraws it.
            setUpBoardDiariesWidget()
        }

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

        // Fills the services widget once before carInformation emits, then again on every change.
        updateCarServicesWidget()

        dashboardViewModel.carInformation.observe(viewLifecycleOwner) {
            updateCarServicesWidget()
        }

        // peekContent reads the flag without consuming the Event, so other observers of `loading`
        // still see it.
        dashboardViewModel.loading.observe(viewLifecycleOwner) { loadingEvent ->
            val peek = loadingEvent.peekContent()
            bindingConnectedDashboardServices?.layoutConnectedServiceLoading?.isVisible = peek
            showPairingCode(dashboardViewModel.pairingCode, peek)
            if (peek) {
                bindingConnectedDashboardServices?.layoutWrningsLoading?.isVisible = true
                bindingConnectedDashboardServices?.shimmerWarning?.startShimmer()
                // The fifth service placeholder is skipped for HURACAN and COUNTACH. Every other
                // model shows five.
                bindingConnectedDashboardServices?.serviceLoading5?.isVisible =
                    carModel != CarModel.HURACAN && carModel != CarModel.COUNTACH
                binding.baseDashboard.carFinderWidget.isVisible = true
                binding.baseDashboard.carFinderWidget.setMapLoading()
                bindingConnectedDashboardServices?.phoneRotationWidget?.isVisible = true
                bindingConnectedDashboardServices?.phoneRotationWidget?.setLoading()
                if (carModel.hasDashboardQuickAction()) {
                    binding.baseDashboard.btnQuickLoading.isVisible = true
                }
            } else {
                // The end of loading is one of the two places that call setUpDashboardStatus. The
                // connection observer below calls it only once loading is over.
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
        dashboardViewModel.vts.observe(viewLifecycleOwner) {
            // The condition reduces to "status is UNAVAILABLE and marketPlaceServiceStatus is
            // null". The VTS button is hidden only in that case. UNAVAILABLE together with any
            // marketplace status still shows it, for example as LICENSE_EXPIRED when that status
            // is EXPIRED.
            if (it.status == QualaZaServiceStatus.UNAVAILABLE
                && (it.status != QualaZaServiceStatus.UNAVAILABLE
                        || it.marketPlaceServiceStatus == null)
            ) {
                bindingConnectedDashboardServices?.btnVTS?.gone()
            } else {
                // Maps the raw state to the displayed one. UNAVAILABLE with an EXPIRED transaction
                // becomes LICENSE_EXPIRED. A pending withdrawal or activation becomes PENDING
                // whatever the raw status is. Anything else is shown as is.
                val status = when {
                    it.status == QualaZaServiceStatus.UNAVAILABLE && it.marketPlaceServiceStatus == TransactionStatus.EXPIRED -> QualaZaServiceStatus.LICENSE_EXPIRED
                    it.marketPlaceServiceStatus == TransactionStatus.WITHDRAWAL_PENDING || (it.marketPlaceServiceStatus == TransactionStatus.ACTIVATION_PENDING) -> QualaZaServiceStatus.PENDING
                    else -> it.status
                }
                // Order matters: a disabled or privacy-mode status wins over special mode, which
                // wins over the pending texts. Other states get no motivation line.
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
                // Branches test the raw state, not the mapped `status`, and the first match wins.
                // ACTIVATION_PENDING swallows the click even when the status is ON.
                // WITHDRAWAL_PENDING opens the active screen even when the status is OFF.
                bindingConnectedDashboardServices?.btnVTS?.setOnClickListener { _ ->
                    when {
                        it.marketPlaceServiceStatus == TransactionStatus.ACTIVATION_PENDING -> {}
                        // Requires carInformation, its vehicle and buildCountry to be present at
                        // click time; the `!!` chain throws if any is null.
                        it.status == QualaZaServiceStatus.SPECIAL_MODE
                                || it.status == QualaZaServiceStatus.ON
                                || it.marketPlaceServiceStatus == TransactionStatus.WITHDRAWAL_PENDING -> findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVTSActiveFragment(
                                carModelName,
                                buildCountry = dashboardViewModel.carInformation.value!!.vehicle!!.buildCountry!!
                            )
                        )
                        it.status == QualaZaServiceStatus.OFF -> findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVtsActivation(
                                vin = dashboardViewModel.getVin(), modelType = carModelType,
                                buildCountry = dashboardViewModel.carInformation.value?.vehicle?.buildCountry,
                                fromDashboard = null,
                                carModelTypeName = carModelName
                            )
                        )
                        it.status == QualaZaServiceStatus.PENDING -> findNavController().navigate(
                            DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVTSPendingFragment()
                        )
                        // An expired licence does not navigate directly. The dialog's confirm
                        // callback opens activation with the same arguments as the OFF branch.
                        it.status == QualaZaServiceStatus.UNAVAILABLE && it.marketPlaceServiceStatus == TransactionStatus.EXPIRED -> {
                            val vtsExpiredDialog = DialogVTSExpired.newInstance {
                                findNavController().navigate(
                                    DashboardConnectedFragmentDirections.actionDashboardConnectedFragmentToVtsActivation(
                                        vin = dashboardViewModel.getVin(), modelType = carModelType,
                                        buildCountry = dashboardViewModel.carInformation.value?.vehicle?.buildCountry,
                                        fromDashboard = null,
                                        carModelTypeName = carModelName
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

        // The RLU quick action is hidden when the service is disabled or UNAVAILABLE. An expired
        // licence or privacy mode shows the expired icon and an alert on click. Any other status
        // uses the lock icon, and the click asks for the SPIN only when the operation can be
        // performed.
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
                        // Reads the current lockStatus so the icon is right even when rluState
                        // changes after the last lock update.
                        updateQuickRluButton(dashboardViewModel.lockStatus.value)
                        binding.baseDashboard.btnRLU.setOnClickListener {
                            if (rluUI.canBePerformed) {
                                showSpinVerificationDialog { spin ->
                                    dashboardViewModel.remoteLockUnlock(spin)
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
            // Lock status is applied only once rluState exists and is not UNAVAILABLE. A lock
            // status that arrives earlier is picked up when the rluState observer reads
            // lockStatus.value.
            if (it != null && dashboardViewModel.rluState.value != null && dashboardViewModel.rluState.value?.status != QualaZaServiceStatus.UNAVAILABLE) {
                updateQuickRluButton(it)
            }
        }

        dashboardViewModel.vsrState.observe(viewLifecycleOwner) {
            // VSR and warnings are left untouched while the connection is in VTS_THEFT or
            // VTS_ALARM. The same rule applies in the warnings observer.
            if (dashboardViewModel.connectionWithCarStatus.value != CarConnectionStatus.VTS_THEFT && dashboardViewModel.connectionWithCarStatus.value != CarConnectionStatus.VTS_ALARM) {
                setUpVSRWidgetAndWarnings()
            }
        }

        dashboardViewModel.valetAlert.observe(viewLifecycleOwner) { valetState ->
            if (valetState.isEnabled && valetState.serviceStatus != QualaZaServiceStatus.UNAVAILABLE) {
                val motivation = when {
                    valetState.serviceStatus == QualaZaServiceStatus.DISABLED_PRIVACY_MODE || valetState.serviceStatus == QualaZaServiceStatus.LICENSE_EXPIRED -> null
                    // For example, speedLimit 50 and rangeLimit 2 in metric with showOver true
                    // give "50 • 2 Km". With showOver false the unit is "m". Imperial uses the mi
                    // or yard string.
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
                                // `let {}` returns Unit, which is not null, so this run block
                                // executes only when currentUserPosition is null. With a known
                                // user position the check is skipped and navigation goes ahead.
                                // Without one, the flow still proceeds if the car latitude is
                                // known. Only when both are missing does the dialog appear and the
                                // click stop.
                                currentUserPosition?.let {} ?: run {
                                    if (dashboardViewModel.carFinder.value?.carPosition?.latitude == null) {
                                        FullScreenDialog.Builder(requireContext())
                                            .setActivity(requireActivity())
                                            .setTitle("valet_mode")
                                            .setSubtitle(translateKey("valet_alert_warning"))
                                            .setFirstButton(translateKey("button_ok")) { dialog, _ ->
                                                dialog.dismiss()
                                                // Re-checked when the button is pressed rather than
                                                // reusing the earlier result, because a position can
                                                // arrive while the dialog is open. In that case no
                                                // permission request is made.
                                                if (currentUserPosition == null) {
                                                    setUserRefuseToEnableGPS(false)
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

        dashboardViewModel.rahState.observe(viewLifecycleOwner) { remoteHeatingState ->
            if (remoteHeatingState.isEnabled && remoteHeatingState.status != QualaZaServiceStatus.UNAVAILABLE) {
                // The service status is applied to the main button first. Outside expired or
                // privacy states it is then overwritten by ON or OFF from isActive.
                setServiceStatus(
                    remoteHeatingState.status,
                    bindingConnectedDashboardServices?.btnRAH
                )

                if (remoteHeatingState.status != QualaZaServiceStatus.LICENSE_EXPIRED && remoteHeatingState.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                    // The quick button shows ON or OFF from isQuickHeatingRunning only when the
                    // quick action is enabled. Otherwise it gets the UNAVAILABLE state.
                    if (remoteHeatingState.isQuickActionEnabled) {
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
                    // With an expired licence or privacy mode the quick button stays visible with
                    // the expired fan icon, and both buttons show the privacy alert on click.
                    binding.baseDashboard.btnRAHQuick.show()
                    binding.baseDashboard.btnRAHQuick.setBackgroundResource(R.drawable.ic_quick_action_fan_expired)
                }
                bindingConnectedDashboardServices?.btnRAH?.setOnClickListener {
                    if (remoteHeatingState.status != QualaZaServiceStatus.LICENSE_EXPIRED
                        && remoteHeatingState.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                        // The main button stops heating through disableRAHQuick whenever
                        // isHeatingRunning is true. Otherwise it opens the remote heating screen.
                        if (remoteHeatingState.isHeatingRunning) {
                            disableRAHQuick()
                        } else {
                            findNavController().navigate(
                                DashboardConnectedFragmentDirections.actionDashboardFragmentToRemoteHeatingFragment(
                                    carModelTypeName = carModelName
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
                                // Stopping a running quick heating requires the SPIN. Starting one
                                // opens the quick-heating activity without it.
                                showSpinVerificationDialog { spin ->
                                    dashboardViewModel.stopQuickRemoteHeating(spin)
                                }
                            } else {
                                startActivity(
                                    ActivityQuickRemoteHeating.newIntent(
                                        requireActivity(),
                                        dashboardViewModel.getVin(),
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

        dashboardViewModel.rhfState.observe(viewLifecycleOwner) { remoteHonkFlashState ->
            if (remoteHonkFlashState.isEnabled && remoteHonkFlashState.status != QualaZaServiceStatus.UNAVAILABLE) {

                if (remoteHonkFlashState.status != QualaZaServiceStatus.LICENSE_EXPIRED && remoteHonkFlashState.status != QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                    binding.baseDashboard.btnRHF.setBackgroundResource(R.drawable.ic_honk_and_flash)

                    setServiceStatus(
                        QualaZaServiceStatus.ENABLED,
                        binding.baseDashboard.btnRHF
                    )
                    // Location updates start as soon as the service is usable, before any click,
                    // so currentUserPosition can already be filled when the button is pressed.
                    getUserLocationUpdate()
                    binding.baseDashboard.btnRHF.setOnClickListener {
                        if (remoteHonkFlashState.canBePerformed) {
                            // Both fine and coarse location must be granted. If either is missing,
                            // the GPS settings dialog is shown instead.
                            if (ActivityCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // The position is captured when the button is pressed. The confirm
                                // button sends these coordinates, not any position received while
                                // the dialog is open.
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

        // Speed and curfew share one state. When active, isCurfewEnabled decides which of the two
        // buttons is ON, and the other is shown OFF.
        dashboardViewModel.speedState.observe(viewLifecycleOwner) { speedState ->
            if (speedState.isEnable && speedState.serviceStatus != QualaZaServiceStatus.UNAVAILABLE) {
                if (speedState.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && speedState.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                    if (speedState.isActive) {
                        if (speedState.isCurfewEnabled) {
                            setOperationStatus(
                                QualaZaServiceStatus.ON,
                                bindingConnectedDashboardServices?.btnCurfew,
                                motivation = speedState.formattedTimer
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
                            // For example, speed limit 80 with metric units and timer "01:30"
                            // gives "80 <km_h text> • 01:30". Imperial uses the mi_h string
                            // instead.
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
                                motivation = speedLimitValue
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

                bindingConnectedDashboardServices?.btnCurfew?.setOnClickListener {
                    if (speedState.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && speedState.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                        if (speedState.canBePerformed) {
                            if (speedState.isCurfewEnabled) {
                                disableSpeedCurfew(true)
                            } else {
                                // Starting curfew while a speed limit is active with a timer and
                                // limit asks for confirmation first. Otherwise it goes straight to
                                // the curfew screen.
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

                bindingConnectedDashboardServices?.btnSpeed?.setOnClickListener {
                    if (speedState.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && speedState.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                        if (speedState.canBePerformed) {
                            // Mirrors the curfew button. An active curfew needs confirmation
                            // before switching to speed, an active speed limit is switched off,
                            // and otherwise the speed screen opens.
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
                bindingConnectedDashboardServices?.btnCurfew?.gone()
                bindingConnectedDashboardServices?.btnSpeed?.gone()
            }
        }

        dashboardViewModel.warnings.observe(viewLifecycleOwner) {
            // Same theft or alarm guard as the vsrState observer; both call the same setup.
            if (dashboardViewModel.connectionWithCarStatus.value != CarConnectionStatus.VTS_THEFT && dashboardViewModel.connectionWithCarStatus.value != CarConnectionStatus.VTS_ALARM) {
                setUpVSRWidgetAndWarnings()
            }
        }
        //Funzione richiamata ogni volta che arriva un nuovo update della posizione dell'auto
        dashboardViewModel.carFinder.observe(viewLifecycleOwner) {
            reloadCarFinder()
        }

        dashboardViewModel.carAdress.observe(viewLifecycleOwner) {
            if (it != null && it.isNotEmpty()) binding.baseDashboard.carFinderWidget.setAdress(it)
        }
        dashboardViewModel.userDistanceFromCar.observe(viewLifecycleOwner) {
            binding.baseDashboard.carFinderWidget.setDistance(it)
        }

        dashboardViewModel.geofence.observe(viewLifecycleOwner) { geofence ->
            if (geofence.isEnable && geofence.serviceStatus != QualaZaServiceStatus.UNAVAILABLE) {
                if (geofence.serviceStatus != QualaZaServiceStatus.DISABLED_PRIVACY_MODE && geofence.serviceStatus != QualaZaServiceStatus.LICENSE_EXPIRED) {
                    // For example, rangeLimit 500 in metric with showOver false gives "500 m • "
                    // followed by the duration. An inactive geofence has no motivation.
                    val motivation = if (geofence.isActive) "${geofence.rangeLimit} ${
                        when (geofence.userLengthSystem) {
                            LengthSystem.IMPERIAL -> if (geofence.showOver == true) getString(R.string.mi) else getString(R.string.yard)
                            else -> if (geofence.showOver == true) "Km" else "m"
                        }
                    } • ${geofence.duration}" else null

                    // An inactive geofence always shows OFF. An active one shows the service
                    // status as received.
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
                            dashboardViewModel.disableGeofece()
                        } else {
                            // Navigates by id, so these bundle keys must match the destination's
                            // argument names. Car coordinates are added only when the car position
                            // is known.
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

        // Only EXPIRED or EXPIRING transactions are passed, sorted by expirationDate with the
        // earliest first. A null or empty list makes no call, so the widget keeps what it last
        // showed.
        dashboardViewModel.transaction.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                updateCarServicesWidget(
                    it.filter { transaction ->
                        transaction.status == TransactionStatus.EXPIRED || transaction.status == TransactionStatus.EXPIRING
                    }
                        .sortedBy { transaction -> transaction.expirationDate }
                )
            }
        }

        // The Event is consumed here, so the dialog is not shown again when the observer
        // re-attaches after view recreation.
        dashboardViewModel.operationServiceStatus.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                showOperationDialogFragment(
                    it,
                    { dashboardViewModel.reloadOperationList() },
                    null
                )
            }
        }

        // A Loading event creates and keeps the dialog. Failed and Success update that same dialog
        // with a text key, and Empty is ignored.
        dashboardViewModel.operationRahLoading.observe(viewLifecycleOwner) {
            when (it) {
                is ConnectedDashboardViewModel.StatusEvent.Empty -> {}
                is ConnectedDashboardViewModel.StatusEvent.Failed -> {
                    updateRemoteHeatingDialog(it.error) //Key relativa al testo
                }
                is ConnectedDashboardViewModel.StatusEvent.Loading -> {
                    // Each Loading event replaces the stored dialog reference, so later updates go
                    // to the most recent one.
                    remoteHeatingDialog = showRemoteHeatingDialog()
                    remoteHeatingDialog?.startProgressBar()
                }
                is ConnectedDashboardViewModel.StatusEvent.Success -> {
                    updateRemoteHeatingDialog("stop_remote_heating_success_message") //Quando vado in success passo la key per il messaggio di successo di stop heating
                }
            }
        }

        // Three sources funnel into checkPilopa, so it runs again whenever any of them changes.
        dashboardViewModel.pilopa.observe(viewLifecycleOwner) {
            checkPilopa()
        }

        dashboardViewModel.bleIdent.observe(viewLifecycleOwner) {
            checkPilopa()
        }
        pilopaInfoViewModel.vehicleBleInformation.observe(viewLifecycleOwner) {
            checkPilopa()
        }

        // The first view creation per ViewModel only sets the flag. Every later creation with the
        // same ViewModel records that the user refused GPS. As a result, the prompt path runs at
        // most once per ViewModel.
        if (!dashboardViewModel.dontAskUserToEnableGPS) {
            dashboardViewModel.dontAskUserToEnableGPS = true
        } else {
            //Se l'utente ha già inibito la richiesta allora setto che l'utente NON ha abilitato il GPS
            setUserRefuseToEnableGPS(true)
        }

        if (currentUserPosition == null) {
            requestLocationPermissions()
        }
        //Aggiorna la posizione in base allo stato del gps di sistema
        dashboardViewModel.gpsStatus.observe(viewLifecycleOwner) {
            // Turning system GPS off clears the position in both the ViewModel and the fragment.
            // Honk-and-flash then shows the GPS dialog, and valet falls back to the car position.
            // The car finder is reloaded in both cases.
            if (it == SystemServiceStatus.ENABLED) {
                requestLocationPermissions()
            } else {
                dashboardViewModel.currentUserPosition = null
                currentUserPosition = null
            }
            reloadCarFinder()
        }
        // The default background is set only when the connection status is still unknown and
        // loading has not been reported finished; a null `loading` counts as not finished.
        if (dashboardViewModel.connectionWithCarStatus.value == null && dashboardViewModel.loading.value?.peekContent() != false) {
            binding.baseDashboard.dashboardOwnershipBackground.setDefaultBackground(
                dashboardViewModel.getVin(),
                dashboardViewModel.getModelType(),
                dashboardViewModel.carInformation.value?.vehicle?.genericModel
            )
        }

        //Funzione richiamata ogni volta che avviene un cambiamento dello stato di connessione dell'auto
        dashboardViewModel.connectionWithCarStatus.observe(viewLifecycleOwner) {
            // Connection changes that arrive while loading are not applied here. They are picked
            // up by the setUpDashboardStatus call made when `loading` turns false.
            if (dashboardViewModel.loading.value?.peekContent() == false) {
                setUpDashboardStatus()
            }
        }

        // IL PLAYER DEVE ESSERE VISIBILE SOLO SE CI SONO VIDEO
        dashboardViewModel.driveRecorderVideo.observe(
            viewLifecycleOwner
        ) {
            if (it.isNullOrEmpty()) binding.driveRecWidgetLayout.gone() else {
                binding.driveRecWidgetLayout.show()
                binding.videoDriverRecWidget.setFromDashboard(true)
                // Both the video widget and the header open the drive recorder with the same vin
                // argument.
                binding.videoDriverRecWidget.setVideoRec(it) { _ ->
                    findNavController().navigate(
                        R.id.navigation_drive_recorder,
                        Bundle().apply {
                            putString("vin", dashboardViewModel.getVin())
                        })
                }
                binding.videoDriverRecWidget.hexagonBackground(true)
                binding.yourBreathtakingMomentsLayout.setOnClickListener { v ->
                    findNavController().navigate(
                        R.id.navigation_drive_recorder,
                        Bundle().apply {
                            putString("vin", dashboardViewModel.getVin())
                        })
                }
            }
        }

        ConnectivityWatcher(requireContext()).observe(
            viewLifecycleOwner
        ) {
            // A new watcher is created for each view. Operations are reloaded only when
            // connectivity comes back while the car status is MBB_DOWN.
            if (it == true && dashboardViewModel.connectionWithCarStatus.value == CarConnectionStatus.MBB_DOWN) {
                dashboardViewModel.reloadOperationList()
            }
        }

        // These run once after every observer is registered. Later updates come only through the
        // observers.
        checkBatteryCharge()
        checkClima()
    }
}
