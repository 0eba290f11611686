/*
 * Receives each Result of the service list and spreads it across outer's many state holders. On
 * Success it rebuilds the unit-dependent mappers and publishes a filtered, deduplicated list for
 * display. It then walks every raw service, stores each by its concrete type and starts any
 * follow-up loads, and finally signals readiness and refreshes quick actions. On Failed it clears
 * the derived state, maps known exceptions to a connection status and still starts telemetry when
 * the repository reports it enabled. Any other Result kind is ignored.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.connected_car.BoardDiariesService
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.car_finder.CarFinderService
import qualaza.lamborghini.core.domain.entities.connected_car.geofence.GeofenceService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.BleIdentService
import qualaza.lamborghini.core.domain.entities.connected_car.pilopa.PilopaService
import qualaza.lamborghini.core.domain.entities.connected_car.remote_heating.RemoteAuxiliaryHeating
import qualaza.lamborghini.core.domain.entities.connected_car.remote_honk_flash.RemoteHonkAndFlash
import qualaza.lamborghini.core.domain.entities.connected_car.speed_alert.SpeedAlertService
import qualaza.lamborghini.core.domain.entities.connected_car.valet_alert.ValetAlert
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.VehicleStatusReportService
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VehicleTrackingService
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceServiceUIMapper
import qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert.SpeedAlertServiceUIMapper
import qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert.ValetAlertUIMapper
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_status.VehicleStatusUIMapper
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import technology.cariad.cat.logger.L
import timber.log.Timber

internal class ConnectedDashboardViewModelServiceCollector(private val outer: ConnectedDashboardViewModel) : FlowCollector<Result<List<QualaZaService>>> {
    override suspend fun emit(value: Result<List<QualaZaService>>) {
      when(value) {
        is Result.Success -> {
          // Stored on outer rather than kept local, and rebuilt on every success from the current
          // userLengthSystem; the VehicleStatusReportService branch below dereferences it with !!,
          // so this assignment must come before the loop.
          outer.vehicleStatusUIMapper = VehicleStatusUIMapper(
            outer.userLengthSystem
          )
          // Built once per emission and shared by every matching service in the loop, so all of
          // them use the same length system.
          val speedAlertServiceUIMapper =
            SpeedAlertServiceUIMapper(outer.userLengthSystem)
          val valetAlertUIMapper = ValetAlertUIMapper(outer.userLengthSystem)
          val geofenceUIMapper = GeofenceServiceUIMapper(outer.userLengthSystem)
          Timber.i("getServiceList updated")
          //check spin as long as its state is not known yet
          if (outer._isSpinSet.value == null)
            outer.checkSpin()
          // Loading ends before the service state below is filled, so observers can see loading
          // off while older service values are still shown.
          outer._loading.value = Event(false)

          // The display list drops BLE_IDENT and keeps only the first service for each translated
          // key. Example: if two ids translate to the same key, only the one earlier in value.data
          // is mapped.
          outer._qualaZaServices.value = value.data
            .filter { it.serviceId != QualaZaServiceType.BLE_IDENT.serviceId }
            .distinctBy{ it.serviceId.translateKey() }
            .map { outer.serviceMapper.mapTo(it) }

          // Iterates the unfiltered value.data, so BleIdentService and entries removed by
          // distinctBy still reach their branches; a later service of the same type overwrites the
          // earlier one's state.
          value.data.forEach { service ->
            Timber.i("getServiceList --> service : ${service.serviceId}   status:${service.status}")

            // Branches are checked in order and the first matching type wins; a service matching
            // none of them falls into else, where only the TELEMETRY id has any effect.
            when (service) {
              is RemoteDepartureTime -> {
                outer._remoteDepartureTime.value = service
                // Both timer lists are fetched only when the stored departure-time service carries
                // a timer; otherwise the existing timer state is left as it is.
                if (outer._remoteDepartureTime.value?.remoteDepartureTimer != null) {
                  outer.getListTimerBattery()
                  outer.getListTimerClima()
                }
              }
              is RemotePretripClimatisation -> {
                outer._remotePreTripClimatizazion.value = service
              }
              is RemoteBatteryChargeService -> {
                outer._remoteBatteryChargeService.value = service
              }
              is RemoteLockUnlock -> {
                outer._rluState.value = service
              }
              is VehicleStatusReportService -> {
                // A vehicle status is shown only when the service is not UNAVAILABLE, is enabled
                // and has data; in every other case _vsrState is cleared. updateWarningList runs
                // after the assignment, so it sees the new value.
                if (service.status != QualaZaServiceStatus.UNAVAILABLE && service.isEnabled && service.vehicleStatus != null) {
                  outer._vsrState.value =
                    outer.vehicleStatusUIMapper!!.mapTo(service.vehicleStatus!!)
                  outer.updateWarningList()
                } else {
                  outer._vsrState.value =
                    null
                }
                // Set in both cases from the raw vehicleStatus, so lock state can be published
                // even when _vsrState was cleared; it is null when vehicleStatus is absent.
                outer._lockStatus.value = service.vehicleStatus?.isCarLocked()
              }
              is RemoteAuxiliaryHeating -> {
                outer._rahState.value = service
              }
              is RemoteHonkAndFlash -> {
                outer._rhfState.value = service
              }
              is SpeedAlertService -> {
                outer._speedState.value = speedAlertServiceUIMapper.mapTo(service)
              }
              is ValetAlert -> {
                Timber.i("ValetAlert " + service.status)
                outer._valetAlert.value = valetAlertUIMapper.mapTo(service)
              }
              is CarFinderService -> {
                // There are three outcomes. A usable service is stored and its position is
                // resolved to an address. A service disabled by privacy mode is stored as it is.
                // Anything else clears the value.
                if (service.isEnabled && service.status != QualaZaServiceStatus.UNAVAILABLE) {
                  outer._carFinder.value = service

                  if (service.carPosition != null) {
                    // The position is read through safe calls after the null check and then forced
                    // with !!, which relies on carPosition holding the same value between the
                    // check and these reads.
                    val latitude = service.carPosition?.latitude
                    val longitude = service.carPosition?.longitude
                    outer.getCarAddress(
                      latitude!!,
                      longitude!!
                    )
                  }
                } else if (!service.isEnabled && service.status == QualaZaServiceStatus.DISABLED_PRIVACY_MODE) {
                  outer._carFinder.value = service
                } else {
                  // Like the neighbouring setters, this applies immediately.
                  outer._carFinder.value = null
                }
              }
              is VehicleTrackingService -> {
                Timber.i("VehicleTrackingService " + service.status)
                outer._vts.value = service
              }
              is GeofenceService -> {
                Timber.i("GeofenceService " + service.status)
                outer._geofence.value = geofenceUIMapper.mapTo(service)
              }
              is PilopaService -> {
                outer._pilopa.value = service
              }
              is BleIdentService -> {
                outer._bleIdent.value = service
              }
              is BoardDiariesService -> {
                outer._boardDiariesService.value = service
                // Both downloads run as separate coroutines in viewModelScope, and each flag is
                // reset right after its launch rather than when the download finishes.
                outer.viewModelScope.launch { outer.redownloadBoardDiaries() }
                outer.reDownloadBD = false
                outer.viewModelScope.launch { outer.redownloadDriveRecorder() }
                outer.reDownloadDriveRecorder = false
              }
              else -> {
                // Telemetry has no dedicated type, so it is recognised by serviceId; each emission
                // that contains it sets the flag and starts another download.
                if (service.serviceId == QualaZaServiceType.TELEMETRY.serviceId) {
                  outer._telemetryService.value = true
                  outer.downloadTelemetry()
                }
              }
            }
          }
          // Posted only after every service has been dispatched, so observers of readiness see the
          // state already filled.
          outer._dashboardReady.postValue(Event(true))

          //download short trip automatically
          if(outer.carModel == CarModel.AVENTADOR  || outer.carModel == CarModel.URUS_MY25){
            if(outer._shortTermTrip.value.isNullOrEmpty()){ //download trip only if none is loaded yet
              outer.downloadShortTrip()
            }
          }
          // Runs last so the quick actions are built from the state set above.
          outer.updateUnityQuickActionList()
        }
        is Result.Failed -> {
          // Clearing spin to null marks it as unknown again, so the next Success runs checkSpin.
          outer._isSpinSet.postValue(null)
          outer._loading.value = Event(false)
          outer._warnings.postValue(emptyList())
          outer._lockStatus.postValue(null)
          outer._quickActionList.postValue(emptyList())
          outer._vsrState.postValue(null)
          // Each known exception sets its own connection status; any other throwable leaves the
          // status unchanged and is only logged.
          when (value.throwable) {
            is DashboardExceptions.PrivacyModeException -> outer._connectionWithCarStatus.value =
              CarConnectionStatus.FULL_PRIVACY
            is DashboardExceptions.DisabledSpinException -> outer._connectionWithCarStatus.value =
              CarConnectionStatus.DISABLED_SPIN
            is DashboardExceptions.PreliminaryDeactivatedException -> outer._connectionWithCarStatus.value =
              CarConnectionStatus.PRELIMINARY_DEACTIVATED
            is DashboardExceptions.DisabledHMIException -> outer._connectionWithCarStatus.value =
              CarConnectionStatus.DISABLED_HMI
            is DashboardExceptions.PuSpinResetException -> outer._connectionWithCarStatus.value =
              CarConnectionStatus.DISABLED_PU_SPIN_RESET
            is DashboardExceptions.MBBErrorException -> outer._connectionWithCarStatus.value =
              CarConnectionStatus.MBB_DOWN
            else -> {
              // The cast inside the message supplier holds here because this branch handles only
              // Result.Failed.
              L.e(message = ConnectedDashboardViewModelEmitLogMessage(value))
            }
          }
          // Telemetry availability comes from the repository rather than from the failed list, so
          // telemetry can still load when the service list fails.
          if (outer.qualaZaRepository.isTelemetryEnabled()) {
            outer._telemetryService.value = true
            outer.downloadTelemetry()
          }
        }
        else -> {
          //Do nothing
        }
      }
    }
  }
