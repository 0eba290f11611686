/*
 * Carries an appointment request whose eight string fields Gson writes under JSON keys that match
 * their property names.
 */
package qualaza.lamborghini.core.model.network.opportunity

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null and has no default, so callers must supply all eight values,
 * including vin and channel.
 */
data class AppointmentPayloadEntity(
    @SerializedName("businessLine")
    val businessLine: String,
    @SerializedName("notes")
    val notes: String,
    @SerializedName("preferredContactChannel")
    val preferredContactChannel: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("subTypology")
    val subTypology: String,
    @SerializedName("vin")
    val vin: String,
    @SerializedName("channel")
    val channel : String
)
