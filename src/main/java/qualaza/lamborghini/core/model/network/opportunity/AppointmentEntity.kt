/*
 * Describes one appointment record mapped to JSON with Gson. Each @SerializedName key matches its
 * property name, so renaming a property in Kotlin keeps the same JSON key.
 */
package qualaza.lamborghini.core.model.network.opportunity

import com.google.gson.annotations.SerializedName

/**
 * Every field except opportunityId is nullable. opportunityId is non-null and defaults to an empty
 * string when a Kotlin caller omits it.
 */
data class AppointmentEntity(
    @SerializedName("address") val address: String?,
    @SerializedName("appointmentDate") val appointmentDate: String?,
    @SerializedName("closedByLiass") val closedByLiass: Boolean?,
    @SerializedName("dealer") val dealer: String?,
    @SerializedName("img") val img: String?,
    @SerializedName("itemName") val itemName: String?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("opportunityId") val opportunityId: String = "",
    @SerializedName("preferredContactChannel") val preferredContactChannel: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("subTypology") val subTypology: String?,
    @SerializedName("vin") val vin: String?
)
