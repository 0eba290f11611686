/*
 * Models a window's open state and opening size, and moves it between JSON, Field values and the
 * data class. instantiate reads stored JSON, create builds an instance from two Field values, and
 * serialize writes back under the keys openStatus and openPosition.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

/**
 * Status of a window.
 *
 * @property openStatus Window status.
 * @property openPosition Value indicating how large the opening is.
 */
data class WindowStatus(
    val openStatus: OpenStatus?,
    val openPosition: Int?
) : JSONSerializable {

    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(openStatus, "openStatus")
            .encodeNonNull(openPosition, "openPosition")
    }

    companion object : JSONInstantiator<WindowStatus> {
        override fun instantiate(jsonObject: JSONObject): WindowStatus = WindowStatus(
            openStatus = jsonObject.anyOrNull("openStatus") {
                // openStatus may arrive as a plain integer or as a nested JSON object. Any other
                // type, or a value that fromInt or deserialize cannot turn into an OpenStatus,
                // raises JSONException instead of yielding null.
                when (it) {
                    is Int -> OpenStatus::class.fromInt(it)
                    is JSONObject -> OpenStatus::class.deserialize(it)
                    else -> throw JSONException("openStatus invalid")
                } ?: throw JSONException("openStatus invalid")
            },
            openPosition = jsonObject.intOrNull("openPosition")
        )

        fun create(
            statusField: Field?,
            positionField: Field?
        ): WindowStatus? {
            val openStatus = statusField?.optionalIntegerValue?.let {
                OpenStatus::class.fromInt(it)
            }

            val openPosition = positionField?.optionalIntegerValue

            // With neither a mapped status nor a position there is nothing to report, so null is
            // returned. For example, a null status field and a null position field give null
            // rather than a WindowStatus with both members empty.
            if (openStatus == null && openPosition == null) {
                return null
            }

            return WindowStatus(
                openStatus = openStatus,
                openPosition = openPosition
            )
        }
    }
}
