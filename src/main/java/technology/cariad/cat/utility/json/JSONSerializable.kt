package technology.cariad.cat.utility.json

import org.json.JSONObject

/** Interface to indicate that something can be serialized to JSON. */
interface JSONSerializable {
    /**
     * Enums implementing IntEnum or StringEnum get this as an object holding "value".
     */
    fun serialize(): JSONObject
}
