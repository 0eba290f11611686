/*
 * Holds an engine's type and remaining range and converts it to and from JSON in two shapes.
 * serialize and instantiate both use the flat keys "type" and "range", so instantiate reads back
 * what serialize writes. fromJson instead reads service data under keys the caller chooses,
 * passing "content" as a further key for each, and always builds the range in kilometres.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit

data class EngineStatus(val type: EngineType?, val range: DistanceMeasurement?) : JSONSerializable {

    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(type, "type")
            .encodeNonNull(range, "range")
    }

    companion object Deserializer : JSONInstantiator<EngineStatus> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): EngineStatus {
            return EngineStatus(
                jsonObject.getOrNull("type") { EngineType::class.deserialize(it) },
                jsonObject.getOrNull(DistanceMeasurement.Companion, "range")
            )
        }

        /**
         * Returns null, not an empty EngineStatus, when neither key gives a value. For example, a
         * rangeKm of 250 with no type gives EngineStatus(null, 250.0 km).
         */
        internal fun fromJson(jsonObject: JSONObject, typeKey: String, rangeKey: String) : EngineStatus?
        {
            val type = jsonObject.stringEnumOrNull(EngineType::class, typeKey, *arrayOf("content"))
            val rangeKm: Int? = jsonObject.intOrNull(rangeKey, "content" )
            val range = if (rangeKm != null) DistanceMeasurement(rangeKm.toDouble(), DistanceUnit.KILOMETER) else null
            if (type != null || range != null) {
                return EngineStatus(type, range)
            }
            return null
        }
    }

    /**
     * Each value is the string that stands for the constant in JSON, so changing one changes which
     * input it matches.
     */
    enum class EngineType(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        PETROL("typeIsPetrol"),
        GAS("typeIsGas"),
        ELECTRIC("typeIsElectric"),

        DIESEL("petrolDiesel"),
        GASOLINE("petrolGasoline"),
        CNG("gasCNG"),
        LPG("gasLPG")
    }
}
