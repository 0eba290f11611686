/*
 * Gathers the data one small vehicle status widget needs and hands it to the worker to render. run
 * reads the chosen VIN from the widget's Glance preferences and looks it up among the owned
 * vehicles from the garage repository. It connects to that vehicle when it is connectible. Unless
 * the login layout is to be shown, it then runs five service-state collectors in parallel on the
 * given scope and waits for all of them. Every result starts as null, empty or false, so a failed
 * vehicle fetch or an unmatched VIN still reaches handleWidgetUpdates.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import androidx.glance.GlanceId
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition

import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicleStatus
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.utils.VehicleStatusWidgetStateKeys

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Refreshes one small vehicle status widget: reads the chosen VIN from the widget state,
 * connects to the matching owned vehicle and collects its service states before updating the widget.
 */
internal class SmallVehicleStatusWidgetsUpdatesJob(
    private val worker: VehicleStatusWidgetWorker,
    private val id: GlanceId,
    private val shouldShowLoginLayout: Boolean,
) {

    /**
     * Suspends until the vehicle fetch, the optional connection and every launched collector have
     * finished; the caller's scope must still be active, or the launched children will not run.
     */
    suspend fun run(scope: CoroutineScope) {
        val context = worker.applicationContext
        val prefs = getAppWidgetState(context, PreferencesGlanceStateDefinition, id)
        val vin: String? = prefs[VehicleStatusWidgetStateKeys.chosenVin]
        // These locals keep their initial values when the fetch is not a Success or the login
        // layout is shown, and are then passed on unchanged.
        var vsrServiceState: VsrServiceState? = null
        var honkAndFlashServiceState: HonkAndFlashServiceState? = null
        var lockUnlockServiceState: LockUnlockServiceState? = null
        var remotePreTripClimaServiceState: RemotePreTripClimaServiceState? = null
        var remoteHeatingJobState: RemoteHeatingServiceState? = null
        var connectible = false
        var colorHex = ""
        var chargingModeActive = false
        var connectedVehicle: ConnectedVehicle? = null
        val vehicleResponse =
            worker.garageRepository.getAllVehicles()
        if (vehicleResponse is Result.Success) {
            // With no match, vehicle is null, so fromString and from receive null, connectible
            // stays false and colorHex becomes empty.
            val vehicle = vehicleResponse.data.owned.find { it.vin == vin }
            val connectorType = ConnectorType.fromString(vehicle?.connectivity?.type)
            val modelType = CarModel.from(vehicle?.modelType)
            val model = vehicle?.modelYear
            connectible = vehicle?.connectivity?.isConnectible ?: false
            colorHex = vehicle?.colorHex?.toString().orEmpty()
            // Both a connectible vehicle and a non-null VIN are needed; otherwise connectedVehicle
            // stays null and each collector receives null.
            if (connectible && vin != null) {
                connectedVehicle = worker.connectivityRepository.connectAndGetConnectedVehicle(
                    connectorType,
                    vin,
                    modelType,
                    model.orEmpty())
            }
            if (!shouldShowLoginLayout) {
                // Each launch passes a fresh Ref.ObjectRef to its collector and copies the element
                // it set into a local; joinAll makes sure every assignment is done before these
                // locals are read below.
                listOf(
                    scope.launch { vsrServiceState = Ref.ObjectRef<VsrServiceState>().also { vsrServiceStateJob(it, connectedVehicle) }.element },
                    scope.launch {
                        honkAndFlashServiceState = Ref.ObjectRef<HonkAndFlashServiceState>()
                            .also { honkAndFlashServiceStateJob(it, connectedVehicle) }.element
                    },
                    scope.launch {
                        lockUnlockServiceState = Ref.ObjectRef<LockUnlockServiceState>()
                            .also { lockUnlockServiceStateJob(it, connectedVehicle) }.element
                    },
                    scope.launch {
                        remotePreTripClimaServiceState = Ref.ObjectRef<RemotePreTripClimaServiceState>()
                            .also { remotePreTripClimaServiceStateJob(worker, it, connectedVehicle) }.element
                    },
                    scope.launch {
                        remoteHeatingJobState = Ref.ObjectRef<RemoteHeatingServiceState>()
                            .also { remoteHeatingServiceStateJob(it, connectedVehicle) }.element
                    },
                ).joinAll()
                // True only when a connected vehicle reports PRIVACY_MODE; the value hides the
                // range and is sent as isCurrentVehicleInPrivacyMode.
                chargingModeActive =
                    connectedVehicle?.status == ConnectedVehicleStatus.PRIVACY_MODE
            }
        }
        // For example, a totalRange of 350 gives "350", while a missing VSR state gives "n/a".
        val totalRange = vsrServiceState?.totalRange?.toString() ?: "n/a"
        // Elvis binds tighter than &&, so this reads (isAvailable ?: false) &&
        // !chargingModeActive; an available VSR on a vehicle in privacy mode still gives false.
        val showVsr =
            vsrServiceState?.isAvailable ?: false && !chargingModeActive
        // The seventh parameter keeps its default value
        worker.handleWidgetUpdates(
            id,
            vin.orEmpty(),
            colorHex,
            connectible,
            totalRange,
            showVsr,
            lockUnlockServiceState = lockUnlockServiceState,
            honkAndFlashServiceState = honkAndFlashServiceState,
            remotePreTripClimaServiceState = remotePreTripClimaServiceState,
            remoteHeatingServiceState = remoteHeatingJobState,
            isCurrentVehicleInPrivacyMode = chargingModeActive,
            shouldShowLoginLayout = shouldShowLoginLayout
        )
    }
}
