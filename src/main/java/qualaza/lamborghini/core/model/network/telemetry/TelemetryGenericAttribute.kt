/*
 * Holds one telemetry key/value attribute with its unit and description, all nullable strings that
 * Gson maps from JSON.
 */
package qualaza.lamborghini.core.model.network.telemetry

import com.google.gson.annotations.SerializedName

data class TelemetryGenericAttribute(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("unit")
    val unit: String?,
    @SerializedName("description")
    val description: String?
)
