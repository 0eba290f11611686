/*
 * Holds the experience screen's UI state as an immutable data class, plus a MutableStateFlow
 * extension that patches it. Callers pass only the fields they want changed, and every other field
 * keeps its current value. The whole change goes through the flow's atomic update. The defaults
 * give an empty screen with international units, and each of the four service entries is built
 * with a false flag.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.experience

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServicesUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Immutable snapshot: nullable fields stay null until they are loaded, and listOfImages starts
 * empty rather than null.
 */
data class ExperienceScreenState(
    val vehicleImage: String? = null,
    val vin: String? = null,
    val carFamilyImageUrl: String? = null,
    val colorHex: Long? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val tripExperienceData: TripExperienceData? = null,
    val listOfImages: List<String> = emptyList(),
    val memoriesUI: TripExperienceLavuServicesUI = TripExperienceLavuServicesUI(TripExperienceLavuServiceType.MEMORIES, false),
    val telemetriesUI: TripExperienceLavuServicesUI = TripExperienceLavuServicesUI(TripExperienceLavuServiceType.TELEMETRIES, false),
    val boardDiariesUI: TripExperienceLavuServicesUI = TripExperienceLavuServicesUI(TripExperienceLavuServiceType.BOARD_DIARIES, false),
    val dashcamUI: TripExperienceLavuServicesUI = TripExperienceLavuServicesUI(TripExperienceLavuServiceType.DASHCAM, false),
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
)

/**
 * A null argument means "leave unchanged", so this cannot reset a nullable field to null; for
 * that, call the flow's own update with copy(vin = null). Example: update(isLoading = true) on a
 * state whose vin is "X" keeps vin "X" and flips only isLoading.
 */
fun MutableStateFlow<ExperienceScreenState>.update(
    isLoading: Boolean? = null,
    isRefreshing: Boolean? = null,
    vin: String? = null,
    vehicleImage: String? = null,
    carFamilyImageUrl: String? = null,
    colorHex: Long? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    memoriesUI: TripExperienceLavuServicesUI? = null,
    tripExperienceData: TripExperienceData? = null,
    telemetriesUI: TripExperienceLavuServicesUI? = null,
    boardDiariesUI: TripExperienceLavuServicesUI? = null,
    dashcamUI: TripExperienceLavuServicesUI? = null,
    listOfImages: List<String>? = null
) {
    // Resolves to the kotlinx update that takes a lambda, which retries under compare-and-set. The
    // lambda must therefore stay free of side effects, and a concurrent change to another field is
    // not lost.
    update { state ->
        state.copy(
            vehicleImage = vehicleImage ?: state.vehicleImage,
            vin = vin ?: state.vin,
            carFamilyImageUrl = carFamilyImageUrl ?: state.carFamilyImageUrl,
            colorHex = colorHex ?: state.colorHex,
            isLoading = isLoading ?: state.isLoading,
            isRefreshing = isRefreshing ?: state.isRefreshing,
            tripExperienceData = tripExperienceData ?: state.tripExperienceData,
            listOfImages = listOfImages ?: state.listOfImages,
            memoriesUI = memoriesUI ?: state.memoriesUI,
            telemetriesUI = telemetriesUI ?: state.telemetriesUI,
            boardDiariesUI = boardDiariesUI ?: state.boardDiariesUI,
            dashcamUI = dashcamUI ?: state.dashcamUI,
            lengthMeasurementSystem = lengthMeasurementSystem ?: state.lengthMeasurementSystem
        )
    }
}
