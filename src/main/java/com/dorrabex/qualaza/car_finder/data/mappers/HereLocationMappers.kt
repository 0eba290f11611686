/*
 * Converts between the connector library's location models and the app's domain models, with one
 * extension function for each type and direction. Each to-domain function copies its fields and
 * converts nested parts: coordinate, address, tags, metadata, EV stations, charging points, ranges
 * and measurements. Each to-library function rebuilds the same tree in reverse. Instants are held
 * as strings on the domain side and parsed back, so domain timestamp text must stay readable by
 * Instant.parse. The location itself is rebuilt by serializing its parts into a JSONObject for
 * Location.instantiate, not through a constructor.
 */
package com.dorrabex.qualaza.car_finder.data.mappers

import com.dorrabex.qualaza.car_finder.domain.models.AmperageRange
import com.dorrabex.qualaza.car_finder.domain.models.ChargingPoint
import com.dorrabex.qualaza.car_finder.domain.models.ElectricCurrentMeasurement
import com.dorrabex.qualaza.car_finder.domain.models.ElectricPotentialDifferenceMeasurement
import com.dorrabex.qualaza.car_finder.domain.models.HereAddress
import com.dorrabex.qualaza.car_finder.domain.models.HereCoordinate
import com.dorrabex.qualaza.car_finder.domain.models.HereLocation
import com.dorrabex.qualaza.car_finder.domain.models.HereMetadata
import com.dorrabex.qualaza.car_finder.domain.models.HereTag
import com.dorrabex.qualaza.car_finder.domain.models.HereType
import com.dorrabex.qualaza.car_finder.domain.models.LocationConnector
import com.dorrabex.qualaza.car_finder.domain.models.PowerMeasurement
import com.dorrabex.qualaza.car_finder.domain.models.VoltageRange
import com.dorrabex.qualaza.core.domain.utils.ElectricCurrentUnit
import com.dorrabex.qualaza.core.domain.utils.ElectricPotentialDifferenceUnit
import com.dorrabex.qualaza.core.domain.utils.PowerUnit

import java.time.Instant

import org.json.JSONArray
import org.json.JSONObject

import technology.cariad.cat.hereconnector.Address
import technology.cariad.cat.hereconnector.Coordinate
import technology.cariad.cat.hereconnector.Location
import technology.cariad.cat.hereconnector.Location.Connector
import technology.cariad.cat.hereconnector.Metadata
import technology.cariad.cat.hereconnector.Tag
import technology.cariad.cat.utility.measurement.ElectricCurrentMeasurement as CatElectricCurrentMeasurement
import technology.cariad.cat.utility.measurement.ElectricCurrentUnit as CatElectricCurrentUnit
import technology.cariad.cat.utility.measurement.ElectricPotentialDifferenceMeasurement as CatElectricPotentialDifferenceMeasurement
import technology.cariad.cat.utility.measurement.ElectricPotentialDifferenceUnit as CatElectricPotentialDifferenceUnit
import technology.cariad.cat.utility.measurement.PowerMeasurement as CatPowerMeasurement
import technology.cariad.cat.utility.measurement.PowerUnit as CatPowerUnit

// Extension functions to convert between the CAT HERE connector models
// and the app-internal domain models.

fun Location.toHereLocation(): HereLocation = HereLocation(
    id = id,
    customTitle = customTitle,
    coordinate = coordinate.toHereCoordinate(),
    address = address?.toHereAddress(),
    tags = tags.map { it.toHereTag() },
    userData = userData,
    metadata = metadata.toHereMetadata(),
    evStations = evStations?.map { it.toLocationConnector() }
)

/**
 * Each nested domain model is first converted to its library type and serialized, then placed in
 * one JSONObject that Location.instantiate receives. In org.json, putting a null value removes the
 * key, so a null address or userData leaves that key out instead of storing JSON null.
 */
fun HereLocation.toCatLocation(): Location {
    // Tags become a JSONArray of serialized tags in list order. toCatTag runs for every tag, so
    // one tag with unparseable lastUsage text makes this whole call throw.
    return Location.instantiate(
        JSONObject()
            .put("id", id)
            .put("customTitle", customTitle)
            .put("coordinate", coordinate.toCatCoordinate().serialize())
            .put("address", address?.toCatAddress()?.serialize())
            .put("tags", JSONArray(tags.map { it.toCatTag().serialize() }))
            .put("userData", userData?.let { JSONObject(it) })
            .put("metadata", metadata.toCatMetadata().serialize())
            .put("evStations", JSONArray(evStations?.map { it.toCatLocationConnector().serialize() }))
    )
}

/**
 * Latitude, longitude and altitude are copied as they are, with no rounding or range check.
 */
fun Coordinate.toHereCoordinate(): HereCoordinate = HereCoordinate(
    latitude = latitude,
    longitude = longitude,
    altitude = altitude
)

/**
 * This is the exact inverse of toHereCoordinate, so a coordinate round-trips unchanged.
 */
fun HereCoordinate.toCatCoordinate(): Coordinate = Coordinate(
    latitude = latitude,
    longitude = longitude,
    altitude = altitude
)

/**
 * Every address field is copied by name without reformatting, so formattedText is not rebuilt from
 * the other fields and can disagree with them if either side edits only one.
 */
fun Address.toHereAddress(): HereAddress = HereAddress(
    name = name,
    country = country,
    countryCode = countryCode,
    state = state,
    city = city,
    county = county,
    district = district,
    postalCode = postalCode,
    street = street,
    streetIntersection = streetIntersection,
    houseNumber = houseNumber,
    formattedText = formattedText
)

/**
 * This is the field-for-field inverse of toHereAddress.
 */
fun HereAddress.toCatAddress(): Address = Address(
    name = name,
    country = country,
    countryCode = countryCode,
    state = state,
    city = city,
    county = county,
    district = district,
    postalCode = postalCode,
    street = street,
    streetIntersection = streetIntersection,
    houseNumber = houseNumber,
    formattedText = formattedText
)

/**
 * lastUsage is stored as text through toString. If lastUsage is null, toString yields the literal
 * text "null", which toCatTag recognizes.
 */
fun Tag.toHereTag(): HereTag = HereTag(
    type = type?.toHereType(),
    lastUsage = lastUsage.toString(),
    useFrequency = useFrequency,
    rank = rank,
    metadata = metadata.toHereMetadata(),
    userData = userData
)

/**
 * A null, blank or literal "null" lastUsage falls back to Instant.now(), so a tag without a usage
 * time comes back stamped with the moment of conversion. Any other text must be in the ISO-8601
 * instant form that Instant.toString produces, or Instant.parse throws DateTimeParseException.
 */
fun HereTag.toCatTag(): Tag = Tag(
    type = type?.toCatType(),
    lastUsage = if(!lastUsage.isNullOrBlank() && lastUsage != "null") Instant.parse(lastUsage) else Instant.now(),
    useFrequency = useFrequency,
    rank = rank,
    metadata = metadata.toCatMetadata(),
    userData = userData
)

/**
 * Only rawValue is carried across. Tag.type is optional, so callers reach this through a safe call
 * and a missing type stays null.
 */
fun Tag.Type.toHereType(): HereType = HereType(
    rawValue = rawValue
)

/**
 * rawValue is copied without checking it against any known set of values.
 */
fun HereType.toCatType(): Tag.Type = Tag.Type(
    rawValue = rawValue
)

/**
 * Both timestamps become Instant.toString text, which is the form toCatMetadata parses back.
 */
fun Metadata.toHereMetadata(): HereMetadata = HereMetadata(
    deleted = deleted,
    createdAt = createdAt.toString(),
    updatedAt = updatedAt.toString()
)

/**
 * Unlike toCatTag, there is no fallback here. Both strings must parse as instants, so metadata
 * holding any other text makes toCatLocation and toCatTag fail with DateTimeParseException.
 */
fun HereMetadata.toCatMetadata(): Metadata = Metadata(
    deleted = deleted,
    createdAt = Instant.parse(createdAt),
    updatedAt = Instant.parse(updatedAt)
)

/**
 * connectorType passes through unchanged. maxPowerLevel and chargingPoint stay null when the
 * library connector lacks them.
 */
fun Connector.toLocationConnector(): LocationConnector = LocationConnector(
    maxPowerLevel = maxPowerLevel?.toDomainPowerMeasurement(),
    connectorType = connectorType,
    chargingPoint = chargingPoint?.toDomainChargingPoint()
)

/**
 * This mirrors toLocationConnector, so a null power level or charging point stays null on the
 * library side.
 */
fun LocationConnector.toCatLocationConnector(): Connector = Connector(
    maxPowerLevel = maxPowerLevel?.toCatPowerMeasurement(),
    connectorType = connectorType,
    chargingPoint = chargingPoint?.toCatChargingPoint()
)

/**
 * The measurement's own unit is passed to getValue and also kept as the domain unit, so the value
 * stays paired with the unit the library reported.
 */
fun CatPowerMeasurement.toDomainPowerMeasurement(): PowerMeasurement =
    PowerMeasurement(value = getValue(unit), unit = unit.toDomainPowerUnit())

/**
 * The measurement is rebuilt directly from the stored value and unit, with no scaling.
 */
fun PowerMeasurement.toCatPowerMeasurement(): CatPowerMeasurement =
    CatPowerMeasurement(value = value, unit = unit.toCatPowerUnit())

/**
 * The when has no else branch, so adding a unit constant to the library enum stops compilation
 * until it is mapped here and in toCatPowerUnit.
 */
fun CatPowerUnit.toDomainPowerUnit(): PowerUnit = when (this) {
    CatPowerUnit.WATT -> PowerUnit.WATT
    CatPowerUnit.KILOWATT -> PowerUnit.KILOWATT
}

fun PowerUnit.toCatPowerUnit(): CatPowerUnit = when (this) {
    PowerUnit.WATT -> CatPowerUnit.WATT
    PowerUnit.KILOWATT -> CatPowerUnit.KILOWATT
}

/**
 * The voltage and current ranges are optional and stay null when absent. phases,
 * numberOfConnectors and supplyType are copied without checks.
 */
fun Connector.ChargingPoint.toDomainChargingPoint(): ChargingPoint = ChargingPoint(
    phases = phases,
    numberOfConnectors = numberOfConnectors,
    voltageRange = voltageRange?.toVoltageRange(),
    currentRange = currentRange?.toDomainAmpereRange(),
    supplyType = supplyType
)

fun ChargingPoint.toCatChargingPoint(): Connector.ChargingPoint = Connector.ChargingPoint(
    phases = phases,
    numberOfConnectors = numberOfConnectors,
    voltageRange = voltageRange?.toCatVoltageRange(),
    currentRange = currentRange?.toCatAmperageRange(),
    supplyType = supplyType
)

/**
 * Both bounds are required and are converted separately. Nothing checks that lower is at most
 * upper, and any order is kept as given.
 */
fun Connector.ChargingPoint.VoltageRange.toVoltageRange(): VoltageRange = VoltageRange(
    upper = upper.toDomainElectricPotentialDifferenceMeasurement(),
    lower = lower.toDomainElectricPotentialDifferenceMeasurement()
)

/**
 * Each bound is converted back on its own, keeping the unit it had in the domain model.
 */
fun VoltageRange.toCatVoltageRange(): Connector.ChargingPoint.VoltageRange = Connector.ChargingPoint.VoltageRange(
    upper = upper.toCatElectricPotentialDifferenceMeasurement(),
    lower = lower.toCatElectricPotentialDifferenceMeasurement()
)

fun CatElectricPotentialDifferenceMeasurement.toDomainElectricPotentialDifferenceMeasurement(): ElectricPotentialDifferenceMeasurement =
    ElectricPotentialDifferenceMeasurement(value = getValue(unit), unit = unit.toDomainElectricPotentialDifferenceUnit())

/**
 * The value and unit are passed straight through, with no conversion between volts and other
 * units.
 */
fun ElectricPotentialDifferenceMeasurement.toCatElectricPotentialDifferenceMeasurement(): CatElectricPotentialDifferenceMeasurement =
    CatElectricPotentialDifferenceMeasurement(value = value, unit = unit.toCatElectricPotentialDifferenceUnit())

/**
 * The when is exhaustive over all five voltage units, so a new library unit needs a branch here
 * and in the reverse mapping.
 */
fun CatElectricPotentialDifferenceUnit.toDomainElectricPotentialDifferenceUnit(): ElectricPotentialDifferenceUnit = when (this) {
    CatElectricPotentialDifferenceUnit.MEGAVOLTS -> ElectricPotentialDifferenceUnit.MEGAVOLTS
    CatElectricPotentialDifferenceUnit.KILOVOLTS -> ElectricPotentialDifferenceUnit.KILOVOLTS
    CatElectricPotentialDifferenceUnit.VOLTS -> ElectricPotentialDifferenceUnit.VOLTS
    CatElectricPotentialDifferenceUnit.MILLIVOLTS -> ElectricPotentialDifferenceUnit.MILLIVOLTS
    CatElectricPotentialDifferenceUnit.MICROVOLTS -> ElectricPotentialDifferenceUnit.MICROVOLTS
}

fun ElectricPotentialDifferenceUnit.toCatElectricPotentialDifferenceUnit(): CatElectricPotentialDifferenceUnit = when (this) {
    ElectricPotentialDifferenceUnit.MEGAVOLTS -> CatElectricPotentialDifferenceUnit.MEGAVOLTS
    ElectricPotentialDifferenceUnit.KILOVOLTS -> CatElectricPotentialDifferenceUnit.KILOVOLTS
    ElectricPotentialDifferenceUnit.VOLTS -> CatElectricPotentialDifferenceUnit.VOLTS
    ElectricPotentialDifferenceUnit.MILLIVOLTS -> CatElectricPotentialDifferenceUnit.MILLIVOLTS
    ElectricPotentialDifferenceUnit.MICROVOLTS -> CatElectricPotentialDifferenceUnit.MICROVOLTS
}

/**
 * The amperage bounds are converted one by one, with no ordering check, as for voltage ranges.
 */
fun Connector.ChargingPoint.AmperageRange.toDomainAmpereRange(): AmperageRange = AmperageRange(
    upper = upper.toDomainElectricCurrentMeasurement(),
    lower = lower.toDomainElectricCurrentMeasurement()
)

fun AmperageRange.toCatAmperageRange(): Connector.ChargingPoint.AmperageRange = Connector.ChargingPoint.AmperageRange(
    upper = upper.toCatElectricCurrentMeasurement(),
    lower = lower.toCatElectricCurrentMeasurement()
)

/**
 * The value is read in the measurement's own unit, and that unit is kept, so the value is not
 * scaled.
 */
fun CatElectricCurrentMeasurement.toDomainElectricCurrentMeasurement(): ElectricCurrentMeasurement =
    ElectricCurrentMeasurement(value = getValue(unit), unit = unit.toDomainElectricCurrentUnit())

/**
 * The value and unit are passed through unchanged.
 */
fun ElectricCurrentMeasurement.toCatElectricCurrentMeasurement(): CatElectricCurrentMeasurement =
    CatElectricCurrentMeasurement(value = value, unit = unit.toCatElectricCurrentUnit())

/**
 * The when has no else branch, so any new current unit must be mapped here before the code
 * compiles.
 */
fun CatElectricCurrentUnit.toDomainElectricCurrentUnit(): ElectricCurrentUnit = when (this) {
    CatElectricCurrentUnit.MEGAAMPERES -> ElectricCurrentUnit.MEGAAMPERES
    CatElectricCurrentUnit.KILOAMPERES -> ElectricCurrentUnit.KILOAMPERES
    CatElectricCurrentUnit.AMPERES -> ElectricCurrentUnit.AMPERES
    CatElectricCurrentUnit.MILLIAMPERES -> ElectricCurrentUnit.MILLIAMPERES
    CatElectricCurrentUnit.MICROAMPERES -> ElectricCurrentUnit.MICROAMPERES
}

fun ElectricCurrentUnit.toCatElectricCurrentUnit(): CatElectricCurrentUnit = when (this) {
    ElectricCurrentUnit.MEGAAMPERES -> CatElectricCurrentUnit.MEGAAMPERES
    ElectricCurrentUnit.KILOAMPERES -> CatElectricCurrentUnit.KILOAMPERES
    ElectricCurrentUnit.AMPERES -> CatElectricCurrentUnit.AMPERES
    ElectricCurrentUnit.MILLIAMPERES -> CatElectricCurrentUnit.MILLIAMPERES
    ElectricCurrentUnit.MICROAMPERES -> CatElectricCurrentUnit.MICROAMPERES
}
