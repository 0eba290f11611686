/*
 * Models one tyre pressure reading as a status plus an optional measurement, and builds it in two
 * ways. instantiate restores it from the JSON keys that serialize writes. create converts a raw
 * status Field by its textId and gives a measurement only for valid readings. Malformed input
 * raises JSONException or a StatusReportError instead of yielding a partial object.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.PressureMeasurement
import technology.cariad.cat.utility.measurement.PressureUnit

/**
 * Tyre pressure status and value as requested from backend
 */
data class TyrePressure(
    val pressureStatus: TyreStatus.PressureStatus?,
    val pressure: PressureMeasurement?
) : JSONSerializable {
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(pressureStatus, "pressureStatus")
            .encodeNonNull(pressure, "pressure")
    }

    companion object : JSONInstantiator<TyrePressure> {
        override fun instantiate(jsonObject: JSONObject): TyrePressure {
            return TyrePressure(
                pressureStatus = jsonObject.anyOrNull("pressureStatus") {
                    if (it is Int) {
                        return@anyOrNull TyreStatus.PressureStatus::class.fromInt(it)
                            ?: throw JSONException("pressureStatus invalid")
                    }

                    if (it is JSONObject) {
                        return@anyOrNull TyreStatus.PressureStatus::class.deserialize(it)
                    }

                    throw JSONException("pressureStatus invalid")
                },
                pressure = jsonObject.getOrNull(PressureMeasurement, "pressure")
            )
        }

        internal fun create(pressureField: Field?): TyrePressure? {
            // A null field means the reading is absent and yields null, which lets
            // TyreStatus.create tell missing readings from present ones.
            if (pressureField == null) {
                return null
            }

            // Only the tyre_valid branch builds a measurement and returns early. tyre_invalid and
            // tyre_unsupported fall through to the end with a null measurement, and any other
            // textId throws InvalidTextId.
            var pressureStatus: TyreStatus.PressureStatus? = null
            var pressureMeasurement: PressureMeasurement?

            when (pressureField.textId) {
                "tyre_invalid" -> {
                    pressureStatus = TyreStatus.PressureStatus.INVALID
                }

                "tyre_unsupported" -> {
                    pressureStatus = TyreStatus.PressureStatus.UNSUPPORTED
                }

                "tyre_valid" -> {
                    pressureStatus = TyreStatus.PressureStatus.VALID
                    // A valid reading must carry a numeric value, else ValueMissing is thrown
                    // naming the field id.
                    val value = pressureField.optionalDoubleValue ?: throw StatusReportError.ValueMissing("value for ${pressureField.id} not found.")
                    // Any unit other than these three exact spellings falls back to kilopascal.
                    // For example, value 2.4 with unit "Bar" yields 2.4 bar, but unit "bar" yields
                    // 2.4 kPa.
                    val unit = when (pressureField.unit) {
                        "PSI" -> PressureUnit.PSI
                        "Bar" -> PressureUnit.BAR
                        "kPa" -> PressureUnit.KILOPASCAL
                        else -> PressureUnit.KILOPASCAL
                    }
                    pressureMeasurement = PressureMeasurement(value, unit)
                    return TyrePressure(pressureStatus, pressureMeasurement)
                }

                else -> throw StatusReportError.InvalidTextId("textId for ${pressureField.id} not valid. ${pressureField.textId}")
            }

            // Reached only for the invalid and unsupported cases; for example, tyre_invalid gives
            // TyrePressure(INVALID, null).
            pressureMeasurement = null

            return TyrePressure(pressureStatus, pressureMeasurement)
        }
    }
}
