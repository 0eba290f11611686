/*
 * Builds StatusReport values from two JSON shapes and writes them back out. instantiate reads a
 * flat object with one key per property, the same keys that serialize writes. fromJson handles a
 * vehicle response in two steps. First, parseResponse gathers the known fields found under
 * vehicleData.data[*].field into a FieldDict. Then fromFieldDict turns those fields into
 * percentages, measurements, enums and sub-statuses, using each sub-status type's create method.
 * Every property is nullable, and an input that is absent leaves its property null.
 */
package technology.cariad.cat.mbb.status

import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.mbb.percentValue
import technology.cariad.cat.mbb.status.StatusReportKey.*
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.intEnumOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.jsonArray
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.TemperatureMeasurement
import technology.cariad.cat.utility.measurement.TemperatureUnit

/**
 * Contains status information.
 *
 * @property statusDate Date of vehicle status.
 * @property fuelLevelInPercent Fuel level in percent [0..100].
 * @property stateOfChargeInPercent State of the charge level in percent [0..100].
 * @property cngLevelInPercent CNG level in percent [0..100].
 * @property totalRange Estimated range according to fuel and battery levels.
 * @property mileage Mileage.
 * @property primaryDrive Primary drive.
 * @property secondaryDrive Secondary drive.
 * @property oilStatus Oil status.
 * @property body Body status.
 * @property service Service status.
 * @property parkingLight Parking lights status.
 * @property parkingBrake Parking brake status.
 * @property tyresStatus Tyre status
 * @property clampStatus battery clamp status
 * @property outsideTemperature outside temperature
 */
data class StatusReport(
    val statusDate: Date?,
    val fuelLevelInPercent: Int?,
    val stateOfChargeInPercent: Int?,
    val cngLevelInPercent: Int?,
    val totalRange: DistanceMeasurement?,
    val mileage: DistanceMeasurement?,
    val primaryDrive: DriveStatus?,
    val secondaryDrive: DriveStatus?,
    val oilStatus: OilStatus?,
    val body: BodyStatus?,
    val service: ServiceStatus?,
    val parkingLight: LightStatus?,
    val parkingBrake: ParkingBrakeStatusType?,
    val tyresStatus: TyresStatus?,
    val clampStatus: ClampStatus?,
    val outsideTemperature: TemperatureMeasurement?
) : JSONSerializable {

    /**
     * The companion is a JSONInstantiator, so StatusReport can be passed to the same
     * getOrNull(instantiator, key) helpers this file uses for its own nested types.
     */
    companion object : JSONInstantiator<StatusReport> {

        /**
         * Arguments are positional and must follow constructor order. Each key goes through an
         * ...OrNull helper, so a missing key gives null rather than an error.
         */
        override fun instantiate(jsonObject: JSONObject): StatusReport {
            return StatusReport(
                jsonObject.dateOrNull("statusDate"),
                jsonObject.intOrNull("fuelLevelInPercent"),
                jsonObject.intOrNull("stateOfChargeInPercent"),
                jsonObject.intOrNull("cngLevelInPercent"),
                jsonObject.getOrNull(DistanceMeasurement, "totalRange"),
                jsonObject.getOrNull(DistanceMeasurement, "mileage"),
                jsonObject.getOrNull(DriveStatus, "primaryDrive"),
                jsonObject.getOrNull(DriveStatus, "secondaryDrive"),
                jsonObject.getOrNull(OilStatus, "oilStatus"),
                jsonObject.getOrNull(BodyStatus, "body"),
                jsonObject.getOrNull(ServiceStatus, "service"),
                jsonObject.getOrNull("parkingLight") {
                    // The integer enum under "lightStatus" is tried first. Only when that gives
                    // null is the whole object handed to the generic deserializer.
                    it.intEnumOrNull(LightStatus::class, "lightStatus")
                        ?: LightStatus::class.deserialize(it)
                },
                // The parking brake may be stored either as a plain int or as an encoded enum object
                jsonObject.anyOrNull("parkingBrake") {
                    // An Int that matches no enum value, or any other type such as a string,
                    // throws JSONException. That makes the whole instantiate call fail instead of
                    // leaving parkingBrake null.
                    when (it) {
                        is Int -> ParkingBrakeStatusType::class.fromInt(it)
                            ?: throw JSONException("parkingBrake invalid")
                        is JSONObject -> ParkingBrakeStatusType::class.deserialize(it)
                        else -> throw JSONException("parkingBrake invalid")
                    }
                },
                jsonObject.getOrNull(TyresStatus, "tyresStatus"),
                jsonObject.stringEnumOrNull(ClampStatus::class, "clampStatus"),
                jsonObject.getOrNull(TemperatureMeasurement, "outsideTemperature")
            )
        }

        /**
         * Order matters here: the raw response must first be flattened into a FieldDict before any
         * field can be looked up by key.
         */
        internal fun fromJson(jsonObject: JSONObject): StatusReport {
            return fromFieldDict(parseResponse(jsonObject))
        }

        internal fun fromFieldDict(fieldDict: FieldDict): StatusReport {
            // Each raw integer goes through the percentValue extension before it is stored. A
            // missing field stays null through the safe calls.
            val fuelLevelInPercent =
                fieldDict.getOptionalIntegerValue(FUEL_LEVEL_IN_PERCENTAGE)?.percentValue
            val stateOfChargeInPercent =
                fieldDict.getOptionalIntegerValue(STATE_OF_CHARGE)?.percentValue
            val cngLevelInPercent =
                fieldDict.getOptionalIntegerValue(CNG_LEVEL_IN_PERCENTAGE)?.percentValue

            // Unlike instantiate, an integer with no matching enum value gives null here instead
            // of throwing.
            val parkingBrake = fieldDict.getOptionalIntegerValue(PARKING_BRAKE)?.let {
                ParkingBrakeStatusType::class.fromInt(it)
            }

            // Both the drive field and its range field may be null. DriveStatus.create decides
            // what to return from that pair; the secondary drive is built the same way from its
            // own keys.
            val primaryDrive = DriveStatus.create(
                fieldDict.getOptionalField(PRIMARY_DRIVE),
                fieldDict.getOptionalField(PRIMARY_RANGE)
            )
            val secondaryDrive = DriveStatus.create(
                fieldDict.getOptionalField(SECONDARY_DRIVE),
                fieldDict.getOptionalField(SECONDARY_RANGE)
            )

            // These three creators receive the whole dictionary and look up their own keys
            // themselves.
            val oilStatus = OilStatus.create(fieldDict)
            val body = BodyStatus.create(fieldDict)
            val service = ServiceStatus.create(fieldDict)

            // The light status comes from the field's integer value. A missing field, a missing
            // value or an unknown integer all end as null.
            val parkingLight = fieldDict.getOptionalField(LIGHT_STATUS)
                ?.optionalIntegerValue?.let { LightStatus::class.fromInt(it) }

            val tyresStatus = TyresStatus.create(fieldDict)

            // Total range and mileage are always taken as kilometres. For example, a raw value of
            // 350 becomes DistanceMeasurement(350.0, KILOMETER).
            val totalRange = fieldDict.getOptionalIntegerValue(TOTAL_RANGE)?.let {
                DistanceMeasurement(it.toDouble(), DistanceUnit.KILOMETER)
            }
            val mileage = fieldDict.getOptionalIntegerValue(KILOMETER_STATUS)?.let {
                DistanceMeasurement(it.toDouble(), DistanceUnit.KILOMETER)
            }
            // The clamp status is mapped from its string value. A string that matches no
            // ClampStatus gives null.
            val clampStatus =
                fieldDict.optionalStringValue(CLAMP_STATUS)?.let { ClampStatus::class.fromString(it) }
            // The outside temperature is only taken over when the vehicle marks it as valid
            val outsideTemperature =
                fieldDict.getOptionalField(TEMPERATURE_OUTSIDE)?.takeIf {
                    // With any other textId the reading is dropped, even when a number is present.
                    // A kept value is in deci-kelvin: 2931 means 293.1 K, about 20 °C.
                    it.textId == "temperature_outside_valid"
                }?.optionalDoubleValue?.let {
                    TemperatureMeasurement(
                        it,
                        TemperatureUnit.DECI_KELVIN
                    )
                }

            // Only the date is passed by position. The remaining arguments are named, so their
            // order here need not match the constructor. The date is the sent date of the
            // UTC_TIME_STATUS field.
            return StatusReport(
                fieldDict.getSentDate(UTC_TIME_STATUS),
                fuelLevelInPercent = fuelLevelInPercent,
                stateOfChargeInPercent = stateOfChargeInPercent,
                cngLevelInPercent = cngLevelInPercent,
                primaryDrive = primaryDrive,
                secondaryDrive = secondaryDrive,
                oilStatus = oilStatus,
                body = body,
                service = service,
                parkingLight = parkingLight,
                parkingBrake = parkingBrake,
                tyresStatus = tyresStatus,
                totalRange = totalRange,
                clampStatus = clampStatus,
                mileage = mileage,
                outsideTemperature = outsideTemperature
            )
        }

        /**
         * The result keeps only fields whose id maps to a StatusReportKey. Duplicates are all
         * added in response order, and FieldDict decides which one a lookup returns.
         */
        internal fun parseResponse(json: JSONObject): FieldDict {
            val fields = ArrayList<Field>()
            val data = json
                .jsonArray("vehicleData", "data")
            // jsonArray reads the nested vehicleData.data array.
            for (i in 0 until data.length()) {
                val item = data
                    .getJSONObject(i)
                    .opt("field")
                // opt returns null for a missing "field", so the type check skips that entry. It
                // also skips a single object that is not wrapped in an array.
                if (item is JSONArray) {
                    for (k in 0 until item.length()) {
                        // getJSONObject throws JSONException if an element of the field array is
                        // not an object.
                        val fieldJson = item.getJSONObject(k)
                        StatusReportKey::class
                            .fromString(fieldJson.string("id"))
                            ?.let {
                                fields.add(
                                    Field(
                                        it,
                                        fieldJson
                                    )
                                )
                            }
                    }
                }
            }
            return FieldDict(fields)
        }
    }

    /**
     * Only non-null properties are written. The keys match those instantiate reads, so this output
     * can be fed back to instantiate.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(statusDate, "statusDate")
            .encodeNonNull(fuelLevelInPercent, "fuelLevelInPercent")
            .encodeNonNull(cngLevelInPercent, "cngLevelInPercent")
            .encodeNonNull(mileage, "mileage")
            .encodeNonNull(parkingBrake, "parkingBrake")
            .encodeNonNull(stateOfChargeInPercent, "stateOfChargeInPercent")
            .encodeNonNull(totalRange, "totalRange")
            .encodeNonNull(primaryDrive, "primaryDrive")
            .encodeNonNull(secondaryDrive, "secondaryDrive")
            .encodeNonNull(oilStatus, "oilStatus")
            .encodeNonNull(body, "body")
            .encodeNonNull(service, "service")
            .encodeNonNull(parkingLight, "parkingLight")
            .encodeNonNull(tyresStatus, "tyresStatus")
            .encodeNonNull(clampStatus, "clampStatus")
            .encodeNonNull(outsideTemperature, "outsideTemperature")
    }
}
