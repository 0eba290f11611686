/*
 * Holds one warning as an id with an optional value and text ID, and converts it to and from JSON
 * or builds it from a Field. serialize and instantiate use the same three keys, so what one writes
 * the other can read back.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class Warning(
    /**
     * Warning ID.
     */
    val id: String,

    /**
     * String indicating the warning.
     */
    val value: String?,

    /**
     * Text ID describing the warning.
     */
    val textId: String?

) : JSONSerializable {

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(id, "id")
            .encodeNonNull(value, "value")
            .encodeNonNull(textId, "textId")
    }

    companion object : JSONInstantiator<Warning> {
        /**
         * The id key is read with string and the other two keys with stringOrNull, so only id is
         * treated as required.
         */
        override fun instantiate(jsonObject: JSONObject) = Warning(
            id = jsonObject.string("id"),
            value = jsonObject.stringOrNull("value"),
            textId = jsonObject.stringOrNull("textId")
        )

        /**
         * Returns null when no field is given. Otherwise id comes from the field's id.value, and
         * value is turned into text with toString.
         */
        internal fun create(
            warningField: Field?
        ): Warning? = warningField?.let { nonNullWarning ->
            return Warning(
                id = nonNullWarning.id.value,
                value = nonNullWarning.value?.toString(),
                textId = nonNullWarning.textId
            )
        }
    }
}
