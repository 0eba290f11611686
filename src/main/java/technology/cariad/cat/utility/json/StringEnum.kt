package technology.cariad.cat.utility.json

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode

/** Interface to serialize simple enums with string values. */
interface StringEnum : JSONSerializable {
    /**
     * This string, not the constant name, is what gets written, so renaming a constant keeps its
     * JSON form.
     */
    val value: String

    override fun serialize(): JSONObject =
        JSONObject().encode(value, "value")
}
