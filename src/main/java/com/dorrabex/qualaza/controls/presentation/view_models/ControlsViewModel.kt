/*
 * Drives the vehicle controls screen and its alert setup wizard through two state flows: one for
 * the screen and one for the alerts. Screen state follows several sources: the connected vehicle
 * flow supplies pairing and privacy mode, a single dashboard snapshot sets the past-vehicle flag,
 * the tab and the orders flag, and a vehicle image flow supplies the pictures. Per-service states
 * for car finder and alerts are derived from the connected vehicle flow within viewModelScope. On
 * activation, the wizard's values are converted to metres when imperial units are set, and the set
 * of non-null fields picks which vehicle alert calls run. The preference observer is kept apart
 * from viewModelScope and is cancelled in onCleared.
 */
package com.dorrabex.qualaza.controls.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicleStatus
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.alerts.GeofencingAlertServiceState
import com.dorrabex.qualaza.connectivity.services.alerts.SpeedAlertServiceState
import com.dorrabex.qualaza.connectivity.services.alerts.ValetAlertServiceState
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.controls.domain.ControlsTab
import com.dorrabex.qualaza.controls.presentation.states.AlertRadiusSelection
import com.dorrabex.qualaza.controls.presentation.states.AlertType
import com.dorrabex.qualaza.controls.presentation.states.Alerts
import com.dorrabex.qualaza.controls.presentation.states.AlertsState
import com.dorrabex.qualaza.controls.presentation.states.ControlsScreenState
import com.dorrabex.qualaza.controls.presentation.states.goToNextStep
import com.dorrabex.qualaza.controls.presentation.states.goToPreviousStep
import com.dorrabex.qualaza.controls.presentation.states.resetState
import com.dorrabex.qualaza.controls.presentation.states.startLoading
import com.dorrabex.qualaza.controls.presentation.states.stopLoading
import com.dorrabex.qualaza.controls.presentation.states.update
import com.dorrabex.qualaza.controls.presentation.states.updateCustomValue
import com.dorrabex.qualaza.controls.presentation.states.updateParingStatus
import com.dorrabex.qualaza.controls.presentation.utils.getCompleteAlertsText
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.milToKm
import com.dorrabex.qualaza.core.data.unit_measure.mtToKm
import com.dorrabex.qualaza.core.data.unit_measure.yardToMt
import com.dorrabex.qualaza.core.data.utils.CompositeCancellable
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.exceptions.MBBError

/**
 * connectivityRepository is the only public constructor dependency, so callers outside this class
 * can reach it directly.
 */
class ControlsViewModel(
    val connectivityRepository: ConnectivityRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val dashboardRepository: DashboardRepository,
    private val marketplaceRepository: MarketplaceRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Collects the preference observer registrations, which are not bound to viewModelScope and so
     * must be cancelled explicitly in onCleared.
     */
    private val preferencesObservers = CompositeCancellable()

    /**
     * Changed only through the imported extension functions (update, startLoading,
     * updateParingStatus and others), while the UI reads the read-only view below.
     */
    private val _controlsScreenState = MutableStateFlow(ControlsScreenState())
    val controlsScreenState = _controlsScreenState.asStateFlow()

    /**
     * Holds the alert wizard's step, values, units and bottom-sheet flag, separate from the screen
     * state.
     */
    private val _alertsState = MutableStateFlow(AlertsState())
    val alertsState = _alertsState.asStateFlow()

    /**
     * Read fresh from the repository on every access, so it is null while no vehicle is connected,
     * and every `?.` call on it below then does nothing.
     */
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value

    /**
     * Each service state is built from the same vehicle flow in viewModelScope, given a fresh
     * default state instance of its own type.
     */
    val carFinderServiceState = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope, ConnectedServiceType.CAR_FINDER, CarFinderServiceState()
    )

    val speedAlertState = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope, ConnectedServiceType.SPEED_ALERT, SpeedAlertServiceState()
    )

    val geofencingAlertState = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope, ConnectedServiceType.GEOFENCING_ALERT, GeofencingAlertServiceState()
    )

    val valetAlertState = connectivityRepository.connectedVehicleStateFlow.getServiceState(
        viewModelScope, ConnectedServiceType.VALET_ALERT, ValetAlertServiceState()
    )

    /**
     * The measurement system load runs in its own coroutine, so alerts may briefly carry the
     * default unit before the preference arrives.
     */
    init {
        updateMeasurementSystem()
        // setAlertInfoShow writes this same key, so marking the info as shown comes back here and
        // updates isAlertInfoShown.
        preferencesObservers += preferencesManager.observeBoolean("alert_info_show") { show ->
            _alertsState.update(isAlertInfoShown = show)
        }

        // Pairing and privacy mode follow the connected vehicle: the home's reload resets it and
        // connects it again, also after controls are made (a link sets the home as root).
        connectivityRepository.connectedVehicleStateFlow.onEach { vehicle ->
            _controlsScreenState.updateParingStatus(vehicle?.isPaired ?: false, vehicle?.status == ConnectedVehicleStatus.PRIVACY_MODE)
        }.launchIn(viewModelScope)

        // Reads only the first dashboard emission, so later dashboard changes do not update the
        // tab or flags set here.
        viewModelScope.launch {
            val currentDashboard = getCurrentDashboardData()
            // A null dashboard gives false here and the OVERVIEW tab below, since only the
            // PREVIOUS type selects VIRTUAL_MANUAL.
            val isCardType = currentDashboard?.type == DashboardType.PREVIOUS
            _controlsScreenState.update(
                isCurrentVehiclePast = isCardType,
                isSDP = currentConnectedVehicle?.connectorType == ConnectorType.SDP
            )

            _controlsScreenState.update(
                selectedTab = if (currentDashboard?.type == DashboardType.PREVIOUS) ControlsTab.VIRTUAL_MANUAL else ControlsTab.OVERVIEW
            )

            // Orders are fetched only for a non-empty VIN; hasOrders is null when getOrNull yields
            // null, otherwise true only for a non-empty list.
            currentDashboard?.vin?.takeIf { it.isNotEmpty() }?.let { vin ->
                val hasOrders = marketplaceRepository.fetchMarketplaceTransactions(vin).getOrNull()?.isNotEmpty()
                _controlsScreenState.update(
                    transactions = hasOrders,
                )
            }
        }

        // A null images value clears both the side and the top image.
        dashboardRepository.getVehicleImages().onEach { images ->
            _controlsScreenState.update(
                carImage = images?.externSide,
                carMiniatureImage = images?.externTop
            )
        }.launchIn(viewModelScope)
    }

    /**
     * first() suspends until the dashboard flow emits once and returns just that snapshot.
     */
    private suspend fun getCurrentDashboardData() = dashboardRepository.getMyDashboardData().first()

    /**
     * Cancels the preference observers before the base class clears the ViewModel.
     */
    override fun onCleared() {
        preferencesObservers.cancel()
        super.onCleared()
    }

    fun setControlsAvailable() {
        _controlsScreenState.update(selectedTab = ControlsTab.OVERVIEW)
    }

    fun setControlsDisable() {
        _controlsScreenState.update(selectedTab = ControlsTab.VIRTUAL_MANUAL)
    }

    /**
     * With no connected vehicle, no service is refreshed and only the loading flag toggles around
     * the delay.
     */
    fun refresh() {
        viewModelScope.launch {
            _controlsScreenState.startLoading()
            currentConnectedVehicle?.apply {
                refreshService(ConnectedServiceType.VALET_ALERT)
                refreshService(ConnectedServiceType.GEOFENCING_ALERT)
                refreshService(ConnectedServiceType.SPEED_ALERT)
                refreshService(ConnectedServiceType.ROUTINES)
                refreshService(ConnectedServiceType.VSR)
                refreshService(ConnectedServiceType.VTS)
            }
            // Keeps the loading state up for at least 250 ms after the refresh calls return, so
            // the indicator does not just flicker.
            delay(250)
            _controlsScreenState.stopLoading()
        }
    }

    /**
     * onResult is always called exactly once: false when the dashboard lacks a build country or
     * VIN, otherwise the repository's answer.
     */
    fun disconnectVehicle(onResult: (_isDisconnected: Boolean) -> Unit) {
        viewModelScope.launch {
            val currentDashboard = getCurrentDashboardData()

            // Falls back to the SDP connector when no vehicle is connected.
            val connectorType = currentConnectedVehicle?.connectorType ?: ConnectorType.SDP

            val buildCountry = currentDashboard?.buildCountry
            val vin = currentDashboard?.vin

            if (buildCountry == null || vin == null) {
                onResult(false)
                return@launch
            }

            val isDisconnected = connectivityRepository.disconnectVehicle(buildCountry, connectorType, vin)

            onResult(isDisconnected)
        }
    }

    fun setSelectedTab(tab: ControlsTab) {
        _controlsScreenState.update(
            selectedTab = tab
        )
    }

    fun goToNextStep() {
        _alertsState.goToNextStep()
    }

    fun goToPreviousStep() {
        _alertsState.goToPreviousStep()
    }

    fun updateAlerts(alerts: Alerts) {
        _alertsState.update(
            alerts = alerts
        )
    }

    fun updateCustomValue(alertType: AlertType, value: String?, precision: Precision) {
        _alertsState.updateCustomValue(alertType, value, precision)
    }

    fun resetAlertsState() {
        _alertsState.resetState()
    }

    /**
     * Returns the launched Job; init calls it without waiting, so the unit arrives asynchronously.
     */
    fun updateMeasurementSystem() = viewModelScope.launch {
        _alertsState.update(
            lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
        )
    }

    fun setAlertInfoShow() = viewModelScope.launch {
        preferencesManager.putBoolean("alert_info_show", true)
    }

    /**
     * The center is the car position when given, otherwise the user position, in which case the
     * distance is measured from the user position to itself. A failed location lookup puts
     * defaultMapPosition in place of the user.
     */
    suspend fun getDistanceFromRadiusCenter(carPosition: Coordinate?) {
        val userPosition = when (val result = geolocationDataSource.getCurrentPosition()) {
            is Result.Success -> result.data
            else -> defaultMapPosition
        }
        val centerPosition = carPosition?.toLatLng() ?: userPosition

        val distanceFromCenter = with(geolocationDataSource) { userPosition.getDistanceFrom(centerPosition) }

        _alertsState.update(
            radiusCenterDistance = distanceFromCenter,
            radiusCenterPosition = centerPosition
        )
    }

    fun activateAlerts(
        alerts: Alerts,
        goToContactCenter: () -> Unit,
        onError: ((MBBError?) -> Unit)? = null,
        onSuccess: ((String) -> Unit)? = null
    ) {
        viewModelScope.launch {
            // The unit comes from alertsState, not from the alerts argument, and every branch
            // yields a radius in metres or null.
            val radius = when (alertsState.value.lengthMeasurementSystem) {
                MeasurementSystem.INTERNATIONAL -> alerts.radius
                MeasurementSystem.IMPERIAL -> {
                    // The custom-versus-preset choice is read from the stored alerts state, not
                    // from the passed alerts.
                    if (_alertsState.value.alerts.radiusSelection == AlertRadiusSelection.CUSTOM) {
                        when (_alertsState.value.radiusPressision) {
                            // MEDIUM precision divides by 1000, applies milToKm and multiplies
                            // back by 1000, while any other precision treats the value as yards.
                            Precision.MEDIUM -> (alerts.radius?.div(1000))?.milToKm()?.times(1000)
                            else -> alerts.radius?.yardToMt()
                        }
                    } else {
                        // The 500.0 preset alone goes through yardToMt; any other preset, for
                        // example 1000.0, goes through mtToKm, then milToKm, then is multiplied by
                        // 1000.
                        if (alerts.radius != null && alerts.radius == 500.0) {
                            alerts.radius.yardToMt()
                        } else {
                            (alerts.radius?.mtToKm())?.milToKm()?.times(1000)
                        }
                    }
                }
            }
            val speed = alerts.speed
            // The position falls back from the car finder's vehicle position to the device's
            // current position, then to defaultMapPosition.
            val carPosition = carFinderServiceState.value.vehiclePosition?.toLatLng() ?: geolocationDataSource.getCurrentPosition().getOrNull() ?: defaultMapPosition

            // The message is built when the callback runs, so it reflects the service states at
            // completion, not at launch.
            val onSuccessAlertActivated: () -> Unit = {
                val successMessage = getCompleteAlertsText(speedAlertState.value, geofencingAlertState.value, valetAlertState.value)
                onSuccess?.invoke(successMessage.orEmpty())
            }
            // The first matching branch wins, so the order sets priority. With radius, speed and
            // duration all set, the speed alert gets no onError or onSuccess, and only the
            // geofencing call reports back.
            if (radius != null && speed != null && alerts.duration != null) {
                currentConnectedVehicle?.activateSpeedAlert(speed, alerts.duration, goToContactCenter)
                currentConnectedVehicle?.activateGeofencingAlert(carPosition, radius, alerts.duration, goToContactCenter, onError, onSuccessAlertActivated)
            } else if (speed != null && alerts.duration != null) {
                currentConnectedVehicle?.activateSpeedAlert(speed, alerts.duration, goToContactCenter, onError, onSuccessAlertActivated)
            } else if (radius != null && alerts.duration != null) {
                currentConnectedVehicle?.activateGeofencingAlert(carPosition, radius, alerts.duration, goToContactCenter, onError, onSuccessAlertActivated)
            } else if (radius != null && speed != null) {
                currentConnectedVehicle?.activateValetAlert(carPosition, radius, speed, goToContactCenter, onError, onSuccessAlertActivated)
            } else if (speed != null) {
                // Without a duration, the fixed value 525600 is passed as the duration.
                currentConnectedVehicle?.activateSpeedAlert(speed, 525600, goToContactCenter, onError, onSuccessAlertActivated)
            } else if (radius != null) {
                currentConnectedVehicle?.activateGeofencingAlert(carPosition, radius, 525600, goToContactCenter, onError, onSuccessAlertActivated)
            } else if (alerts.duration != null) {
                // A duration alone starts a speed alert with speed 0; if every field is null, no
                // call is made and no callback fires.
                currentConnectedVehicle?.activateSpeedAlert(0, alerts.duration, goToContactCenter, onError, onSuccessAlertActivated)
            }
        }
    }

    fun deactivateAlerts(
        goToContactCenter: () -> Unit,
        onError: ((MBBError?) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // Statuses are read once, synchronously, from the current service state values.
        val speedAlertActive = speedAlertState.value.status == ConnectedServiceStatus.ACTIVE
        val geofencingAlertActive = geofencingAlertState.value.status == ConnectedServiceStatus.ACTIVE
        val valetAlertActive = valetAlertState.value.status == ConnectedServiceStatus.ACTIVE

        // When both are active, the speed deactivation gets no callbacks, so only the geofencing
        // result reaches onError or onSuccess. Valet is checked only when neither other alert is
        // active, and with none active no callback ever fires.
        if (speedAlertActive && geofencingAlertActive) {
            currentConnectedVehicle?.deactivateSpeedAlert(goToContactCenter)
            currentConnectedVehicle?.deactivateGeofencingAlert(goToContactCenter, onError, onSuccess)
        } else if (speedAlertActive) {
            currentConnectedVehicle?.deactivateSpeedAlert(goToContactCenter, onError, onSuccess)
        } else if (geofencingAlertActive) {
            currentConnectedVehicle?.deactivateGeofencingAlert(goToContactCenter, onError, onSuccess)
        } else if (valetAlertActive) {
            currentConnectedVehicle?.deactivateValetAlert(goToContactCenter, onError, onSuccess)
        }
    }

    fun updateIsCurrentlyShowingRadiusBottomSheet(isCurrentlyShowingRadiusBottomSheet: Boolean) {
        _alertsState.update(
            isCurrentlyShowingRadiusBottomSheet = isCurrentlyShowingRadiusBottomSheet
        )
    }
}
