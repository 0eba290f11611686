package technology.cariad.cat.mbb.remoteprofiletimer

import org.json.JSONObject
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.mbb.percentValue
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.extensions.intEnumListOrNull
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import kotlin.math.roundToInt

/**
 * A Profile describes driving routines of the vehicle and recurring user settings.
 * @property id The id of this Profile.
 * @property name The name of this Profile.
 * @property deactivated Whether this Profile is deactivated.
 * @property timers [Timer.Id]s assigned to this Profile.
 * @property options Options given on this Profile.
 * @property chargingOptions ChargingOptions assigned to this Profile.
 * @property powerLimitation PowerLimitation assigned to this Profile.
 * @property position Position assigned to this Profile.
 */
public data class Profile(
    val id: Int,
    val name: String?,
    val deactivated: Boolean?,
    val timers: List<Timer.Id>?,
    val options: Options?,
    val chargingOptions: ChargingOptions?,
    val powerLimitation: PowerLimitation?,
    val position: Position?,
) : JSONSerializable {

    /**
     * Every Profile built this way gets id 255. toJsonBody always writes the id, so 255 is sent as
     * "profileId".
     */
    public constructor(
        name: String? = null,
        deactivated: Boolean? = null,
        timers: List<Timer.Id>? = null,
        options: Options? = null,
        chargingOptions: ChargingOptions? = null,
        powerLimitation: PowerLimitation? = null,
        position: Position? = null
    ) : this(255, name, deactivated, timers, options, chargingOptions, powerLimitation, position)

    /**
     * Reads the request-body key layout written by toJsonBody ("profileId",
     * "timerActionList"/"timerAction"). It does not read the serialize layout. Timer entries that
     * yield no Timer.Id are dropped by filterNotNull, so the list can be shorter than the input.
     */
    public constructor(jsonObject: JSONObject) : this(
        jsonObject.int("profileId"),
        jsonObject.stringOrNull("profileName"),
        jsonObject.booleanOrNull("profileActivation"),
        jsonObject.intEnumListOrNull(Timer.Id::class, "timerActionList", "timerAction")?.filterNotNull(),
        jsonObject.getOrNull("profileOptions") { Options(it) },
        jsonObject.getOrNull("chargingOptions") { ChargingOptions(it) },
        jsonObject.getOrNull("powerLimitation") { PowerLimitation(it) },
        jsonObject.getOrNull("position") { Position(it) }
    )

    /**
     * Serialised JSON object used as request body for this Profile.
     * @see [JSONSerializable]
     */
    internal fun toJsonBody(): JSONObject = JSONObject()
        .encode(id, "profileId")
        .encodeNonNull(name, "profileName")
        .encodeNonNull(deactivated, "profileActivation")
        .encodeNonNull(timers?.map { it.value }, "timerActionList", "timerAction")
        .encodeNonNull(options?.toJsonBody(), "profileOptions")
        .encodeNonNull(chargingOptions?.takeUnless { it.isEmpty }?.toJsonBody(), "chargingOptions")
        .encodeNonNull(powerLimitation?.toJsonBody(), "powerLimitation")
        .encodeNonNull(position?.toJsonBody(), "position")


    /**
     * Uses different keys from toJsonBody ("id", "name", "timers" instead of "profileId",
     * "profileName", "timerActionList"). Only Deserializer.instantiate reads this layout, so keys
     * changed here must also change there.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encodeNonNull(name, "name")
        .encodeNonNull(deactivated, "deactivated")
        .encodeNonNull(timers, "timers")
        .encodeNonNull(options, "profileOptions")
        .encodeNonNull(chargingOptions, "chargingOptions")
        .encodeNonNull(powerLimitation, "powerLimitation")
        .encodeNonNull(position, "position")

    /**
     * ChargingOptions a user can assign to a Profile.
     * @property minSOC The minimum state of charge as a percentage.
     * @property targetSOC The target state of charge as a percentage.
     * @property smartChargingEnabled Whether the smart charging should be enabled.
     * @property preferredCharging The PreferredCharging settings.
     * @constructor Instantiates a new ChargingOptions object.
     * @see [JSONSerializable]
     */
    public data class ChargingOptions(
        val minSOC: Int?,
        val targetSOC: Int? = null,
        val smartChargingEnabled: Boolean?,
        val preferredCharging: PreferredCharging?
    ) : JSONSerializable {

        /**
         * Instantiates a new ChargingOptions object.
         * @param jsonObject The JSONObject that contains ChargingOptions data.
         */
        public constructor(jsonObject: JSONObject) : this(
            minSOC = jsonObject.intOrNull("minSOC")?.percentValue,
            targetSOC = jsonObject.intOrNull("targetSOC")?.percentValue,
            smartChargingEnabled = jsonObject.booleanOrNull("smartChargingEnabled"),
            preferredCharging = PreferredCharging.parseFromJson(jsonObject)
        )

        // Computed once at construction. Profile.toJsonBody uses it to leave "chargingOptions" out
        // of the request body when all four fields are null, instead of sending an empty object.
        // serialize does not check it and still writes an empty ChargingOptions.
        internal val isEmpty: Boolean = listOf(
            minSOC,
            targetSOC,
            smartChargingEnabled,
            preferredCharging
        ).all { it == null }

        /**
         * Serialised JSON object used as request body for the ChargingOptions of a Profile.
         * @see [JSONSerializable]
         */
        internal fun toJsonBody(): JSONObject = JSONObject()
            .encodeNonNull(minSOC, "minSOC")
            .encodeNonNull(targetSOC, "targetSOC")
            .encodeNonNull(smartChargingEnabled, "smartChargingEnabled")
            .also {
                // PreferredCharging writes its fields flat into this same object, not nested under
                // its own key. This matches parseFromJson, which reads them from the
                // chargingOptions object itself.
                preferredCharging?.toJsonBody(it)
            }

        // Unlike toJsonBody, nests preferredCharging under its own "preferredCharging" key,
        // because Deserializer reads it from there.
        override fun serialize(): JSONObject = JSONObject()
            .encodeNonNull(minSOC, "minSOC")
            .encodeNonNull(targetSOC, "targetSOC")
            .encodeNonNull(smartChargingEnabled, "smartChargingEnabled")
            .encodeNonNull(preferredCharging, "preferredCharging")


        public companion object Deserializer : JSONInstantiator<ChargingOptions> {
            // Reads values as serialize wrote them, without getPercentValue. The JSON constructor
            // applied that step when the object was built from a request body.
            override fun instantiate(jsonObject: JSONObject): ChargingOptions = ChargingOptions(
                minSOC = jsonObject.intOrNull("minSOC"),
                targetSOC = jsonObject.intOrNull("targetSOC"),
                smartChargingEnabled = jsonObject.booleanOrNull("smartChargingEnabled"),
                preferredCharging = jsonObject.getOrNull(PreferredCharging.Deserializer, "preferredCharging")
            )
        }
    }

    /**
     * Options given on a Profile.
     * @constructor Instantiates a new Options object.
     * @see [JSONSerializable]
     */
    public data class Options(
        val autoPlugUnlockEnabled: Boolean?,
        val energyCostOptimisationEnabled: Boolean?,
        val energyMixOptimisationEnabled: Boolean?,
        val powerLimitationEnabled: Boolean?,
        val timeBasedEnabled: Boolean?,
        val usePrivateCurrentEnabled: Boolean?
    ) : JSONSerializable {

        /**
         * Instantiates a new Options object.
         * @param jsonObject The JSONObject that contains Options data.
         */
        public constructor(jsonObject: JSONObject) : this(
            autoPlugUnlockEnabled = jsonObject.booleanOrNull("autoPlugUnlockEnabled"),
            energyCostOptimisationEnabled = jsonObject.booleanOrNull("energyCostOptimisationEnabled"),
            energyMixOptimisationEnabled = jsonObject.booleanOrNull("energyMixOptimisationEnabled"),
            powerLimitationEnabled = jsonObject.booleanOrNull("powerLimitationEnabled"),
            timeBasedEnabled = jsonObject.booleanOrNull("timeBasedEnabled"),
            usePrivateCurrentEnabled = jsonObject.booleanOrNull("usePrivateCurrentEnabled")
        )

        /**
         * Serialised JSON object used as request body for the Options of a Profile.
         * @see [JSONSerializable]
         */
        internal fun toJsonBody(): JSONObject = JSONObject()
            .encodeNonNull(autoPlugUnlockEnabled, "autoPlugUnlockEnabled")
            .encodeNonNull(energyCostOptimisationEnabled, "energyCostOptimisationEnabled")
            .encodeNonNull(energyMixOptimisationEnabled, "energyMixOptimisationEnabled")
            .encodeNonNull(powerLimitationEnabled, "powerLimitationEnabled")
            .encodeNonNull(timeBasedEnabled, "timeBasedEnabled")
            .encodeNonNull(usePrivateCurrentEnabled, "usePrivateCurrentEnabled")

        /**
         * Writes the same keys as toJsonBody, so both layouts of Options can be read by either the
         * JSON constructor or Deserializer.
         */
        override fun serialize(): JSONObject = JSONObject()
            .encodeNonNull(autoPlugUnlockEnabled, "autoPlugUnlockEnabled")
            .encodeNonNull(energyCostOptimisationEnabled, "energyCostOptimisationEnabled")
            .encodeNonNull(energyMixOptimisationEnabled, "energyMixOptimisationEnabled")
            .encodeNonNull(powerLimitationEnabled, "powerLimitationEnabled")
            .encodeNonNull(timeBasedEnabled, "timeBasedEnabled")
            .encodeNonNull(usePrivateCurrentEnabled, "usePrivateCurrentEnabled")


        /**
         * Mirrors the JSON constructor key for key; the two must change together.
         */
        public companion object Deserializer : JSONInstantiator<Options> {
            override fun instantiate(jsonObject: JSONObject): Options = Options(
                autoPlugUnlockEnabled = jsonObject.booleanOrNull("autoPlugUnlockEnabled"),
                energyCostOptimisationEnabled = jsonObject.booleanOrNull("energyCostOptimisationEnabled"),
                energyMixOptimisationEnabled = jsonObject.booleanOrNull("energyMixOptimisationEnabled"),
                powerLimitationEnabled = jsonObject.booleanOrNull("powerLimitationEnabled"),
                timeBasedEnabled = jsonObject.booleanOrNull("timeBasedEnabled"),
                usePrivateCurrentEnabled = jsonObject.booleanOrNull("usePrivateCurrentEnabled")
            )
        }
    }

    /**
     * Position a user can assign to a Profile.
     * @property coordinate The Coordinate that defines the center point of the area.
     * @property radius The radius of the area.
     * @see [JSONSerializable]
     */
    public data class Position(
        val coordinate: Coordinate,
        val radius: DistanceMeasurement?
    ) : JSONSerializable {

        /**
         * Instantiates a new Position object.
         * @param jsonObject The JSONObject that contains Position data.
         */
        public constructor(jsonObject: JSONObject) : this(
            coordinate = Coordinate(
                latitudeInMicrodegrees = jsonObject.int("latitude"),
                longitudeInMicrodegrees = jsonObject.int("longitude")
            ),
            radius = jsonObject.intOrNull("radius")?.let { DistanceMeasurement(it.toDouble(), DistanceUnit.METER) }
        )

        /**
         * Serialised JSON object used as request body for the Position of a Profile.
         * @see [JSONSerializable]
         */
        internal fun toJsonBody(): JSONObject = JSONObject()
            .encode(coordinate.latitudeInMicrodegrees, "latitude")
            .encode(coordinate.longitudeInMicrodegrees, "longitude")
            .encodeNonNull(radius?.getValue(DistanceUnit.METER)?.roundToInt(), "radius")

        /**
         * Stores the whole Coordinate and DistanceMeasurement objects. toJsonBody flattens them to
         * microdegree ints and whole meters, so a radius of 150.6 m is sent as 151 but kept as
         * 150.6 here.
         */
        override fun serialize(): JSONObject = JSONObject()
            .encode(coordinate, "coordinate")
            .encodeNonNull(radius, "radius")


        /**
         * The coordinate is required here, while the radius may be absent and becomes null.
         */
        public companion object Deserializer : JSONInstantiator<Position> {
            override fun instantiate(jsonObject: JSONObject): Position = Position(
                coordinate = jsonObject.get(Coordinate, "coordinate"),
                radius = jsonObject.getOrNull(DistanceMeasurement, "radius")
            )
        }
    }

    /**
     * PowerLimitation a user can assign to a Profile to limit the power within time boundaries.
     * @property power The limited power of the charge process.
     * @property powerLimitationStart The start time of the power limitation.
     * @property powerLimitationEnd The end time of the power limitation.
     * @constructor Instantiates a new PowerLimitation object.
     * @see [JSONSerializable]
     */
    public data class PowerLimitation(
        val power: Int,
        val powerLimitationStart: Time,
        val powerLimitationEnd: Time
    ) : JSONSerializable {

        /**
         * Instantiates a new PowerLimitation object.
         * @param jsonObject The JSONObject that contains PowerLimitation data.
         */
        public constructor(jsonObject: JSONObject) : this(
            power = jsonObject.int("power"),
            powerLimitationStart = Time.Deserializer.fromLocalString(jsonObject.string("powerLimitationStart")),
            powerLimitationEnd = Time.Deserializer.fromLocalString(jsonObject.string("powerLimitationEnd"))
        )

        /**
         * Serialised JSON object used as request body for the PowerLimitation of a Profile.
         * @see [JSONSerializable]
         */
        internal fun toJsonBody(): JSONObject = JSONObject()
            .encode(power, "power")
            .encode(powerLimitationStart.localStringShort, "powerLimitationStart")
            .encode(powerLimitationEnd.localStringShort, "powerLimitationEnd")

        /**
         * Stores Time objects through their own serialisation. toJsonBody writes localStringShort
         * strings, and the JSON constructor parses those with fromLocalString, so the two layouts
         * are not interchangeable.
         */
        override fun serialize(): JSONObject = JSONObject()
            .encode(power, "power")
            .encode(powerLimitationStart, "powerLimitationStart")
            .encode(powerLimitationEnd, "powerLimitationEnd")


        /**
         * Power and both times are required. This reads only the layout written by serialize.
         */
        public companion object Deserializer : JSONInstantiator<PowerLimitation> {
            override fun instantiate(jsonObject: JSONObject): PowerLimitation = PowerLimitation(
                power = jsonObject.int("power"),
                powerLimitationStart = jsonObject.get(Time.Deserializer, "powerLimitationStart"),
                powerLimitationEnd = jsonObject.get(Time.Deserializer, "powerLimitationEnd")
            )
        }
    }

    /**
     * PreferredCharging a user can assign to a Profile to prefer charging within time boundaries.
     * @property enabled Whether the preferred charging should be enabled.
     * @property start The start time of the preferred charging.
     * @property end The end time of the preferred charging.
     * @constructor Instantiates a new PreferredCharging object.
     * @see [JSONSerializable]
     */
    public data class PreferredCharging(
        val enabled: Boolean,
        val start: Time,
        val end: Time
    ) : JSONSerializable {

        /**
         * Writes the PreferredCharging request body fields into [encodeInto].
         * @see [JSONSerializable]
         */
        internal fun toJsonBody(encodeInto: JSONObject): JSONObject = encodeInto
            .encode(enabled, "preferredChargingEnabled")
            .encode(start.localStringShort, "preferredChargingTimeStart")
            .encode(end.localStringShort, "preferredChargingTimeEnd")

        /**
         * Uses the keys "enabled", "start" and "end" in a nested object. toJsonBody writes
         * prefixed keys flat into the charging options object.
         */
        override fun serialize(): JSONObject = JSONObject()
            .encode(enabled, "enabled")
            .encode(start, "start")
            .encode(end, "end")


        /**
         * All three fields are required here, unlike parseFromJson, which returns null when any of
         * them is missing.
         */
        public companion object Deserializer : JSONInstantiator<PreferredCharging> {
            override fun instantiate(jsonObject: JSONObject): PreferredCharging = PreferredCharging(
                enabled = jsonObject.boolean("enabled"),
                start = jsonObject.get(Time.Deserializer, "start"),
                end = jsonObject.get(Time.Deserializer, "end")
            )

            // Returns null unless all three flat keys are present. A partial set, such as an
            // enabled flag without times, drops preferred charging entirely instead of failing.
            internal fun parseFromJson(jsonObject: JSONObject): PreferredCharging? {
                val enabled = jsonObject.booleanOrNull("preferredChargingEnabled") ?: return null
                val start = jsonObject.stringOrNull("preferredChargingTimeStart") ?: return null
                val end = jsonObject.stringOrNull("preferredChargingTimeEnd") ?: return null

                // Both times are parsed only after all three keys have been found, so a missing
                // key never reaches fromLocalString.
                return PreferredCharging(
                    enabled = enabled,
                    start = Time.Deserializer.fromLocalString(start),
                    end = Time.Deserializer.fromLocalString(end)
                )
            }
        }
    }

    /**
     * Reads the layout written by serialize, not the request-body layout. Timer entries that
     * deserialize to null are dropped, so the list can be shorter than the input.
     */
    public companion object Deserializer : JSONInstantiator<Profile> {
        override fun instantiate(jsonObject: JSONObject): Profile = Profile(
            id = jsonObject.int("id"),
            name = jsonObject.stringOrNull("name"),
            deactivated = jsonObject.booleanOrNull("deactivated"),
            timers = jsonObject.listOrNull("timers") { Timer.Id::class.deserialize(it) }?.filterNotNull(),
            options = jsonObject.getOrNull(Options.Deserializer, "profileOptions"),
            chargingOptions = jsonObject.getOrNull(ChargingOptions.Deserializer, "chargingOptions"),
            powerLimitation = jsonObject.getOrNull(PowerLimitation.Deserializer, "powerLimitation"),
            position = jsonObject.getOrNull(Position.Deserializer, "position")
        )
    }
}
