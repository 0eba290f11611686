/*
 * Holds a vehicle's charger settings and converts them between two JSON layouts. The JSONObject
 * constructors read one layout, in which leaf values sit under a "content" key and names such as
 * maxChargeCurrent and chargeModeSelection are used. serialize writes a second layout named after
 * the properties, and each Deserializer companion reads that layout back. toJsonBody writes the
 * constructor-layout names, but only for charge mode and automatic plug unlock. The nested
 * WirelessChargingSettings and AutomaticPlugUnlockSettings follow the same pattern, and the outer
 * class delegates to them.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.ElectricCurrentMeasurement
import technology.cariad.cat.utility.measurement.ElectricCurrentUnit

/**
 * Every property defaults to null, so a section missing from the input leaves its property null
 * rather than failing the whole parse.
 */
data class ChargerSettings(
    val maximumChargeCurrent: ElectricCurrentMeasurement? = null,
    val chargeMode: ValueReasonState<ChargeMode>? = null,
    val wirelessChargingSettings: WirelessChargingSettings? = null,
    val automaticPlugUnlockSettings: AutomaticPlugUnlockSettings? = null
) : JSONSerializable {

    /**
     * Reads each value by a key path that ends in "content". For example, the integer 16 under
     * maxChargeCurrent/content becomes 16.0 amperes, and a missing path makes maximumChargeCurrent
     * null.
     */
    constructor(jsonObject: JSONObject) : this(
        maximumChargeCurrent = jsonObject.intOrNull("maxChargeCurrent", "content")?.let {
            // The integer is widened to a double, and the unit is always amperes in this layout.
            ElectricCurrentMeasurement(it.toDouble(), ElectricCurrentUnit.AMPERES)
        },
        chargeMode = jsonObject.getOrNull("chargeModeSelection") {
            // The value is read with stringEnum, not the OrNull variant, so a present
            // chargeModeSelection must carry a value. A missing modificationReason or
            // modificationState only yields a null reason or state.
            ValueReasonState(
                value = it.stringEnum(ChargeMode::class, "value", "content"),
                reason = it.stringEnumOrNull(Reason::class, "modificationReason", "content"),
                state = it.stringEnumOrNull(State::class, "modificationState", "content")
            )
        },
        wirelessChargingSettings = jsonObject.getOrNull("wirelessChargingSettings") {
            // Hands the whole sub-object to the nested constructor, which expects the same
            // content-wrapped layout.
            WirelessChargingSettings(it)
        },
        automaticPlugUnlockSettings = jsonObject.getOrNull("automaticPlugUnlockSettings") {
            AutomaticPlugUnlockSettings(it)
        }
    )

    /**
     * Each entry's value is the exact JSON string it matches when read and the string it writes.
     * INVALID and UNSUPPORTED are ordinary entries, not fallbacks.
     */
    enum class ChargeMode(override val value: String) : StringEnum {
        CONSERVATION_CHARGING("conservationCharging"),
        IMMEDIATE_CHARGING("immediateCharging"),
        INVALID("invalid"),
        TIMER_BASED_CHARGING("timerBasedCharging"),
        UNSUPPORTED("unsupported")
    }

    /**
     * Shared by charge mode and both wireless settings as the reason a value was or was not
     * modified.
     */
    enum class Reason(override val value: String) : StringEnum {
        DEFECT("defect"),
        INFRASTRUCTURE_ERROR("infrastructureError"),
        INVALID("invalid"),
        NO_ENERGY_SOURCE_AVAILABLE("noEnergySourceAvailable"),
        NO_REASON("noReason"),
        SYSTEM_OFF("systemOff"),
        UNSUPPORTED("unsupported"),
        WAITING_AND_START_AGAIN("waitingAndStartAgain"),
        WIRED_CHARGING_ACTIVE("wiredChargingActive")
    }

    /**
     * Shared by all ValueReasonState fields to say whether the value can be modified.
     */
    enum class State(override val value: String) : StringEnum {
        CAN_BE_MODIFIED("canBeModified"),
        CAN_NOT_BE_MODIFIED("canNotBeModified"),
        INVALID("invalid"),
        UNSUPPORTED("unsupported")
    }

    /**
     * Reads the layout written by serialize, using the property names as keys rather than the
     * constructor's content-wrapped names.
     */
    companion object Deserializer : JSONInstantiator<ChargerSettings> {
        override fun instantiate(jsonObject: JSONObject): ChargerSettings =
            ChargerSettings(
                // Either a serialized measurement or a plain value in amperes
                maximumChargeCurrent = when (val maxCurrent = jsonObject.opt("maximumChargeCurrent")) {
                    is JSONObject -> jsonObject.get(ElectricCurrentMeasurement, "maximumChargeCurrent")
                    is Int -> ElectricCurrentMeasurement(jsonObject.int("maximumChargeCurrent").toDouble(), ElectricCurrentUnit.AMPERES)
                    // opt gives Kotlin null only for a missing key. An explicit JSON null is
                    // JSONObject.NULL, so it falls through to the else branch and throws.
                    null -> null
                    else -> throw JSONException("Invalid value for maximumChargeCurrent : $maxCurrent")
                },
                chargeMode = jsonObject.getOrNull("chargeMode") {
                    // value is read with get, so it is required, while reason and state are read
                    // with getOrNull and may be absent.
                    ValueReasonState(
                        value = it.get("value") { ChargerSettings.ChargeMode::class.deserialize(it) },
                        reason = it.getOrNull("reason") { Reason::class.deserialize(it) },
                        state = it.getOrNull("state") { State::class.deserialize(it) }
                    )
                },
                wirelessChargingSettings = jsonObject.getOrNull(WirelessChargingSettings.Deserializer, "wirelessChargingSettings"),
                automaticPlugUnlockSettings = jsonObject.getOrNull(AutomaticPlugUnlockSettings.Deserializer, "automaticPlugUnlockSettings")
            )
    }

    /**
     * Both fields are nullable but have no defaults, so every caller must pass both.
     */
    data class WirelessChargingSettings(
        val systemState: ValueReasonState<SystemState>?,
        val temporaryDeactivation: ValueReasonState<TemporaryDeactivation>?
    ) : JSONSerializable {

        /**
         * Uses the same value/modificationReason/modificationState pattern as the outer
         * chargeModeSelection, under wireless-specific keys.
         */
        constructor(jsonObject: JSONObject) : this(
            systemState = jsonObject.getOrNull("wirelessChargingSystemActive") {
                ValueReasonState(
                    value = it.stringEnum(SystemState::class, "value", "content"),
                    reason = it.stringEnumOrNull(Reason::class, "modificationReason", "content"),
                    state = it.stringEnumOrNull(State::class, "modificationState", "content")
                )
            },
            temporaryDeactivation = jsonObject.getOrNull("wirelessChargingTemporaryDeactivation") {
                ValueReasonState(
                    value = it.stringEnum(TemporaryDeactivation::class, "value", "content"),
                    reason = it.stringEnumOrNull(Reason::class, "modificationReason", "content"),
                    state = it.stringEnumOrNull(State::class, "modificationState", "content")
                )
            })


        /**
         * Reports whether the wireless charging system is switched on, separately from any
         * temporary deactivation.
         */
        enum class SystemState(override val value: String) : StringEnum {
            ACTIVATED("activated"),
            DEACTIVATED("deactivated"),
            INVALID("invalid"),
            UNSUPPORTED("unsupported")
        }

        /**
         * Unlike the other enums, this one has only two entries and no INVALID or UNSUPPORTED
         * entry.
         */
        enum class TemporaryDeactivation(override val value: String) : StringEnum {
            ACTIVATED("wirelessChargingActivated"),
            DEACTIVATED("wirelessChargingTemporarilyDeactivated")
        }

        /**
         * encodeNonNull omits null fields, so an absent key reads back as null through
         * Deserializer.
         */
        override fun serialize() =
            JSONObject()
                .encodeNonNull(systemState, "systemState")
                .encodeNonNull(temporaryDeactivation, "temporaryDeactivation")

        /**
         * Mirrors serialize, with systemState and temporaryDeactivation as keys and value, reason
         * and state inside each.
         */
        companion object Deserializer : JSONInstantiator<WirelessChargingSettings> {
            override fun instantiate(jsonObject: JSONObject) =
                WirelessChargingSettings(
                    systemState = jsonObject.getOrNull("systemState") {
                        ValueReasonState(
                            value = it.get("value") { SystemState::class.deserialize(it) },
                            reason = it.getOrNull("reason") { Reason::class.deserialize(it) },
                            state = it.getOrNull("state") { State::class.deserialize(it) }
                        )
                    },
                    temporaryDeactivation = jsonObject.getOrNull("temporaryDeactivation") {
                        ValueReasonState(
                            value = it.get("value") { TemporaryDeactivation::class.deserialize(it) },
                            reason = it.getOrNull("reason") { Reason::class.deserialize(it) },
                            state = it.getOrNull("state") { State::class.deserialize(it) }
                        )
                    }
                )
        }
    }

    /**
     * All four flags are read with boolean, not an OrNull variant, in both layouts, so there is
     * no default for a missing key.
     */
    data class AutomaticPlugUnlockSettings(
        val isACAllowedOnce: Boolean,
        val isACAllowedPermanent: Boolean,
        val isDCAllowedOnce: Boolean,
        val isDCAllowedPermanent: Boolean,
    ) : JSONSerializable {

        /**
         * Reads the allowXxx key names that toJsonBody writes, so that body can be parsed back by
         * this constructor.
         */
        constructor(jsonObject: JSONObject) : this(
            isACAllowedOnce = jsonObject.boolean("allowACOnce"),
            isACAllowedPermanent = jsonObject.boolean("allowACPermanent"),
            isDCAllowedOnce = jsonObject.boolean("allowDCOnce"),
            isDCAllowedPermanent = jsonObject.boolean("allowDCPermanent"),
        )

        /**
         * Writes the four flags under the allowXxx names used by the JSONObject constructor, not
         * the isXxx names used by serialize.
         */
        internal fun toJsonBody(): JSONObject =
            JSONObject()
                .encode(isACAllowedOnce, "allowACOnce")
                .encode(isACAllowedPermanent, "allowACPermanent")
                .encode(isDCAllowedOnce, "allowDCOnce")
                .encode(isDCAllowedPermanent, "allowDCPermanent")

        /**
         * Writes the isXxx names that Deserializer.instantiate reads, so that a serialize followed
         * by an instantiate keeps all four flags.
         */
        override fun serialize() =
            JSONObject()
                .encode(isACAllowedOnce, "isACAllowedOnce")
                .encode(isACAllowedPermanent, "isACAllowedPermanent")
                .encode(isDCAllowedOnce, "isDCAllowedOnce")
                .encode(isDCAllowedPermanent, "isDCAllowedPermanent")

        /**
         * Each of the four flags is read with boolean, so the layout written by serialize must
         * contain all of them.
         */
        companion object Deserializer : JSONInstantiator<AutomaticPlugUnlockSettings> {
            override fun instantiate(jsonObject: JSONObject) =
                AutomaticPlugUnlockSettings(
                    isACAllowedOnce = jsonObject.boolean("isACAllowedOnce"),
                    isACAllowedPermanent = jsonObject.boolean("isACAllowedPermanent"),
                    isDCAllowedOnce = jsonObject.boolean("isDCAllowedOnce"),
                    isDCAllowedPermanent = jsonObject.boolean("isDCAllowedPermanent")
                )
        }
    }

    /**
     * Only chargeModeSelection and automaticPlugUnlockSettings go into this body, so
     * maximumChargeCurrent and wirelessChargingSettings are never sent. A null section is left out
     * instead of written as null.
     */
    internal fun toJsonBody(): JSONObject =
        JSONObject()
            .encodeNonNull(chargeMode?.toJsonBody(), "chargeModeSelection")
            .encodeNonNull(automaticPlugUnlockSettings?.toJsonBody(), "automaticPlugUnlockSettings")

    /**
     * maximumChargeCurrent is written as a serialized measurement object, so Deserializer takes
     * its JSONObject branch when reading it back. Null properties are skipped and come back as
     * null.
     */
    override fun serialize() =
        JSONObject()
            .encodeNonNull(maximumChargeCurrent, "maximumChargeCurrent")
            .encodeNonNull(chargeMode, "chargeMode")
            .encodeNonNull(wirelessChargingSettings, "wirelessChargingSettings")
            .encodeNonNull(automaticPlugUnlockSettings, "automaticPlugUnlockSettings")
}
