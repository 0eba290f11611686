/*
 * Models one timer (slot id, activation state, schedule, charge and climatisation options) and
 * converts it to and from two JSON shapes. The internal JSONObject constructors read the wire
 * shape, and the toJsonBody methods write it, using keys such as timerID, timerSettings and
 * targetSOC plus a timerFrequency tag. The serialize methods write a second shape, which each
 * companion's instantiate reads back, using keys such as id, frequency and targetStateOfCharge.
 * Each reader mirrors one writer, so a key renamed on one side must also be renamed on its
 * partner, and the two shapes cannot be mixed.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import java.time.DayOfWeek
import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.mbb.common.filteredDate
import technology.cariad.cat.mbb.common.asStringMask
import technology.cariad.cat.mbb.common.weekdaysFromMask
import technology.cariad.cat.mbb.percentValue
import technology.cariad.cat.utility.extensions.booleanMapOrNull
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.dateFormat
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intEnum
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.weekdays
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * climatisationSettings is the only optional part: both writers use encodeNonNull for it and both
 * readers use getOrNull.
 */
data class Timer(
    val id: Id,
    val activationState: ActivationState,
    val frequency: Frequency,
    val chargerSettings: ChargerSettings,
    val climatisationOption: Option,
    val climatisationSettings: ClimatisationSettings? = null,
) : JSONSerializable {

    /**
     * Reads the wire shape, where the schedule sits under timerSettings and
     * Frequency.Deserializer.fromJson picks its subtype by the timerFrequency tag.
     */
    @Suppress("unused")
    internal constructor(jsonObject: JSONObject) : this(
        jsonObject.intEnum(Id::class, "timerID"),
        jsonObject.stringEnum(ActivationState::class, "activationState"),
        jsonObject.get("timerSettings") { Frequency.Deserializer.fromJson(it) },
        jsonObject.get("chargerSettings") { ChargerSettings(it) },
        jsonObject.stringEnum(Option::class, "climatisationOption"),
        jsonObject.getOrNull("climatisationSettings") { ClimatisationSettings(it) },
    )

    @Suppress("unused")
    internal companion object Deserializer : JSONInstantiator<Timer> {
        // Reads what serialize writes; every field except climatisationSettings is read with the
        // required get.
        override fun instantiate(jsonObject: JSONObject): Timer {
            // The enums are rebuilt through deserialize from whatever encode stored, so their
            // value fields are the stored format.
            val id = jsonObject.get("id") { Id::class.deserialize(it) }
            val activationState = jsonObject.get("activationState") { ActivationState::class.deserialize(it) }
            // The nested object goes to Frequency's Deserializer, which chooses Cyclic or Single
            // by whether a weekdays key exists.
            val frequency = jsonObject.get(Frequency, "frequency")
            val chargerSettings = jsonObject.get(ChargerSettings, "chargerSettings")
            val climatisationOption = jsonObject.get("climatisationOption") { Option::class.deserialize(it) }
            val climatisationSettings = jsonObject.getOrNull(ClimatisationSettings, "climatisationSettings")
            return Timer(
                id,
                activationState,
                frequency,
                chargerSettings,
                climatisationOption,
                climatisationSettings,
            )
        }
    }

    /**
     * Writes the shape instantiate reads; enums and nested parts use their own encoding rather
     * than toJsonBody, so this differs from the wire body.
     */
    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()
            .encode(id, "id")
            .encode(activationState, "activationState")
            .encode(frequency, "frequency")
            .encode(chargerSettings, "chargerSettings")
            .encode(climatisationOption, "climatisationOption")
            .encodeNonNull(climatisationSettings, "climatisationSettings")
        return jsonObject
    }

    //region Classes
    data class ChargerSettings(
        val chargeOption: Option,
        val targetStateOfCharge: Int? = null
    ) : JSONSerializable {
        /**
         * targetSOC is optional and passes through percentValue on read, while toJsonBody writes
         * the stored number back unchanged under targetSOC.
         */
        @Suppress("unused")
        internal constructor(jsonObject: JSONObject) : this(
            jsonObject.stringEnum(Option::class, "chargeOption"),
            jsonObject.intOrNull("targetSOC")
                ?.percentValue
        )

        @Suppress("unused")
        internal companion object Deserializer : JSONInstantiator<ChargerSettings> {
            // Reads the serialize form, where the charge level under targetStateOfCharge is taken
            // as is, without a percentValue step.
            override fun instantiate(jsonObject: JSONObject): ChargerSettings {
                return ChargerSettings(
                    jsonObject.get("chargeOption") { Option::class.deserialize(it) },
                    jsonObject.intOrNull("targetStateOfCharge")
                )
            }
        }

        /**
         * The option is written as its raw string value, and the charge level is left out when
         * null.
         */
        internal fun toJsonBody(): JSONObject {
            return JSONObject()
                .encode(chargeOption.value, "chargeOption")
                .encodeNonNull(targetStateOfCharge, "targetSOC")
        }

        override fun serialize(): JSONObject {
            return JSONObject()
                .encode(chargeOption, "chargeOption")
                .encodeNonNull(targetStateOfCharge, "targetStateOfCharge")
        }
    }

    data class ClimatisationSettings(
        val isClimatisationAtUnlock: Boolean?,
        val isMirrorHeatingEnabled: Boolean?,
        val zoneSettings: Map<ElementPosition, Boolean>?,
    ) : JSONSerializable {
        /**
         * Zone entries from the wire are objects with position and isEnabled, and nulls are
         * dropped before associate. associate keeps the last value per key, so [frontLeft true,
         * frontLeft false] yields {FRONT_LEFT=false}.
         */
        @Suppress("unused")
        internal constructor(jsonObject: JSONObject) : this(
            jsonObject.booleanOrNull("isClimatisationAtUnlock"),
            jsonObject.booleanOrNull("isMirrorHeatingEnabled"),
            jsonObject.listOrNull("zoneSettings", "zoneSetting") { it }
                ?.asSequence()
                ?.filterNotNull()
                ?.associate {
                    // Any non-object entry fails here with ClassCastException, not JSONException.
                    // A missing "isEnabled" also fails, because boolean is not the nullable
                    // reader.
                    val zoneJson = it as JSONObject
                    zoneJson.stringEnum(ElementPosition::class, "position") to zoneJson.boolean("isEnabled")
                },
        )

        /**
         * Returns null both when no zone map exists and when the map lacks this position, so null
         * does not mean disabled.
         */
        fun isZoneEnabled(position: ElementPosition): Boolean? {
            return zoneSettings?.get(position)
        }

        @Suppress("unused")
        internal companion object Deserializer : JSONInstantiator<ClimatisationSettings> {
            override fun instantiate(jsonObject: JSONObject): ClimatisationSettings {
                // Reads zones from the serialize form, where they are an object keyed by position
                // string. An unknown key aborts with JSONException instead of being skipped, and
                // null values are dropped.
                val zoneSettings: Map<ElementPosition, Boolean>? = jsonObject.booleanMapOrNull("zoneSettings")
                    ?.mapKeys {
                        return@mapKeys ElementPosition::class.fromString(it.key)
                            ?: throw JSONException("Invalid element position ${it.key} found")
                    }
                    ?.filterNotNullValues()
                return ClimatisationSettings(
                    jsonObject.booleanOrNull("isClimatisationAtUnlock"),
                    jsonObject.booleanOrNull("isMirrorHeatingEnabled"),
                    zoneSettings
                )
            }
        }

        /**
         * Returns null when all three fields are null, so Timer.toJsonBody's encodeNonNull leaves
         * climatisationSettings out instead of sending an empty object.
         */
        internal fun toJsonBody(): JSONObject? {
            if (isClimatisationAtUnlock == null && isMirrorHeatingEnabled == null && zoneSettings == null)
                return null

            return JSONObject()
                .encodeNonNull(isClimatisationAtUnlock, "isClimatisationAtUnlock")
                .encodeNonNull(isMirrorHeatingEnabled, "isMirrorHeatingEnabled")
                .encodeNonNull(
                    zoneSettings?.map {
                        // Each map entry becomes one object in a list named zoneSettings with item
                        // name zoneSetting, matching the listOrNull read in the JSON constructor.
                        JSONObject()
                            .encode(it.value, "isEnabled")
                            .encode(it.key.value, "position")
                    },
                    "zoneSettings",
                    "zoneSetting"
                )
        }

        /**
         * Unlike toJsonBody, this always returns an object and writes zones as a map keyed by
         * position string, which is the shape instantiate reads back.
         */
        override fun serialize(): JSONObject {
            return JSONObject()
                .encodeNonNull(isClimatisationAtUnlock, "isClimatisationAtUnlock")
                .encodeNonNull(isMirrorHeatingEnabled, "isMirrorHeatingEnabled")
                .encode(
                    zoneSettings?.mapKeys { it.key.value },
                    "zoneSettings"
                )
        }
    }

    /**
     * A schedule: Cyclic repeats on a set of weekdays, and Single fires once on a date. Each
     * subclass writes its own wire body, and the companion reads both shapes back.
     */
    sealed class Frequency : JSONSerializable {

        data class Cyclic(
            val time: Time,
            val weekdays: Set<DayOfWeek>,
            val date: Date? = null,
        ) : Frequency() {

            /**
             * timerTime is a local time string, weekdayMask is a string mask decoded into days,
             * and the optional timerDate passes through filteredDate.
             */
            @Suppress("unused")
            internal constructor(jsonObject: JSONObject) : this(
                Time.Deserializer.fromLocalString(jsonObject.string("timerTime")),
                jsonObject.string("weekdayMask").weekdaysFromMask,
                jsonObject.stringOrNull("timerDate")?.filteredDate(),
            )

            /**
             * Writes the weekdays key, whose presence is how instantiate tells a Cyclic from a
             * Single.
             */
            override fun serialize(): JSONObject {
                var jsonObject = JSONObject()
                    .encode(time, "time")
                    .encode(weekdays, "weekdays")
                    .encodeNonNull(date, "date")
                return jsonObject
            }

            /**
             * The cyclic tag routes this body back to the JSON constructor through fromJson, and
             * the date is omitted when null.
             */
            override fun toJsonBody(): JSONObject {
                return JSONObject()
                    .encode("cyclic", "timerFrequency")
                    .encode(time.localStringShort, "timerTime")
                    .encode(weekdays.asStringMask, "weekdayMask")
                    .encodeNonNull(date?.dateFormat(), "timerDate")
            }
        }

        data class Single(
            val time: Time,
            val date: Date,
        ) : Frequency() {

            /**
             * Unlike Cyclic, the date is mandatory: string requires timerDate, and a value
             * filteredDate turns into null raises JSONException.
             */
            @Suppress("unused")
            internal constructor(jsonObject: JSONObject) : this(
                Time.Deserializer.fromLocalString(jsonObject.string("timerTime")),
                jsonObject.string("timerDate").filteredDate()
                    ?: throw JSONException("timerDate invalid."),
            )

            /**
             * No weekdays key is written, which makes instantiate rebuild this as a Single.
             */
            override fun serialize(): JSONObject {
                var jsonObject = JSONObject()
                    .encode(time, "time")
                    .encode(date, "date")
                return jsonObject
            }

            /**
             * The single tag routes this body back through fromJson to the JSON constructor.
             */
            override fun toJsonBody(): JSONObject {
                return JSONObject()
                    .encode("single", "timerFrequency")
                    .encode(time.localStringShort, "timerTime")
                    .encode(date.dateFormat(), "timerDate")
            }
        }

        @Suppress("unused")
        internal companion object Deserializer : JSONInstantiator<Frequency> {
            override fun instantiate(jsonObject: JSONObject): Frequency {
                // Only the presence of weekdays decides the subtype; without it the date is read
                // with the required date reader.
                return if (jsonObject.has("weekdays")) {
                    Cyclic(
                        jsonObject.get(Time, "time"),
                        jsonObject.weekdays("weekdays"),
                        jsonObject.dateOrNull("date"),
                    )
                } else {
                    Single(
                        jsonObject.get(Time, "time"),
                        jsonObject.date("date")
                    )
                }
            }

            /**
             * Reads the wire form. Tags are matched exactly, so for example "Cyclic" is rejected
             * with a JSONException that quotes the whole object.
             */
            internal fun fromJson(jsonObject: JSONObject): Frequency {
                return when (jsonObject.string("timerFrequency")) {
                    "cyclic" -> Cyclic(jsonObject)
                    "single" -> Single(jsonObject)
                    else -> throw JSONException("Invalid timer frequency type in $jsonObject")
                }
            }
        }

        /**
         * Each subclass implements this, so Timer.toJsonBody can write timerSettings without
         * checking the subtype.
         */
        internal abstract fun toJsonBody(): JSONObject
    }

    /**
     * These value strings are what both JSON shapes carry, matched on read by stringEnum or
     * deserialize.
     */
    enum class ActivationState(override val value: String) : StringEnum {
        ACTIVATED("activated"),
        DEACTIVATED("deactivated"),
        INVALID("invalid"),
        UNSUPPORTED("unsupported")
    }

    enum class Option(override val value: String) : StringEnum {
        ENABLED("enabled"),
        DISABLED("disabled"),
        INVALID("invalid"),
        UNSUPPORTED("unsupported")
    }

    /**
     * Timer slots 0 to 7, sent as integers under timerID on the wire.
     */
    enum class Id(override val value: Int) : IntEnum {
        TIMER_0(0),
        TIMER_1(1),
        TIMER_2(2),
        TIMER_3(3),
        TIMER_4(4),
        TIMER_5(5),
        TIMER_6(6),
        TIMER_7(7)
    }

    /**
     * The value strings serve as the map keys in serialize output and as the position field in the
     * wire list.
     */
    enum class ElementPosition(override val value: String): StringEnum {
        FRONT_LEFT("frontLeft"),
        FRONT_RIGHT("frontRight"),
        REAR_LEFT("rearLeft"),
        REAR_RIGHT("rearRight"),
    }
    //endregion

    internal fun toJsonBody(): JSONObject {
        // Builds the wire body that the JSON constructor reads back; climatisationSettings is left
        // out when it is null or when all of its fields are null.
        val jsonObject = JSONObject()
            .encode(id.value, "timerID")
            .encode(activationState.value, "activationState")
            .encode(frequency.toJsonBody(), "timerSettings")
            .encode(chargerSettings.toJsonBody(), "chargerSettings")
            .encode(climatisationOption.value, "climatisationOption")
            .encodeNonNull(climatisationSettings?.toJsonBody(), "climatisationSettings")
        return jsonObject
    }
}
