package qualaza.lamborghini.core.data.connected_car

import android.content.Context
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.logging.QuartettLogging
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.DashboardExceptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import technology.cariad.cat.mbb.Vehicle
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.PrivacyGroup
import timber.log.Timber

class ConnectedVehicle(
    private val qualaZa: Vehicle,
    private val context: Context,
    private val scope: CoroutineScope
) {

    private var currentLoadedServices: Int = 0
    private var isOperationListReloading: Boolean = false
    private var totalServices: Int = 0

    /**
     * Loaded services
     */
    private var listServices: List<QualaZaService>? = null

    suspend fun getServicesFromOperationList(operationList: OperationList?) {
        // Set before any work and cleared on every return path below, so it is true only while a
        // list is being processed.
        isOperationListReloading = true
        operationList?.let { ol ->
            QuartettLogging.saveLogFile(
                context,
                folderName = "OperationList",
                fileName = "OperationList_${qualaZa.vin}",
                content = ol.toString()
            )
        }
        Timber.i("getServicesFromOperationList")
        val mapper = QualaZaServiceMapper()
        Timber.i("getServicesFromOperationList roleStatus: " + operationList?.roleStatus)
        Timber.i("getServicesFromOperationList privacyGroupStates: " + operationList?.privacyGroupStates)
        // Disabled role states are checked before the privacy group, so they win over privacy
        // mode. A null list matches none of them.
        when {
            operationList?.roleStatus == OperationList.RoleStatus.DISABLED_HMI -> {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.DisabledHMIException())
                )
                updateCarStatusChannel(CarConnectionStatus.DISABLED_HMI)
                isOperationListReloading = false
                return
            }
            operationList?.roleStatus == OperationList.RoleStatus.DISABLED_SPIN -> {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.DisabledSpinException())
                )
                updateCarStatusChannel(CarConnectionStatus.DISABLED_SPIN)
                isOperationListReloading = false
                return
            }
            operationList?.roleStatus == OperationList.RoleStatus.DISABLED_PU_SPIN_RESET -> {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.PuSpinResetException())
                )
                updateCarStatusChannel(CarConnectionStatus.DISABLED_PU_SPIN_RESET)
                isOperationListReloading = false
                return
            }
            operationList?.roleStatus == OperationList.RoleStatus.PRELIMINARY_DEACTIVATED -> {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.PreliminaryDeactivatedException())
                )
                updateCarStatusChannel(CarConnectionStatus.PRELIMINARY_DEACTIVATED)
                isOperationListReloading = false
                return
            }
        }
        Timber.i("qualaZa.isPrivacyModeEnabled: " + qualaZa.isPrivacyModeEnabled)
        // Personal user privacy group switched off: only tracking, Pilopa and BLE ident are offered
        if (operationList?.privacyGroupStates?.get(PrivacyGroup.PERSONAL_USER) == false) {
            // Pilopa is loaded only when the operation list offers that service.
            val pilopa =
                operationList.services.find { it.id.rawValue == QualaZaServiceType.PILOPA.serviceId }
                    ?.let {
                        getPilopa()
                    }
            val bleIdent =
                operationList.services.find { it.id.rawValue == QualaZaServiceType.BLE_IDENT.serviceId }
                    ?.let {
                        getBleIdent()
                    }
            val vtsService = operationList.services.find {
                it.id.rawValue == QualaZaServiceType.VTS.serviceId
            }
            // Without VTS there is nothing to show, so the car is reported as fully private.
            if (vtsService == null) {
                updateServicesChannel(
                    Result.Failed(DashboardExceptions.PrivacyModeException())
                )
                updateCarStatusChannel(CarConnectionStatus.FULL_PRIVACY)
                isOperationListReloading = false
                return
            }
            val vts = getVTS()
            // A theft or alarm status replaces the full privacy status.
            when (vts.status) {
                QualaZaServiceStatus.THEFT -> {
                    updateCarStatusChannel(CarConnectionStatus.VTS_THEFT)
                }
                QualaZaServiceStatus.ALARM -> {
                    updateCarStatusChannel(CarConnectionStatus.VTS_ALARM)
                }
                else -> {
                    if (pilopa == null) {
                        updateServicesChannel(
                            Result.Failed(DashboardExceptions.PrivacyModeException())
                        )
                    }
                    updateCarStatusChannel(CarConnectionStatus.FULL_PRIVACY)
                }
            }
            // Pilopa and BLE ident are listed only as a pair. If either is missing, only VTS is
            // shown.
            val listServicesCreated = if (pilopa != null && bleIdent != null) {
                 listOf(vts, pilopa, bleIdent)
            } else {
                listOf(vts)
            }
            listServices = listServicesCreated
            updateServicesChannel(
                Result.Success(
                   listServicesCreated
                )
            )
            isOperationListReloading = false
            return
        }
        // A null list sends no status and no services. It only clears the reloading flag.
        if (operationList == null) {
            isOperationListReloading = false
            return
        }
        // This runs only for a list that is not null, not disabled and not in privacy mode.
        sendCorrectCarStatusAfterSuccessReloadOL()

        Timber.i("getServicesFromOperationList size: ${operationList.services.size}")
        val servicesListFilter = QualaZaServiceType.servicesList()
        val filteredServices = operationList.services.filter { it.id.rawValue in servicesListFilter }
        // Only service ids in the supported list count toward the total. The counter is reset
        // before any load starts, because each load receives this instance.
        totalServices = filteredServices.size
        currentLoadedServices = 0
        // Loads run concurrently in the given scope. awaitAll keeps the results in the order of
        // filteredServices. If one load throws, awaitAll rethrows, and the update and flag reset
        // below do not run.
        val loadedServices = filteredServices.map { service ->
            Timber.i("getServicesFromOperationList service: ${service.id.rawValue}")
            scope.async {
                loadService(
                    mapper = mapper,
                    service = service,
                    connectedVehicle = this@ConnectedVehicle
                )
            }
        }.awaitAll()
        updateServicesChannel(
            Result.Success(loadedServices)
        )
        isOperationListReloading = false
    }

}
