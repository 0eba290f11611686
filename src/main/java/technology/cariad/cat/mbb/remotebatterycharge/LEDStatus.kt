package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * LED status includes color and the state of battery charging system.
 * @param state State of the battery charging system.
 * @param color Color of the LED.
 */
data class LEDStatus(
    val state: State?,
    val color: Color?,
) : JSONSerializable {
    /**
     * Reads the server format, where each value sits under a nested "content" key. For example,
     * {"ledState":{"content":"blink"}} maps to BLINK.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.stringEnumOrNull("ledState", "content"),
        jsonObject.stringEnumOrNull("ledColor", "content")
    )

    /**
     * Writes the flat "state"/"color" format that Deserializer reads back, which differs from the
     * server format. Null properties are left out.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(state, "state")
            .encodeNonNull(color, "color")
    }

    /**
     * State of the charging system.
     */
    enum class State(override val value: String) : StringEnum {
        /**
         * Value given by the server is invalid.
         */
        INVALID("invalid"),

        /**
         * Value given by the server is not supported.
         */
        UNSUPPORTED("unsupported"),

        /**
         * LED shows no color.
         */
        OFF("off"),

        /**
         * LED shows permanent color of battery charging system.
         */
        ON("permanentOn"),

        /**
         * LED blinks.
         */
        BLINK("blink"),

        /**
         * LED pulses.
         */
        PULSE("pulse"),

        /**
         * LED flashes.
         */
        FLASH("flash")
    }

    /**
     * Color of the LED.
     */
    enum class Color(override val value: String) : StringEnum {
        /**
         * LED shows blue color.
         */
        BLUE("blue"),

        /**
         * LED shows green color.
         */
        GREEN("green"),

        /**
         * Value given by the server is invalid.
         */
        INVALID("invalid"),

        /**
         * LED shows no color.
         */
        NONE("none"),

        /**
         * LED shows red color.
         */
        RED("red"),

        /**
         * Value given by the server is not supported.
         */
        UNSUPPORTED("unsupported"),

        /**
         * LED shows white color.
         */
        WHITE("white"),

        /**
         * LED shows yellow color.
         */
        YELLOW("yellow")
    }

    /**
     * Reads only the flat format written by serialize(). A server response with
     * "ledState"/"ledColor" keys does not match the "state"/"color" keys looked up here.
     */
    companion object Deserializer : JSONInstantiator<LEDStatus> {
        override fun instantiate(jsonObject: JSONObject): LEDStatus {
            return with(jsonObject) {
                LEDStatus(
                    getOrNull("state") { State::class.deserialize(it) },
                    getOrNull("color") { Color::class.deserialize(it) },
                )
            }
        }
    }
}
