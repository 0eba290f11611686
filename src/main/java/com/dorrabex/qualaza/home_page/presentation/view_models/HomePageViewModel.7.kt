package com.dorrabex.qualaza.home_page.presentation.view_models

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.data.unit_measure.mtToKm
import com.dorrabex.qualaza.core.domain.storage.Cancellable
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.home_page.presentation.utils.LastUpdateMessageUtils
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleConfigurationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class HomePageViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val dashboardRepository: DashboardRepository,
    private val yourConfigurationRepository: VehicleConfigurationRepository,
    private val carCatalogueRepository: CarCatalogueRepository,
    private val lastUpdateMessageUtils: LastUpdateMessageUtils,
    private val userPreferencesRepository: UserPreferencesRepository,
) : ViewModel() {

    private val _homePageScreenState: MutableStateFlow<HomePageScreenState> =
        MutableStateFlow(HomePageScreenState())

    private var lastUpdateIntervalJob: Job? = null
    private var lastDateObserverCancellable: Cancellable? = null

    /**
     * A null list gives 0.0. Each step is measured on its own, so the gap between one step's last
     * point and the next step's first point is never counted.
     */
    private fun calculateMemoryTotalDistance(steps: List<List<MemoryLocation>>?): Double {
        return steps?.map { step ->
            val stepTraveledDistance = if (step.size > 1) {
                step.mapIndexed { index, _ ->
                    if (index + 1 < step.size) {
                        val results = FloatArray(3)
                        // A missing coordinate is taken as 0.0, so such a point is measured from
                        // latitude or longitude zero.
                        Location.distanceBetween(
                            step[index].latitude ?: 0.0,
                            step[index].longitude ?: 0.0,
                            step[index + 1].latitude ?: 0.0,
                            step[index + 1].longitude ?: 0.0,
                            results,
                        )
                        // Index 0 holds the distance in meters, and the meters are summed before
                        // the conversion to km.
                        results[0]
                    } else {
                        0.toFloat()
                    }
                }.sum()
            } else {
                // A step with fewer than two points has no segments and adds nothing.
                0.toFloat()
            }
            return@map stepTraveledDistance
        }?.sum()?.mtToKm() ?: 0.0
    }

    private fun calculateDistanceByMeasurementSystem(distance: Double): Double {
        // A null system falls into the else branch and leaves the value unconverted.
        return when (_homePageScreenState.value.lengthMeasurementSystem) {
            MeasurementSystem.IMPERIAL -> {
                distance.kmToMil()
            }

            else -> {
                distance
            }
        }
    }

    private fun calculateSpeedByMeasurementSystem(speed: Double): Double {
        return when (_homePageScreenState.value.lengthMeasurementSystem) {
            MeasurementSystem.IMPERIAL -> {
                speed.kmhToMph()
            }

            else -> {
                speed
            }
        }
    }

    private fun collectDashboardData() {
        viewModelScope.launch {
            // collectLatest cancels the previous inner collection when a new dashboard flow is
            // emitted, so only one is collected at a time.
            dashboardRepository.myDashboardData.collectLatest {
                // Read once for each flow from myDashboardData. A unit change only applies once a
                // new inner flow arrives.
                val currentLengthMeasurementSystem =
                    _homePageScreenState.value.lengthMeasurementSystem

                it.collect {
                    _homePageScreenState.value = _homePageScreenState.value.copy(
                        batteryLevel = it.batteryInformation.batteryLevel,
                        autonomy = it.batteryInformation.distanceToEmpty,

                        drivingStats = it.drivingStatus.selectedDriveMode,
                        drivingStatsDistance = when (currentLengthMeasurementSystem) {
                            MeasurementSystem.METRIC -> {
                                it.odoMeter.odoMeter / 1000
                            }

                            // The odometer is converted from meters using 1609.344 m per mile, so
                            // 16093 m becomes 10 mi after rounding.
                            MeasurementSystem.IMPERIAL -> {
                                (it.odoMeter.odoMeter / 1609.344).roundToInt()
                            }

                            // With no unit preference loaded yet, the odometer is shown in
                            // kilometres, as for metric.
                            null -> {
                                it.odoMeter.odoMeter / 1000
                            }
                        },
                        drivingStatSpeed = it.vehicleStatus.speed,
                    )
                }
            }
        }
        dashboardRepository.vehicleImages.onEach {
            _homePageScreenState.update(
                vehicleImages = it
            )
        }.launchIn(viewModelScope)
    }

    fun collectVehicleInfoData() {
        carCatalogueRepository.getCarCatalogue().onEach { carCatalogueForModelTypeAndYear ->
            _homePageScreenState.update(
                carCatalogue = carCatalogueForModelTypeAndYear,
            )
        }.launchIn(viewModelScope)
    }

    private suspend fun getCarCatalogueVehicleInformation(
        modelType: CarModel?,
        modelYear: String?
    ) {
        // The fetch only runs when both the model type value and the model year are non-blank.
        modelType?.value?.let { nonNullModelTypeValue ->
            if (nonNullModelTypeValue.isNotBlank() && !modelYear.isNullOrBlank()) {
                carCatalogueRepository.fetchCarCatalogueForModelTypeAndYear(
                    modelType = nonNullModelTypeValue,
                    modelYear = modelYear
                )
            }
        }
    }

    suspend fun getVideoCarConfiguration(vin: String): String? {
        // Any error from the repository yields null instead of being thrown.
        return when (val optionsResult = yourConfigurationRepository.getVehicleConfigurationById(vin)) {
            is Result.Error -> null
            is Result.Success -> optionsResult.data.videoUrl
        }
    }

    fun handleLastUpdateStatus() {
        lastDateObserverCancellable =
            preferencesManager.observeString(lastUpdateMessageUtils.lastUpdateDateKey) {
                setLastUpdateMessage(it)
            }

        // The observer above is replaced on every call, but the periodic job is only started while
        // none is active.
        if (lastUpdateIntervalJob?.isActive == true) {
            return
        }

        // The message is refreshed every minute, and the loop stops when viewModelScope is
        // cancelled.
        lastUpdateIntervalJob = viewModelScope.launch {
            while (isActive) {
                setLastUpdateMessage()
                delay(1.minutes.inWholeMilliseconds)
            }
        }
    }

    fun updateMeasurementSystem() {
        viewModelScope.launch {
            _homePageScreenState.update(
                lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference(),
                temperatureMeasurementSystem = userPreferencesRepository.getTemperatureMeasurementSystemPreference()
            )
        }
    }

}
