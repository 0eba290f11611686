/*
 * Holds task data as a Base64 string with an optional secure element id. The byte-array
 * constructor encodes without line wraps, and getDecodedTaskData reverses that. jsonBody passes
 * the id with the keys secureElement and id, next to taskData.
 */
package technology.cariad.cat.mbb.mobilekey

import android.util.Base64
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import java.io.Serializable

data class TaskData (

    val secureElementId: String? = null,
    val taskData: String

) : Serializable {

    constructor(secureElementId: String, rawTaskDataBytes: ByteArray) : this(
        secureElementId = secureElementId,
        taskData = Base64.encode(rawTaskDataBytes, Base64.NO_WRAP).toString(Charsets.UTF_8)
    )

    fun getDecodedTaskData(): ByteArray {
        return Base64.decode(taskData.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
    }

    internal val jsonBody: JSONObject
        get() {
            return JSONObject()
                .encode(secureElementId, "secureElement", "id")
                .encode(taskData, "taskData")
        }
}
