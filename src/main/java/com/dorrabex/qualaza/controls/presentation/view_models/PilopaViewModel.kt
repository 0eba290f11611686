/*
 * Works out the state of the Pilopa start button and runs the permission and enable flows needed
 * before Pilopa can start. At construction, the view model takes the connected vehicle's Pilopa
 * service, refreshes it and loads BLE information by VIN. Loading that information triggers a
 * status recompute. Each recompute launches a coroutine that writes pilopaButtonStatus and is kept
 * in statusUpdateJob, so later calls can wait for it. The two click handlers ask for missing
 * permissions, then either hand control back through callbacks or open settings screens.
 */
package com.dorrabex.qualaza.controls.presentation.view_models

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.pilopa.PilopaButtonStatus
import com.dorrabex.qualaza.connectivity.services.pilopa.PilopaService
import com.dorrabex.qualaza.connectivity.services.pilopa.PilopaServiceState
import com.dorrabex.qualaza.core.domain.local.BluetoothDataSource
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.pilopa.data.VehicleBleInformation
import com.dorrabex.qualaza.pilopa.domain.PilopaRepository
import com.dorrabex.qualaza.profile.presentation.app_permissions_screen.openAppSettings
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PilopaViewModel(
    private val connectivityRepository: ConnectivityRepository,
    private val pilopaRepository: PilopaRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val bluetoothDataSource: BluetoothDataSource,
    private val preferencesManager: PreferencesManager
) : ViewModel() {
    /**
     * Read from the repository on every access, so it follows the currently connected vehicle.
     */
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value

    /**
     * Evaluated once during construction; if no vehicle is connected then, this stays null and the
     * button stays NOT_AVAILABLE for the view model's lifetime.
     */
    val pilopaService: PilopaService? = currentConnectedVehicle?.getMyPilopaService()
    val pilopaState: StateFlow<PilopaServiceState>? = pilopaService?.state?.asStateFlow()

    private var bleInfo: VehicleBleInformation? = null

    /**
     * Each status recompute replaces this reference, so only the most recently launched update can
     * be awaited.
     */
    private var statusUpdateJob: Job? = null

    /**
     * Holds NOT_AVAILABLE until the first launched status update finishes.
     */
    val pilopaButtonStatus: MutableStateFlow<PilopaButtonStatus> = MutableStateFlow(PilopaButtonStatus.NOT_AVAILABLE)

    init {
        pilopaService?.refresh()
        // The VIN comes from the vehicle connected at construction time, and setting it here also
        // starts the first status computation.
        setBleInfo(
            pilopaRepository.getVehicleBleInformation(
                currentConnectedVehicle?.vehicle?.vin ?: ""
            )
        )
    }

    /**
     * Storing the information and recomputing together keeps the button in step with it. With a
     * service present and permissions granted, a null value yields SYNC_ERROR.
     */
    fun setBleInfo(bleInfo: VehicleBleInformation?) {
        this.bleInfo = bleInfo
        updatePilopaButtonStatus()
    }

    fun refresh() {
        updatePilopaButtonStatus()
    }

    /**
     * If Bluetooth is off, the callback runs and nothing else happens. Otherwise any missing
     * permissions are requested, and if both are then granted the callback runs. If a permission
     * is still missing, the handler may fall through to the settings screen.
     */
    fun handleAuthorisationKoClick(context: Context, onRequestBluetooth: () -> Unit) {
        viewModelScope.launch {
            if (!isBluetoothEnabled()) {
                onRequestBluetooth()
                return@launch
            }
            if (!isBluetoothPermissionAllowed()) {
                requestBluetoothPermission()
            }

            if (!isBluetoothScanPermissionAllowed()) {
                requestBluetoothScanPermission()
            }

            if (isBluetoothPermissionAllowed() && isBluetoothScanPermissionAllowed()) {
                onRequestBluetooth()
                return@launch
            }

            // shouldShowRequestPermissionRationale needs an Activity, so any other context goes
            // straight to app settings.
            val activity = context as? Activity
            if (activity == null) {
                openAppSettings(context)
                return@launch
            }

            // A permission that is still missing while no rationale should be shown is treated as
            // denied, which sends the user to app settings instead of prompting again.
            val bluetoothPermissionDenied = !isBluetoothPermissionAllowed()
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_CONNECT)

            val bluetoothScanPermissionDenied = !isBluetoothScanPermissionAllowed()
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_SCAN)

            if (bluetoothPermissionDenied || bluetoothScanPermissionDenied) {
                openAppSettings(context)
            }
        }
    }

    /**
     * Runs only after requestPermission has reached its callback. Then it starts Pilopa or shows
     * the tutorial, but only if the recomputed status is READY.
     */
    fun checkAllAndStartPilopa(
        context: Context,
        onShowTutorial: () -> Unit,
        onStartPilopa: () -> Unit
    ) {
        viewModelScope.launch {
            requestPermission(context) {
                updatePilopaButtonStatus()
                // updatePilopaButtonStatus only launches a coroutine, so without this join the
                // check below could read the status from before the recompute.
                statusUpdateJob?.join()
                if (pilopaButtonStatus.value == PilopaButtonStatus.READY) {
                    if (isTutorialSeen()) {
                        onStartPilopa()
                    } else {
                        onShowTutorial()
                    }
                }
            }
        }
    }

    /**
     * Requests all required app permissions and executes the provided callback if all are granted.
     *
     * This function checks for the following permissions:
     * 1. Location
     * 2. Bluetooth
     * 3. Bluetooth Scan
     * It also verifies that Bluetooth is enabled, showing a system prompt if it's not.
     *
     * @param permissionGranted A suspend lambda to be executed if all permissions are granted.
     */
    private suspend fun requestPermission(context: Context, permissionGranted: suspend () -> Unit) {
        // 1. Location Permission
        if (!isLocationPermissionAllowed()) {
            requestLocationPermission()
        }
        // 2. Bluetooth Permission
        if (!isBluetoothPermissionAllowed()) {
            requestBluetoothPermission()
        }
        // 3. Bluetooth Scan Permission
        if (!isBluetoothScanPermissionAllowed()) {
            requestBluetoothScanPermission()
        }

        // 4. Check if all are granted AND if Bluetooth is enabled
        val allPermissionsGranted =
            isLocationPermissionAllowed() &&
                    isBluetoothPermissionAllowed() &&
                    isBluetoothScanPermissionAllowed()

        // Both enabled states are read after the permission requests, so they reflect the device
        // as it is at that point.
        val isLocationEnabled = isLocationEnabled()
        val isBluetoothEnabled = isBluetoothEnabled()

        // If any permission is still missing, no branch runs and the callback is skipped.
        // Bluetooth is checked before location, so each call starts at most one settings screen.
        // For example, with both off, only the Bluetooth enable screen opens and the user has to
        // try again.
        when {
            allPermissionsGranted -> {
                if (!isBluetoothEnabled) {
                    val enableIntent = requestEnableBluetooth()
                    context.startActivity(enableIntent)
                } else if (!isLocationEnabled) {
                    val enableIntent = requestEnableLocation()
                    context.startActivity(enableIntent)
                } else if (isBluetoothEnabled) {
                    // All permissions granted AND Bluetooth is ON -> Proceed
                    permissionGranted()
                }
            }
        }
    }

    private suspend fun isLocationPermissionAllowed() =
        geolocationDataSource.isLocationPermissionGranted()

    private suspend fun isBluetoothScanPermissionAllowed() =
        bluetoothDataSource.isBluetoothScanPermissionGranted()

    private suspend fun isBluetoothPermissionAllowed() =
        bluetoothDataSource.isBluetoothPermissionGranted()

    private fun isLocationEnabled() =
        geolocationDataSource.isLocationEnabled()

    private fun isBluetoothEnabled() =
        bluetoothDataSource.isBluetoothEnabled()

    // Asking for the current position triggers the location permission prompt
    private suspend fun requestLocationPermission() =
        geolocationDataSource.getCurrentPosition()

    private suspend fun requestBluetoothPermission() {
        bluetoothDataSource.requestBluetoothPermission()
    }

    private suspend fun requestBluetoothScanPermission() {
        bluetoothDataSource.requestBluetoothScanPermission()
    }

    private fun requestEnableBluetooth() = bluetoothDataSource.enableBluetooth()
    private fun requestEnableLocation() = geolocationDataSource.enableLocation()

    /**
     * The tutorial flag is read once from preferences under this key.
     */
    private suspend fun isTutorialSeen() =
        preferencesManager.getBooleanOnce("pilopa_tutorial_intro_seen")

    /**
     * Runs the two permission checks concurrently, then requires Bluetooth and location to be
     * enabled as well. For example, if both permissions are granted but location is off, the
     * result is false and the button becomes AUTHORISATION_KO.
     */
    private suspend fun isPermissionGranted() = coroutineScope {
        val results = listOf(
            async { isLocationPermissionAllowed() },
            async { isBluetoothPermissionAllowed() }
        ).awaitAll()

        // awaitAll returns results in list order, so index 0 is the location check and index 1 is
        // the Bluetooth check.
        val locationGranted = results[0]
        val bluetoothPermissionGranted = results[1]

        locationGranted && bluetoothPermissionGranted && isBluetoothEnabled() && isLocationEnabled()
    }

    /**
     * Updates the Pilopa button status based on permissions, BLE information, and vehicle errors.
     * The status is set to [PilopaButtonStatus.READY] only if all the following conditions are met:
     * 1. The user has granted all the required permissions.
     * 2. Bluetooth information has been successfully synchronized.
     * 3. The vehicle is not reporting a 500 error.
     *
     * It updates the [pilopaButtonStatus] state flow.
     */
    private fun updatePilopaButtonStatus() {
        // A null service returns NOT_AVAILABLE before any permission check runs. Otherwise the
        // first failing condition wins. For example, granted permissions, present BLE information
        // and a reported 500 error give ERROR_500, not READY.
        statusUpdateJob = viewModelScope.launch {
            if (pilopaService == null) {
                pilopaButtonStatus.value = PilopaButtonStatus.NOT_AVAILABLE
                return@launch
            }

            pilopaButtonStatus.value =
                if (!isPermissionGranted()) {
                    PilopaButtonStatus.AUTHORISATION_KO
                } else {
                    if (bleInfo == null) {
                        PilopaButtonStatus.SYNC_ERROR
                    } else {
                        if (pilopaRepository.isThere500Error()) {
                            PilopaButtonStatus.ERROR_500
                        } else {
                            PilopaButtonStatus.READY
                        }
                    }
                }
        }
    }
}
