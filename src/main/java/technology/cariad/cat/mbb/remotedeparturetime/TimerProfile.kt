package technology.cariad.cat.mbb.remotedeparturetime

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.mbb.percentValue
import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.mbb.common.decodeTimeOptional
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

/**
 * A model representing a single timer profile.
 */
public data class TimerProfile(
    /**
     * Name of the timer profile.
     */
    public val name: String? = null,

    /**
     * A boolean representing whether the charging operation is active.
     */
    public val isOperationCharging: Boolean,

    /**
     * A boolean representing whether the climatisation operation is active.
     */
    public val isOperationClimatisation: Boolean,

    /**
     * The desired target charge level as a percentage.
     */
    public val targetChargeLevel: Int? = null,

    /**
     * A boolean representing whether the night rate is active.
     */
    public val nightRateActive: Boolean? = null,

    /**
     * The time when the night rate starts.
     */
    public val nightRateStart: Time? = null,

    /**
     * The time when the night rate ends.
     */
    public val nightRateEnd: Time? = null,

    /**
     * The maximum current at which the charging operation will operate.
     */
    public val maximumChargeCurrent: Int? = null,

    /**
     * The source of the heating.
     */
    public val heaterSource: HeaterSource? = null,
) : JSONSerializable
{
    // Parses the vehicle service's wire format, which uses different keys than serialize():
    // profileName, nightRateTimeStart/End and chargeMaxCurrent. Only targetChargeLevel passes
    // through getPercentValue here. The two operation flags are read with boolean rather than an
    // OrNull reader, so they are not optional like the other fields.
    @Throws(JSONException::class)
    internal constructor(
        jsonObject: JSONObject,
        supportsUTCDateFormat: Boolean
    ) : this(
        name = jsonObject.stringOrNull("profileName"),
        isOperationCharging = jsonObject.boolean("operationCharging"),
        isOperationClimatisation = jsonObject.boolean("operationClimatisation"),
        targetChargeLevel = jsonObject.intOrNull("targetChargeLevel")?.let { it.percentValue },
        nightRateActive = jsonObject.booleanOrNull("nightRateActive"),
        nightRateStart = jsonObject.decodeTimeOptional(supportsUTCDateFormat, "nightRateTimeStart"),
        nightRateEnd = jsonObject.decodeTimeOptional(supportsUTCDateFormat, "nightRateTimeEnd"),
        maximumChargeCurrent = jsonObject.intOrNull("chargeMaxCurrent"),
        heaterSource = jsonObject.stringEnumOrNull<HeaterSource>(
            "heaterSource"
        )
    )

    // Local round-trip format, read back by Deserializer.instantiate. Its keys differ from the
    // wire keys, so this output must not be sent as a request body.
    public override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(this.name, "name")
            .encode(this.isOperationCharging, "operationCharging")
            .encode(this.isOperationClimatisation, "operationClimatisation")
            .encodeNonNull(this.targetChargeLevel, "targetChargeLevel")
            .encodeNonNull(this.nightRateActive, "nightRateActive")
            .encodeNonNull(this.nightRateStart, "nightRateStart")
            .encodeNonNull(this.nightRateEnd, "nightRateEnd")
            .encodeNonNull(this.maximumChargeCurrent, "maximumChargeCurrent")
            .encodeNonNull(this.heaterSource, "heaterSource")
    }

    // Builds the request body with the same wire keys the internal constructor reads. Times are
    // sent as short strings, formatted according to supportsUTCDateFormat, and heaterSource is
    // sent as its raw value.
    internal fun toJsonBody(supportsUTCDateFormat: Boolean): JSONObject {
        return JSONObject()
            .encodeNonNull(this.name, "profileName")
            .encode(this.isOperationCharging, "operationCharging")
            .encode(this.isOperationClimatisation, "operationClimatisation")
            .encodeNonNull(this.targetChargeLevel, "targetChargeLevel")
            .encodeNonNull(this.nightRateActive, "nightRateActive")
            .encodeNonNull(
                this.nightRateStart?.toStringShort(supportsUTCDateFormat),
                "nightRateTimeStart"
            )
            .encodeNonNull(
                this.nightRateEnd?.toStringShort(supportsUTCDateFormat),
                "nightRateTimeEnd"
            )
            .encodeNonNull(this.maximumChargeCurrent, "chargeMaxCurrent")
            .encodeNonNull(this.heaterSource?.value, "heaterSource")
    }

    public companion object Deserializer : JSONInstantiator<TimerProfile> {
        @Throws(JSONException::class)
        public override fun instantiate(jsonObject: JSONObject): TimerProfile {
            // Must stay key-for-key in step with serialize(). targetChargeLevel is taken as
            // stored, without getPercentValue, because the internal constructor applied it before
            // the value was serialized.
            return TimerProfile(
                name = jsonObject.stringOrNull("name"),
                isOperationCharging = jsonObject.boolean("operationCharging"),
                isOperationClimatisation = jsonObject.boolean("operationClimatisation"),
                targetChargeLevel = jsonObject.intOrNull("targetChargeLevel"),
                nightRateActive = jsonObject.booleanOrNull("nightRateActive"),
                nightRateStart = jsonObject.getOrNull(
                    Time.Deserializer,
                    "nightRateStart"
                ),
                nightRateEnd = jsonObject.getOrNull(
                    Time.Deserializer,
                    "nightRateEnd"
                ),
                maximumChargeCurrent = jsonObject.intOrNull("maximumChargeCurrent"),
                heaterSource = jsonObject.getOrNull("heaterSource") {
                    // serialize() writes the enum itself, so it is read back through deserialize
                    // rather than stringEnumOrNull.
                    HeaterSource::class.deserialize(it)
                }
            )
        }
    }
}
