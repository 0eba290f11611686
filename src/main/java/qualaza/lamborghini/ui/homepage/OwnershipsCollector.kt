/*
 * Rebuilds the homepage widget state on HomepageViewModel from one ownership list. After optional
 * one-time analytics and a debug log append, an empty list clears the widget lists. Otherwise car
 * UI items are mapped, enriched with emission and connection data, published, and then given
 * privacy flags. The memories, virtual manual, LaPrima, enrollment, telemetry and Pilopa widgets
 * are then derived in turn.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.data.ownership.analyticsOwnershipToHashMap
import qualaza.lamborghini.core.data.ownership.toAnalyticsOwnership
import qualaza.lamborghini.core.domain.entities.connected_car.CarConnectionStatus
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.logging.QuartettLogging
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.features.car_services.utils.forcedEnrollmentBannerVisibilityLogic
import qualaza.lamborghini.widgets.memories.HomePageMemoriesUI
import qualaza.lamborghini.widgets.virtual_manual.HomePageVirtualManualUI
import kotlinx.coroutines.flow.first
import timber.log.Timber

private suspend fun HomepageViewModel.collectOwnerships(ownerships: List<Ownership>) {
    val vinList = ownerships.map { it.vehicle?.vin }
    val modelList = ownerships.map {it.carModel.value}

    // The flag is cleared before sending, so per-ownership analytics fire only on the first
    // emission after it was set true.
    if (sharedPreferencesStorage.getBoolean("has_set_analytics_for_ownerships")) {
        sharedPreferencesStorage.putBoolean("has_set_analytics_for_ownerships", false)
        for (ownership in ownerships) {
            FirebaseUtils.sendEvent(
                event = "ownerships_homepage_analytics_data",
                params = analyticsOwnershipToHashMap(ownership.toAnalyticsOwnership())
            )
        }
    }
    Timber.i("getOwnershipsFlow().collectLatest")

    // Appends one line per emission; a missing VIN appears as null in the joined list.
    QuartettLogging.saveLogFile(
        context = applicationContext,
        dir = "LogFiles",
        filename = "caring_files_debug",
        fileString = "VIN:${vinList.joinToString()} MODEL:${modelList.joinToString()}",
        appendText = true
    )

    // Resets all eight lists so no cars from an earlier emission stay on screen.
    if (ownerships.isEmpty()) {
        _ownerships.value = emptyList()
        _memoryUI.value = emptyList()
        _laPrimaOwnerships.value = emptyList()
        _forceEnrollmentOwnerships.value = emptyList()
        _virtualManuals.value = emptyList()
        _telemetryCars.value = emptyList()
        _boardDiariesCars.value = emptyList()
        _pilopaVehicles.value = emptyList()
    } else {
        // Map ownerships to UI representation
        val ownershipsUI = ownerships.map { ownershipMapper.mapTo(it) }

        ownershipsUI.forEach { carUI ->
            emissions.value?.families?.let { emissionFamilies ->
                val emissionsModels = emissionFamilies.flatMap { it.models ?: emptyList() }
                // Matching is by modelType, and the first match across all families wins; if
                // emissions are not loaded, the car keeps its mapped values.
                val emissionsModel =
                    emissionsModels.find { carUI.modelType == it.modelType }

                if (emissionsModel != null) {
                    carUI.carEmission = emissionsModel.emission?.emissionMessage
                    carUI.carConsumption = emissionsModel.consumption?.consumptionMessage
                }
            }

            val homeCarListData =
                listHomeCarInfo.find { it.vin == carUI.vin }
            if (homeCarListData != null) {
                // Position counts as available only when a position exists and the car is
                // CONNECTED; cars absent from listHomeCarInfo keep their defaults.
                carUI.isCarPositionAvailable = homeCarListData.carPosition != null &&
                        homeCarListData.carConnectionStatus == CarConnectionStatus.CONNECTED
                carUI.operationListLoading = homeCarListData.operationListLoading
            }
        }

        // Update LiveData with mapped ownerships
        _ownerships.value = ownershipsUI
        // The privacy flag is read from preferences keyed by each VIN and set on the items already
        // published.
        _ownerships.value?.forEach {
            it.getPrivacyInfo = sharedPreferencesStorage.getBoolean(
                it.vin ?: ""
            )
        }

        // Unity loading and vehicle initialisation run only if some ownership is connectible, and
        // initVehicles receives only those.
        if (ownerships.any { it.isConnectible() }) {
            homePageNavigation?.loadUnityPlayer()

            connectedVehiclesRepository.initVehicles(
                ownerships.filter {
                    it.isConnectible()
                }.toMutableList()
            )
        }

        // Memory items start with a zeroed timer and cannot be saved; only the VIN comes from the
        // ownership.
        _memoryUI.value = ownerships.filter { it.canShowMemoriesWidget() }
            .map { ownership ->
                val vin = ownership.vehicle?.vin ?: ""
                HomePageMemoriesUI(
                    carVin = vin,
                    formattedTimeRecording = "00:00:00",
                    canBeSaved = false,
                    creationDate = null,
                )
            }

        val virtualManualCoverData =
            virtualManualRepository.getVirtualManualCovers()
        // A confirmed ownership qualifies only if the cover map has a key equal to its VIN, and
        // its cover URL is read under that same VIN.
        val virtualManualList =
            ownerships.filter {
                it.status == OwnershipStatus.CONFIRMED &&
                        virtualManualCoverData.any { covers ->
                            covers.key == when {
                                it.vehicle?.vin == null -> ""
                                else -> it.vehicle?.vin
                            }
                        }
            }.map { ownership ->
                val model = ownership.vehicle?.model ?: ""
                val vin = ownership.vehicle?.vin ?: ""
                // True only when has360VM exists and its first component is true.
                val has360 = ownership.has360VM?.first == true
                val coverUrl =
                    virtualManualCoverData[ownership.vehicle?.vin]
                HomePageVirtualManualUI(
                    carName = model,
                    carVin = vin,
                    has360VM = has360,
                    virtualManualImage = coverUrl,
                    carOrderNumber = ownership.orderNumber
                )
            }
        _virtualManuals.value = virtualManualList

        _laPrimaOwnerships.value = ownerships.filter {
            // Keeps LaPrima cars still at ORDER whose task list exists and is empty; a null task
            // list excludes the car.
            it.laPrima && it.status == OwnershipStatus.ORDER && it.laPrimaTaskList?.isEmpty() == true
        }
        _forceEnrollmentOwnerships.value = ownerships.filter {
            forcedEnrollmentBannerVisibilityLogic(it)
        }

        // first() suspends until telemetry emits once, so the Pilopa step runs after it.
        setUpTelemetryWidget(telemetryRepository.getTelemetryCars().first())

        // Pilopa is set up only once connection info for cars has been loaded.
        if (listHomeCarInfo.isNotEmpty()) {
            setUpPilopaWidget()
        }
    }

}
