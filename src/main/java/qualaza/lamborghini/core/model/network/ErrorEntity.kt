/*
 * Models an error response body; Gson can use the no-arg constructor here, so a missing key leaves
 * its field as an empty string.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

class ErrorEntity {
    @SerializedName("errorCode")
    var errorCode: String = ""

    @SerializedName("message")
    var message: String = ""

    @SerializedName("timestamp")
    val timestamp: String = ""

    @SerializedName("status")
    val status: String = ""
}
