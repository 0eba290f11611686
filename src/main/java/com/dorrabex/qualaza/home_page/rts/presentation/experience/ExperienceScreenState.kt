package com.dorrabex.qualaza.home_page.rts.presentation.experience

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServicesUI

/**
 * Every field has a default, so ExperienceScreenState() is a valid initial state: no vehicle data,
 * no images, and each of the four services paired with its own type and false until replaced
 * through copy. Lengths default to INTERNATIONAL units.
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
