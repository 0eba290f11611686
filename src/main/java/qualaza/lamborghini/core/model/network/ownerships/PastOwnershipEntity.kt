/*
 * Models one past vehicle ownership as Gson reads or writes it, binding each property to the JSON
 * key in its SerializedName annotation.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults such as empty strings and emptyList apply only when callers omit those
 * arguments; ownershipId, endDate, startDate, orderNumber and vehicleVin have no default and must
 * always be passed. Only vehicleVin and licensePlate are var, so those two can change after
 * construction, and the dates stay raw strings.
 */
data class PastOwnershipEntity(
    @SerializedName("ownershipId") val ownershipId: String?,
    @SerializedName("canHaveTelemetry") val canHaveTelemetry: Boolean = false,
    @SerializedName("connectivityRegion") val connectivityRegion: String? = "",
    @SerializedName("connectivityType") val connectivityType: String? = "",
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("vehicleGenericModel") val vehicleGenericModel: String? = "",
    @SerializedName("vehicleModel") val vehicleModel: String? = "",
    @SerializedName("vehicleModelType") val vehicleModelType: String? = "",
    @SerializedName("vehicleModelYear") val vehicleModelYear: String? = "",
    @SerializedName("vehicleName") val vehicleName: String? = "",
    @SerializedName("vehicleThumbnail") val vehicleThumbnail: String? = "",
    @SerializedName("vehicleVin") var vehicleVin: String,
    @SerializedName("orderNumber") val orderNumber: String?,
    @SerializedName("images") val images: Map<String, String>? = null,
    @SerializedName("gallery") val gallery: List<String> = emptyList(),
    @SerializedName("licensePlate") var licensePlate: String? = null,
    @SerializedName("vehicleFewoff") val vehicleFewoff: Boolean? = null,
    @SerializedName("vehicleOneoff") val vehicleOneoff: Boolean? = null,
    @SerializedName("vehicleSpecialSeries") val vehicleSpecialSeries: Boolean? = null,
)
