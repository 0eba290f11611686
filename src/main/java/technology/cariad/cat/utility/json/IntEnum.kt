package technology.cariad.cat.utility.json

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode

/** Interface to serialize simple enums with integer values. */
interface IntEnum : JSONSerializable {
    /**
     * Serialized as an object holding this number under the key "value", which is the form the
     * matching KClass.deserialize reads back.
     */
    val value: Int

    override fun serialize(): JSONObject =
        JSONObject().encode(value, "value")
}
