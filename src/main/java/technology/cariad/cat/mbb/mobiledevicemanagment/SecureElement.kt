/*
 * Models a secure element as an id with a SecureElementType and converts it to and from JSON. The
 * companion's instantiate reads "id" as a string. It accepts "type" either as a string matched
 * against the SecureElementType values or as a nested JSON object that is deserialized, and throws
 * JSONException for anything else. serialize and toJsonBody differ only in how they write the
 * type.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

public data class SecureElement(
    val id: String,
    val type: SecureElementType
) : JSONSerializable {
    public companion object : JSONInstantiator<SecureElement> {
        override fun instantiate(jsonObject: JSONObject): SecureElement {
            val id = jsonObject.string("id")
            // For example, "type": "unknownType" (no matching value) and "type": 5 (neither string
            // nor object) both throw JSONException("type invalid").
            val secureElementType: SecureElementType = jsonObject.any<SecureElementType>(
                "type"
            ) { value ->
                when (value) {
                    is String -> {
                        SecureElementType::class.fromString(value)
                            ?: throw JSONException("type invalid")
                    }

                    is JSONObject -> SecureElementType::class.deserialize(value)
                    else -> throw JSONException("type invalid")
                }
            }

            return SecureElement(
                id = id,
                type = secureElementType
            )
        }
    }

    /**
     * Passes the type itself to encode, so its JSON form depends on how encode writes a
     * SecureElementType.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encode(id, "id")
            .encode(type, "type")

    /**
     * Writes the type as its plain value string, the same form that instantiate accepts in its
     * String branch.
     */
    fun toJsonBody(): JSONObject =
        JSONObject()
            .encode(id, "id")
            .encode(type.value, "type")
}
