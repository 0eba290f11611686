/*
 * Maps demo-vehicle data between three layers: network DTOs become domain models through
 * toDemoVehicle and toDemoVehicleDetails, and domain details become the UI model through
 * toDemoVehicleDetailsUI. That UI step turns nested domain parts back into DTO types, so the DTO
 * and domain converters come in matching pairs that must be kept in step. toDemoVehicleDetailsMock
 * builds a fixed details object. toDistanceRTS turns daily distance records into scaled chart
 * elements. The functions keep no state, and none relies on another having run first.
 */
package com.dorrabex.qualaza.demo_experience.data.mappers

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleCarCoordinatesDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleCarPositionDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleDailyExperienceDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleDetailsDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleEmissionDataDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleEmissionsDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleRangeDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleTripExperienceDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicles
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleCarCoordinates
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleCarPosition
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleConnectedServices
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleDetails
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleEmissionData
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleEmissions
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleRange
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleTripExperience
import com.dorrabex.qualaza.demo_experience.presentation.models.DemoVehicleDetailsUI
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.rts.domain.models.Percents
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import java.time.LocalDate
import technology.cariad.cat.utility.extensions.toLocalDate

/**
 * A null items list gives an empty list. Each item goes through toDemoVehicle, so the image and
 * colour fallbacks apply to every item.
 */
fun DemoVehicles.toListOfDemoVehicle(): List<DemoVehicle> = items?.map { it.toDemoVehicle() } ?: emptyList()

// A blank image URL falls back to the "EXT Side Top" image; an unparsable color falls back to grey.
fun DemoVehicleDto.toDemoVehicle(): DemoVehicle = DemoVehicle(
    id = id,
    carLine = carLine,
    modelType = CarModel.from(modelType),
    modelYear = modelYear,
    carFamilyImageUrl = carFamilyImageUrl,
    carImageUrl = carImageUrl?.takeIf { it.isNotBlank() } ?: images?.items?.firstOrNull { it.type.equals("EXT Side Top", ignoreCase = true) }?.url,
    colorHex = colorHex?.toLongOrNull(16) ?: 0xFF7D7D7D
)

/**
 * The nested position, range, trip and emission parts are converted back to their DTO types, so
 * the UI model's fields take DTO types. A null part stays null. colorHex and modelType pass
 * through already parsed.
 */
fun DemoVehicleDetails.toDemoVehicleDetailsUI() = DemoVehicleDetailsUI(
    id = id,
    carLine = carLine,
    modelType = modelType,
    modelYear = modelYear,
    vin = vin,
    licensePlate = licensePlate,
    carPosition = carPosition?.toDemoVehicleCarPositionDto(),
    range = range?.toDemoVehicleRangeDto(),
    tripExperience = tripExperience?.toDemoVehicleTripExperienceDto(),
    emissionData = emissionData?.toDemoVehicleEmissionDataDto(),
    connectedServices = connectedServices,
    carFamilyImageUrl = carFamilyImageUrl,
    carImageUrl = carImageUrl,
    headlightsImageUrl = headlightsImageUrl,
    colorHex = colorHex
)

/**
 * Null coordinates stay null rather than becoming a default point.
 */
fun DemoVehicleCarPosition.toDemoVehicleCarPositionDto(): DemoVehicleCarPositionDto = DemoVehicleCarPositionDto(
    address = address,
    coordinates = coordinates?.toDemoVehicleCarCoordinatesDto(),
)

fun DemoVehicleCarCoordinates.toDemoVehicleCarCoordinatesDto(): DemoVehicleCarCoordinatesDto = DemoVehicleCarCoordinatesDto(
    lat = lat,
    lng = lng
)

/**
 * colorHex is read as a base-16 number, so "FF1A2B3C" becomes 0xFF1A2B3C. A value with a "#"
 * prefix fails toLongOrNull and becomes grey. Service strings map one by one into a Set, so
 * duplicates, and unknown keys that fall back to VSR alongside a real "vsr", collapse into one
 * entry. A null service list stays null, not empty. The headlights image comes only from the
 * images list: the first entry whose type matches case-insensitively wins.
 */
fun DemoVehicleDetailsDto.toDemoVehicleDetails(): DemoVehicleDetails = DemoVehicleDetails(
    id = id,
    carLine = carLine,
    modelType = CarModel.from(modelType),
    modelYear = modelYear,
    vin = vin,
    licensePlate = licensePlate,
    carPosition = carPosition?.toDemoVehicleCarPosition(),
    range = range?.toDemoVehicleRange(),
    tripExperience = tripExperience?.toDemoVehicleTripExperience(),
    emissionData = emissionData?.toDemoVehicleEmissionData(),
    connectedServices = (connectedServices?.map { it.stringToDemoVehicleConnectedServices() })?.toSet(),
    carFamilyImageUrl = carFamilyImageUrl,
    carImageUrl = carImageUrl?.takeIf { it.isNotBlank() } ?: images?.items?.firstOrNull { it.type.equals("EXT Side Top", ignoreCase = true) }?.url,
    headlightsImageUrl = images?.items?.firstOrNull { it.type.equals("Front View with headlights", ignoreCase = true) }?.url,
    colorHex = colorHex?.toLongOrNull(16) ?: 0xFF7D7D7D
)

/**
 * Ignores every field of the receiver and always returns the same hard-coded details. The daily
 * records are kept as DTO objects. The emission data is built as a DTO and then converted to its
 * domain form.
 */
fun DemoVehicleDetailsDto.toDemoVehicleDetailsMock(): DemoVehicleDetails = DemoVehicleDetails(
    id = "dveh3638fvojg5p8nj749pbqt4w",
    carLine = "SILH",
    modelType = CarModel.from("SILH"),
    modelYear = "2025",
    vin = "BLBLE456ZHU454",
    licensePlate = "EH667TH",
    carPosition = DemoVehicleCarPosition(
        "1 Sample Street, 00000 Example Town",
        DemoVehicleCarCoordinates(
            lat = 44.659160152752310,
            lng = 11.125845909118652,
        )
    ),
    range = DemoVehicleRange(
        hasSecondaryDriveType = true,
        percentageFuel = 87,
        percentageElectric = 32,
        totalRange = 372,
        fuelRange = 290,
        electricRange = 20,
        unitOfMeasure = "km"
    ),
    tripExperience = DemoVehicleTripExperience(
        driving = 456,
        range = 200,
        unitOfMeasureRange = "km",
        dailyExperiences = listOf(
            DemoVehicleDailyExperienceDto(
                day = "M",
                date = "21/03",
                top = 80,
                bottom = 35,
            ),
            DemoVehicleDailyExperienceDto(
                day = "T",
                date = "22/03",
                top = 55,
                bottom = 0,
            )
        )
    ),
    emissionData = DemoVehicleEmissionDataDto(
        disclaimer = "The emissions data is provided as per the latest regulations.",
        emissions = DemoVehicleEmissionsDto(
            min = "120",
            max = "300",
            unit = "g/km",
            label = "CO2 Emissions",
        ),
        consumption = DemoVehicleEmissionsDto(
            min = "8.5",
            max = "12.0",
            unit = "L/100km",
            label = "Fuel Consumption",
        )
    ).toDemoVehicleEmissionData(),
    connectedServices = setOf(
        DemoVehicleConnectedServices.RLU_V1,
        DemoVehicleConnectedServices.RHONK_V1,
        DemoVehicleConnectedServices.CARFINDER_V1,
        DemoVehicleConnectedServices.RHEATING_V1,
        DemoVehicleConnectedServices.VSR,
    ),
    carFamilyImageUrl = null,
    carImageUrl = null,
    colorHex = 0xFF7D7D7D
)

// Unknown service keys fall back to VSR.
private fun String.stringToDemoVehicleConnectedServices(): DemoVehicleConnectedServices {
    // The match is exact and case-sensitive, so "RHONK_V1" falls to the else branch and becomes
    // VSR.
    return when (this) {
        "rhonk_v1" -> DemoVehicleConnectedServices.RHONK_V1
        "rlu_v1" -> DemoVehicleConnectedServices.RLU_V1
        "vsr" -> DemoVehicleConnectedServices.VSR
        "rheating_v1" -> DemoVehicleConnectedServices.RHEATING_V1
        "carfinder_v1" -> DemoVehicleConnectedServices.CARFINDER_V1
        else -> DemoVehicleConnectedServices.VSR
    }
}

/**
 * Either null child stays null. Only non-null children are converted.
 */
fun DemoVehicleEmissionDataDto.toDemoVehicleEmissionData(): DemoVehicleEmissionData = DemoVehicleEmissionData(
    disclaimer = disclaimer,
    emissions = emissions?.toDemoVehicleEmissions(),
    consumption = consumption?.toDemoVehicleEmissions()
)

fun DemoVehicleEmissionsDto.toDemoVehicleEmissions(): DemoVehicleEmissions = DemoVehicleEmissions(
    min = min,
    max = max,
    unit = unit,
    label = label
)

/**
 * Renames the fields percentageEv to percentageElectric, evRange to electricRange and
 * unitOfMeasureRange to unitOfMeasure. toDemoVehicleRangeDto reverses these names exactly.
 */
fun DemoVehicleRangeDto.toDemoVehicleRange(): DemoVehicleRange = DemoVehicleRange(
    hasSecondaryDriveType = hasSecondaryDriveType,
    percentageFuel = percentageFuel,
    percentageElectric = percentageEv,
    totalRange = totalRange,
    fuelRange = fuelRange,
    electricRange = evRange,
    unitOfMeasure = unitOfMeasureRange
)

/**
 * The days list is passed through as is, so the domain model holds the same DTO daily records.
 */
fun DemoVehicleTripExperienceDto.toDemoVehicleTripExperience(): DemoVehicleTripExperience = DemoVehicleTripExperience(
    driving = driving,
    range = range,
    unitOfMeasureRange = unitOfMeasureRange,
    dailyExperiences = days
)

/**
 * Inverse of toDemoVehicleTripExperience. The daily records list is handed back unchanged.
 */
fun DemoVehicleTripExperience.toDemoVehicleTripExperienceDto(): DemoVehicleTripExperienceDto = DemoVehicleTripExperienceDto(
    driving = driving,
    range = range,
    unitOfMeasureRange = unitOfMeasureRange,
    days = dailyExperiences
)

/**
 * Mirrors toDemoVehicleRange in reverse. A field added to one of them must be added to the other.
 */
fun DemoVehicleRange.toDemoVehicleRangeDto(): DemoVehicleRangeDto = DemoVehicleRangeDto(
    hasSecondaryDriveType = hasSecondaryDriveType,
    percentageFuel = percentageFuel,
    percentageEv = percentageElectric,
    totalRange = totalRange,
    fuelRange = fuelRange,
    evRange = electricRange,
    unitOfMeasureRange = unitOfMeasure
)

/**
 * Inverse of toDemoVehicleEmissionData, with null children kept null.
 */
fun DemoVehicleEmissionData.toDemoVehicleEmissionDataDto(): DemoVehicleEmissionDataDto = DemoVehicleEmissionDataDto(
    disclaimer = disclaimer,
    emissions = emissions?.toDemoVehicleEmissionsDto(),
    consumption = consumption?.toDemoVehicleEmissionsDto()
)

fun DemoVehicleEmissions.toDemoVehicleEmissionsDto(): DemoVehicleEmissionsDto = DemoVehicleEmissionsDto(
    min = min,
    max = max,
    unit = unit,
    label = label
)

fun DemoVehicleCarPositionDto.toDemoVehicleCarPosition(): DemoVehicleCarPosition = DemoVehicleCarPosition(
    address = address,
    coordinates = coordinates?.toDemoVehicleCarCoordinates()
)

/**
 * Copies the coordinates straight across with no rounding or range check.
 */
fun DemoVehicleCarCoordinatesDto.toDemoVehicleCarCoordinates(): DemoVehicleCarCoordinates = DemoVehicleCarCoordinates(
    lat = lat,
    lng = lng
)

// Bars are scaled so that the longest day fills 95% of the height.
fun List<DemoVehicleDailyExperienceDto>.toDistanceRTS(take: Int = 7): List<RTSElement> {
    // The maximum is taken over the whole list before sorting and take, so records cut off by take
    // can still set the scale. An empty list gives 0f, and the map then returns an empty list.
    val maxDistance = maxOfOrNull { ((it.top ?: 0) + (it.bottom ?: 0)) }?.toFloat() ?: 0f
    // Sorting uses the raw date string, so the order is lexicographic and "01/04" sorts before
    // "21/03". Null dates sort first. Only the first take records, seven by default, are kept.
    return sortedBy { it.date }.take(take).map { record ->
        val top = record.top?.toFloat() ?: 0f
        // A missing top or bottom counts as 0, both here and in the maximum.
        val bottom = record.bottom?.toFloat() ?: 0f
        // The guard avoids dividing by zero when every record sums to 0. Both ratios then become 0
        // and the transparent part becomes 1. Example with (80,35) and (55,0): max is 115, so the
        // first record's upper ratio is 80×0.95/115 ≈ 0.661 and its lower ratio ≈ 0.289.
        val standARatio = if (maxDistance > 0f) top * (0.95f / maxDistance) else 0f
        val standBRatio = if (maxDistance > 0f) bottom * (0.95f / maxDistance) else 0f
        // A null date, or a null parse result, falls back to LocalDate.now(). mainValue is the
        // unscaled top+bottom sum. Each percent is clamped to 0..1 and becomes null at or below
        // 0.001. So for (55,0) under max 115, lower is null, upper ≈ 0.454 and transparent ≈
        // 0.546.
        RTSElement(
            date = record.date?.let { DateUtils.parse(it, DatePattern.dd_MM) }?.toLocalDate() ?: LocalDate.now(),
            mainValue = top + bottom,
            percents = Percents(
                transparentPercent = (1f - (standBRatio + standARatio)).coerceIn(0f, 1f).takeIf { it > 0.001f },
                upperPercent = standARatio.coerceIn(0f, 1f).takeIf { it > 0.001f },
                lowerPercent = standBRatio.coerceIn(0f, 1f).takeIf { it > 0.001f }
            )
        )
    }
}
