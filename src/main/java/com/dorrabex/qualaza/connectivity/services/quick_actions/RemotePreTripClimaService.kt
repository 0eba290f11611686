/*
 * Starts and stops remote pre-trip climatisation and keeps a RemotePreTripClimaServiceState flow
 * in step with the climatisation report, including target and outdoor temperatures in the
 * configured measurement system. startClima and stopClima set PENDING, store the contact-center
 * callback and a retry lambda, re-register one shared action observer and send the request.
 * Immediate failures are handled in the request completion. The observer refreshes the state on
 * every outcome, and on error it maps the failure reason to an error sheet and clears the action.
 * toState converts the report's temperatures to the configured unit and derives ACTIVE or INACTIVE
 * from the climater state.
 */
package com.dorrabex.qualaza.connectivity.services.quick_actions

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import com.dorrabex.qualaza.connectivity.domain.ServiceError
import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.connectivity.domain.createServiceActionObserver
import com.dorrabex.qualaza.connectivity.utils.getDefaultTemperatureValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.service
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.pendingaction.removeActionObserver
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementSettings
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterSettings
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterStatus
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimatisationStatus
import technology.cariad.cat.mbb.remotepretripclimatisation.HeaterSource
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationAction
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationActionError
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationReport
import technology.cariad.cat.mbb.remotepretripclimatisation.RemotePretripClimatisationService
import technology.cariad.cat.mbb.remotepretripclimatisation.TargetTemperatureMeasurement
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.result.Success

/**
 * Null arguments keep the current value, so temperatures and the measurement system can be set
 * here but never cleared. refresh clears them by building a fresh state from the report.
 */
fun MutableStateFlow<RemotePreTripClimaServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    status: ConnectedServiceStatus? = null,
    targetTemperature: Float? = null,
    externalTemperature: Float? = null,
    temperatureMeasurementSystem: MeasurementSystem? = null,
) {
    update { service ->
        service.copy(
            isAvailable = isAvailable ?: service.isAvailable,
            isLoading = isLoading ?: service.isLoading,
            status = status ?: service.status,
            targetTemperature = targetTemperature ?: service.targetTemperature,
            externalTemperature = externalTemperature ?: service.externalTemperature,
            temperatureMeasurementSystem = temperatureMeasurementSystem
                ?: service.temperatureMeasurementSystem
        )
    }
}

/**
 * The measurement system is fixed for each instance. It seeds the initial state and decides the
 * unit of every temperature sent or read.
 */
class RemotePreTripClimaService(
    val service: RemotePretripClimatisationService,
    val temperatureMeasurementSystem: MeasurementSystem,
) : StatefulConnectedService<RemotePreTripClimaServiceState>(
    connectedService = service.service,
    initialStateProvider = { RemotePreTripClimaServiceState(temperatureMeasurementSystem = temperatureMeasurementSystem) },
) {
    private var goToContactCenter: (() -> Unit)? = null
    private var retryAction: (() -> Unit)? = null

    // Success only refreshes the state, and no success callback exists. Errors also refresh, then
    // pick a sheet from the action's failure reason.
    private val actionObserver: PendingActionCoordinator.ActionObserver<RemotePretripClimatisationAction> =
        createServiceActionObserver<RemotePretripClimatisationAction> { result, action, mbbError ->
            when (result) {
                PendingActionObserverResult.SUCCESS -> refresh(refreshDelay)

                PendingActionObserverResult.ERROR -> {
                    refresh(refreshDelay)
                    println("[remotePreTripClimaService] -> ERROR: action.failureReason=${action.failureReason} mbbError=$mbbError")
                    // Several reasons reuse the remote_heating strings. FAILED_CLAMP_15 shows the
                    // ignition-on sheet, and FAILED_TIMEOUT and a null reason share the timeout
                    // sheet with a second button. Only the remaining reasons fall back to the
                    // generic clima mapping of the MBB error.
                    val serviceError: ServiceError = when (action.failureReason) {
                        RemotePretripClimatisationActionError.FAILED_CLAMP_15 -> {
                            println("[remotePreTripClimaService] -> matched: FAILED_CLAMP_15 (ignition on)")
                            ServiceError(
                                title = "remote_heating_ignition_on_error_title",
                                description = "remote_heating_ignition_on_error_desc",
                                firstButtonText = "remote_heating_ignition_on_error_first_btn"
                            )
                        }

                        RemotePretripClimatisationActionError.FAILED_BATTERY_LOW -> {
                            println("[remotePreTripClimaService] -> matched: FAILED_BATTERY_LOW")
                            ServiceError(
                                title = "remote_heating_battery_low_error_title",
                                description = "remote_heating_battery_low_error_desc",
                                firstButtonText = "remote_heating_battery_low_error_first_btn"
                            )
                        }

                        RemotePretripClimatisationActionError.FAILED_NO_FUEL -> {
                            println("[remotePreTripClimaService] -> matched: FAILED_NO_FUEL")
                            ServiceError(
                                title = "remote_heating_fuel_low_error_title",
                                description = "remote_heating_fuel_low_error_desc",
                                firstButtonText = "remote_heating_fuel_low_error_first_btn"
                            )
                        }

                        RemotePretripClimatisationActionError.FAILED_TIMEOUT, null -> {
                            println("[remotePreTripClimaService] -> matched: null (TIMEOUT or ABORTED, no errorCode)")
                            ServiceError(
                                title = "remote_heating_timeout_error_title",
                                description = "remote_heating_timeout_error_desc",
                                firstButtonText = "remote_heating_timeout_error_first_btn",
                                secondButtonText = "remote_heating_timeout_error_second_btn"
                            )
                        }

                        else -> {
                            println("[remotePreTripClimaService] -> unhandled error=${action.failureReason}, falling back to mapMbbError mbbError=$mbbError")
                            mapMbbErrorRemoteClima(mbbError)
                        }
                    }

                    // Retry repeats the latest start or stop. The contact-center lambda reads the
                    // field when tapped, so it follows the latest request.
                    scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = retryAction, goToContactCenter = {
                            goToContactCenter?.invoke()
                        })
                    // Clears the failed action from the coordinator after the sheet is requested.
                    service.pendingActionCoordinator.clearAsync(action)
                }
            }
        }

    // The generic clima strings are the fallback passed with the MBB error to mapMBBError.
    private fun mapMbbErrorRemoteClima(mbbError: MBBError?): ServiceError {
        return mapMBBError(
            error = mbbError, genericError = ServiceError(
                title = "remote_clima_generic_error_title",
                description = "remote_clima_generic_error_desc",
                firstButtonText = "remote_clima_generic_error_first_btn",
                secondButtonText = "remote_clima_generic_error_second_btn"
            )
        )
    }

    // Both availability and loading are reset, while status and temperatures stay.
    override fun setAsNotAvailable() {
        _state.update(isAvailable = false, isLoading = false)
    }

    // Marks the service available before the optional delay. With useShimmer, the loading flag is
    // set after the delay and cleared after the reload. A failed or empty reload changes nothing
    // else.
    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            _state.update(isAvailable = true)
            delayMillis?.let {
                delay(it)
            }
            if (useShimmer) {
                _state.update(isLoading = true)
            }
            val result = service.report.suspendReload()
            if (result is Success) {
                result.result?.let { newReport ->
                    println("[remotePreTripClimaService] -> new report: $newReport")
                    // Replaces the whole state from the report and keeps only the current loading
                    // flag. Availability then comes from isAvailable() inside toState, not from
                    // the value set at the start of refresh.
                    _state.update { toState(report = newReport, isLoading = _state.value.isLoading) }
                }
            }
            if (useShimmer) {
                _state.update(isLoading = false)
            }
        }
    }

    fun startClima(
        selectedTemperature: Float?,
        goToContactCenter: () -> Unit,
    ) {
        _state.update(status = ConnectedServiceStatus.PENDING)
        this.goToContactCenter = goToContactCenter
        // The retry captures selectedTemperature as given, so a retry with null re-reads the
        // state's target temperature at that later time.
        retryAction = {
            startClima(selectedTemperature, goToContactCenter)
        }
        // Temperature choice: the caller's value wins, then the last reported target, then the
        // default for the measurement system. Example: a null selection with a state target of
        // 21.5 sends 21.5.
        val targetTemperature = state.value.targetTemperature ?: getDefaultTemperatureValue(temperatureMeasurementSystem)
        // The observer is removed first so it stays registered only once across repeated starts,
        // stops and retries.
        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        service.pendingActionCoordinator.addActionObserver(true, null, actionObserver)
        // The heater source is always ELECTRIC. Element settings are copied from the cached report
        // without reloading, and are sent as null when no report or settings are cached.
        service.startClimatisation(
            climaterSettings = ClimaterSettings(
                targetTemperature = TargetTemperatureMeasurement(
                    value = (selectedTemperature ?: targetTemperature).toDouble(),
                    unit = temperatureMeasurementSystem.toTemperatureUnit(),
                ),
                climatisationWithoutHVpower = null,
                heaterSource = HeaterSource.ELECTRIC,
                elementSettings = service.report.value?.climaterSettings?.elementSettings?.let {
                    ClimaterElementSettings(
                        isMirrorHeatingEnabled = it.isMirrorHeatingEnabled,
                        isClimatisationAtUnlock = it.isClimatisationAtUnlock,
                        zoneSettings = it.zoneSettings,
                    )
                },
            ),
            completion = { error ->
                error?.let {
                    println("[remotePreTripClimaService] -> start clima ERROR: $it")
                    val serviceError = mapMbbErrorRemoteClima(error)
                    // The start failed, so status returns to INACTIVE.
                    _state.update(status = ConnectedServiceStatus.INACTIVE)
                    scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = retryAction, goToContactCenter = {
                            goToContactCenter()
                        })
                }
            },
        )
    }

    fun stopClima(goToContactCenter: () -> Unit) {
        // Same flow as startClima but without settings, and the retry repeats the stop.
        _state.update(status = ConnectedServiceStatus.PENDING)
        this.goToContactCenter = goToContactCenter
        retryAction = {
            stopClima(goToContactCenter)
        }
        service.pendingActionCoordinator.removeActionObserver(actionObserver)
        service.pendingActionCoordinator.addActionObserver(true, null, actionObserver)
        service.stopClimatisation(
            completion = { error ->
                error?.let {
                    println("[remotePreTripClimaService] -> stop clima ERROR: $it")
                    val serviceError = mapMbbErrorRemoteClima(error)
                    // A failed stop leaves climatisation on, so status returns to ACTIVE.
                    _state.update(status = ConnectedServiceStatus.ACTIVE)
                    scope.serviceErrorBottomSheet(serviceError = serviceError, onRetry = retryAction, goToContactCenter = {
                            goToContactCenter()
                        })
                }
            },
        )
    }

    private fun isClimaRunning(climaterStatus: ClimaterStatus?): Boolean {
        // The check covers every climater state. HEATING, COOLING, VENTILATION, HEATING_AUXILIARY
        // and also COMPLETED count as running. OFF, ERROR, INVALID, UNSUPPORTED, a null state and
        // a null status do not.
        return when (climaterStatus?.climatisationStatus?.state) {
            ClimatisationStatus.State.INVALID,
            ClimatisationStatus.State.UNSUPPORTED,
            ClimatisationStatus.State.ERROR,
            ClimatisationStatus.State.OFF, -> false

            ClimatisationStatus.State.HEATING,
            ClimatisationStatus.State.COOLING,
            ClimatisationStatus.State.VENTILATION,
            ClimatisationStatus.State.COMPLETED,
            ClimatisationStatus.State.HEATING_AUXILIARY, -> true

            null -> false
        }
    }

    // Converts both temperatures into the unit of the configured measurement system, and a missing
    // target or outdoor reading yields null. Status follows isClimaRunning, so a COMPLETED
    // climater still shows ACTIVE.
    private fun toState(report: RemotePretripClimatisationReport, isLoading: Boolean): RemotePreTripClimaServiceState {
        val unit = temperatureMeasurementSystem.toTemperatureUnit()
        return RemotePreTripClimaServiceState(
            isAvailable = isAvailable(),
            isLoading = isLoading,
            status = when (isClimaRunning(climaterStatus = report.climaterStatus)) {
                true -> ConnectedServiceStatus.ACTIVE
                else -> ConnectedServiceStatus.INACTIVE
            },
            targetTemperature = report.climaterSettings.targetTemperature?.getValue(unit)?.toFloat(),
            externalTemperature = report.climaterStatus.temperatureStatus?.outdoorTemperature?.getValue(unit)?.toFloat(),
            temperatureMeasurementSystem = temperatureMeasurementSystem,
        )
    }
}
