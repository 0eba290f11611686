/*
 * Holds one status-report field and converts its loosely typed value when asked. The optional
 * getters accept a Number or a String and return null for anything else. The throwing getters wrap
 * them and raise ValueMissing when conversion fails. The JSON constructor reads value, textId,
 * unit and the tsTssReceivedUtc string.
 */
package technology.cariad.cat.mbb.status

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.stringOrNull

/**
 * A structured value in a status report.
 */
data class Field(
    val id: StatusReportKey,
    val value: Any? = null,
    val textId: String? = null,
    val sentDateString: String? = null,
    val unit: String? = null
) {

    /**
     * Numbers are formatted with toString, so 5 gives "5"; any value that is neither a Number nor
     * a String gives null.
     */
    val optionalStringValue: String?
        get() = when (value) {
            is Number -> value.toString()
            is String -> value
            else -> null
        }

    /**
     * Numbers are truncated by toInt, so 3.9 gives 3, while the String "3.9" fails toIntOrNull and
     * gives null.
     */
    val optionalIntegerValue: Int?
        get() = when (value) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }

    @get:Throws(StatusReportError.ValueMissing::class)
    val integerValue: Int
        get() {
            return optionalIntegerValue
                ?: throw StatusReportError.ValueMissing("Value for $id is not an Integer")
        }

    val optionalDoubleValue: Double?
        get() {
            return when (value) {
                is Number -> value.toDouble()
                is String -> value.toDoubleOrNull()
                else -> null
            }
        }

    @get:Throws(StatusReportError.ValueMissing::class)
    val doubleValue: Double
        get() {
            return optionalDoubleValue
                ?: throw StatusReportError.ValueMissing("Value for $id is not a Double")
        }

    @Throws(JSONException::class)
    constructor(id: StatusReportKey, jsonObject: JSONObject) : this(
        id = id,
        value = jsonObject.anyOrNull("value") { it },
        textId = jsonObject.stringOrNull("textId"),
        sentDateString = jsonObject.stringOrNull("tsTssReceivedUtc"),
        unit = jsonObject.stringOrNull("unit")
    )
}
