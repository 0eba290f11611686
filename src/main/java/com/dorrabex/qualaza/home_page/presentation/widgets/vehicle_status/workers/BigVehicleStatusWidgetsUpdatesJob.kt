/*
 * Refreshes one big vehicle-status widget. It reads the widget's saved Glance preferences to find
 * its chosen VIN and looks that VIN up among the owned vehicles from the garage repository. If
 * that vehicle is connectible, it connects to it and starts five coroutines that fill holders with
 * service states, then waits for all of them. Everything is handed to worker.handleWidgetUpdates.
 * The holders are shared between the launched coroutines and that final call, so the joins must
 * finish before any holder is read.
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
import kotlinx.coroutines.launch

/**
 * worker supplies the application context, repositories and the update routine; id picks the
 * widget instance whose state is read and redrawn; shouldShowLoginLayout skips every service fetch
 * when true.
 */
class BigVehicleStatusWidgetsUpdatesJob(
    private val worker: VehicleStatusWidgetWorker,
    private val id: GlanceId,
    private val shouldShowLoginLayout: Boolean,
) {
    /**
     * Coroutines are launched in the given scope and joined here, so this call suspends until all
     * of them have completed.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val state = getAppWidgetState(
            worker.applicationContext,
            PreferencesGlanceStateDefinition,
            id
        )

        // A null VIN never triggers a connection and reaches the update as an empty string.
        val vinChosenForThisWidget = state[VehicleStatusWidgetStateKeys.chosenVin]

        // These defaults reach the update unchanged on a repository error or when no owned vehicle
        // matches: not connectible, empty colour, no privacy mode.
        var connectedVehicle: ConnectedVehicle? = null
        var isAbleToConnect = false
        var chosenCarColorHex = ""
        var isPrivacyMode = false
        // Each holder's element starts as null and is set only by its own launched job; a job that
        // never sets it leaves null for the update.
        val vsrServiceState = Ref.ObjectRef<VsrServiceState>()
        val honkAndFlashServiceState = Ref.ObjectRef<HonkAndFlashServiceState>()
        val lockUnlockServiceState = Ref.ObjectRef<LockUnlockServiceState>()
        val remotePreTripClimaServiceState = Ref.ObjectRef<RemotePreTripClimaServiceState>()
        val remoteHeatingServiceState = Ref.ObjectRef<RemoteHeatingServiceState>()

        // todo cover errors
        when (val result = worker.garageRepository.getAllVehicles()) {
            is Result.Error -> Unit
            is Result.Success -> {
                // Only owned vehicles are searched; with no match, every value derived below falls
                // back to null, false or empty.
                val chosenVehicle = result.data.owned.firstOrNull { v -> v.vin == vinChosenForThisWidget }
                val connectorVendor =
                    ConnectorType.fromString(chosenVehicle?.connectivity?.type)
                val carModel = CarModel.from(chosenVehicle?.modelType)
                val modelYear = chosenVehicle?.modelYear
                // Comparing with true turns missing connectivity data into false.
                isAbleToConnect = chosenVehicle?.connectivity?.isConnectible == true
                chosenCarColorHex = chosenVehicle?.colorHex?.toString().orEmpty()

                // Both checks are needed: the connect call takes a non-null VIN, and
                // non-connectible cars are never contacted.
                if (isAbleToConnect && vinChosenForThisWidget != null) {
                    connectedVehicle =
                        worker.connectivityRepository.connectAndGetConnectedVehicle(
                            connectorVendor,
                            vinChosenForThisWidget,
                            carModel,
                            modelYear.orEmpty(),
                        )
                }

                // if not authorized there is no point to fetch additional data
                if (!shouldShowLoginLayout) {
                    // Every job gets the same connectedVehicle value as it stands now, which may
                    // be null. Only the pre-trip climate job also receives the worker.
                    val vsrServiceStateJob = scope.launch { vsrServiceStateJob(vsrServiceState, connectedVehicle) }
                    val honkAndFlashServiceStateJob = scope.launch {
                        honkAndFlashServiceStateJob(
                            honkAndFlashServiceState,
                            connectedVehicle
                        )
                    }
                    val lockUnlockServiceStateJob = scope.launch {
                        lockUnlockServiceStateJob(
                            lockUnlockServiceState,
                            connectedVehicle
                        )
                    }
                    val remotePreTripClimaServiceStateJob = scope.launch {
                        remotePreTripClimaServiceStateJob(worker, remotePreTripClimaServiceState, connectedVehicle)
                    }
                    val remoteHeatingServiceStateJob = scope.launch {
                        remoteHeatingServiceStateJob(
                            remoteHeatingServiceState,
                            connectedVehicle
                        )
                    }

                    // The join order does not matter; what matters is that all five finish before
                    // the holders are read below.
                    vsrServiceStateJob.join()
                    honkAndFlashServiceStateJob.join()
                    lockUnlockServiceStateJob.join()
                    remotePreTripClimaServiceStateJob.join()
                    remoteHeatingServiceStateJob.join()

                    // Privacy mode is only checked on the authorized path and stays false
                    // otherwise.
                    isPrivacyMode = connectedVehicle?.status == ConnectedVehicleStatus.PRIVACY_MODE
                }
            }
        }

        // A totalRange of 312 becomes "312". A missing state or missing range becomes "n/a".
        val remainingRange = vsrServiceState.element?.totalRange?.toString() ?: "n/a"
        // If the service is available but privacy mode is on, the battery stays hidden.
        val isCarBatteryVisible = vsrServiceState.element?.isAvailable == true && !isPrivacyMode

        // Always updates as the big widget, including after a repository error.
        worker.handleWidgetUpdates(
            id = id,
            vin = vinChosenForThisWidget.orEmpty(),
            carColor = chosenCarColorHex,
            isConnectible = isAbleToConnect,
            totalRange = remainingRange,
            isServiceAvailable = isCarBatteryVisible,
            isBigWidget = true,
            shouldShowLoginLayout = shouldShowLoginLayout,
            lockUnlockServiceState = lockUnlockServiceState.element,
            honkAndFlashServiceState = honkAndFlashServiceState.element,
            remotePreTripClimaServiceState = remotePreTripClimaServiceState.element,
            remoteHeatingServiceState = remoteHeatingServiceState.element,
            isCurrentVehicleInPrivacyMode = isPrivacyMode,
        )
    }
}
