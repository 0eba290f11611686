/*
 * Holds a vehicle's drive type and range and converts them to and from JSON or builds them from
 * Field values. instantiate reads driveType as an integer code or a nested object and reads range
 * through the DistanceMeasurement instantiator; serialize writes the same two keys back. create
 * builds the value from Field inputs and returns null when neither part resolves.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit

data class DriveStatus(
    val driveType: Type?,
    val range: DistanceMeasurement?
) : JSONSerializable {
    override fun serialize(): JSONObject {
        var json = JSONObject()
        // encodeNonNull returns a JSONObject, which is reassigned to json before the next key is
        // added.
        json = json.encodeNonNull(driveType, "driveType")
        json = json.encodeNonNull(range, "range")

        return json
    }

    companion object : JSONInstantiator<DriveStatus> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): DriveStatus =
            DriveStatus(
                jsonObject.anyOrNull("driveType") { value ->
                    when (value) {
                        is Int -> Type::class.fromInt(value)
                            ?: throw JSONException("driveType invalid")

                        !is JSONObject -> throw JSONException("driveType invalid")
                        else -> Type::class.deserialize(value)
                    }
                },
                jsonObject.getOrNull(DistanceMeasurement, "range")
            )

        @Suppress("MagicNumber", "UnusedPrivateMember", "UNUSED_PARAMETER")
        internal fun create(driveTypeField: Field?, rangeField: Field?): DriveStatus? {
            // Range is taken only when the field carries an integer and its textId is "range_ok".
            // For example, 350 with "range_ok" becomes 350.0 kilometres, while the same 350 with
            // any other textId becomes null.
            val range = rangeField?.let { rangeProto ->
                rangeProto.optionalIntegerValue?.let {
                    if ("range_ok" == rangeProto.textId) {
                        DistanceMeasurement(
                            value = it.toDouble(),
                            unit = DistanceUnit.KILOMETER
                        )
                    } else {
                        null
                    }
                }
            }
            // An integer drive-type code that fromInt cannot map becomes null here rather than an
            // error.
            val driveType = driveTypeField?.optionalIntegerValue?.let { Type::class.fromInt(it) }

            return if (driveType == null && range == null) {
                null
            } else {
                DriveStatus(
                    driveType,
                    range
                )
            }
        }
    }

    @Suppress("MagicNumber")
    enum class Type(override val value: Int) : IntEnum {
        /**
         * The codes run from 0 to 8, and each is reached through fromInt in both instantiate and
         * create.
         */
        UNSUPPORTED(0),
        INVALID(1),
        PETROL(2),
        ELECTRIC(3),
        GAS(4),
        DIESEL(5),
        GASOLINE(6),
        CNG(7),
        LPG(8),
    }
}
