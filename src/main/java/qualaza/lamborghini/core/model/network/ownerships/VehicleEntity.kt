/*
 * Holds one vehicle record as Gson reads it from JSON, with each property bound to its JSON key by
 * @SerializedName. For example, the key "oneoff" fills the property oneff.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Keys missing
 * from the JSON then keep these defaults: empty strings for vin, model, dealerCode,
 * productionYear, modelType and genericModel, false for isForceEnrolmentEnabled, and null
 * elsewhere. Most properties are var; images and the three series flags are val.
 */
data class VehicleEntity(
    @SerializedName("thumbnail")
    var thumbnail: String? = null,
    @SerializedName("dealerCode")
    var dealerCode: String = "",
    @SerializedName("vin")
    var vin: String = "",
    @SerializedName("model")
    var model: String = "",
    @SerializedName("productionYear")
    var productionYear: String = "",
    @SerializedName("vmMarket")
    var vmMarket: String? = null,
    @SerializedName("buildCountry")
    var buildCountry: String? = null,
    @SerializedName("dashboardImage")
    var dashboardImage: String? = null,
    @SerializedName("graphicsModelUrl")
    var graphicsModelUrl: String? = null,
    @SerializedName("modelType")
    var modelType: String = "",
    @SerializedName("genericModel")
    var genericModel: String = "",
    @SerializedName("model3dUrl")
    var model3dUrl: String? = null,
    @SerializedName("connectivityType")
    var connectivityType: String? = null,
    @SerializedName("connectivityRegion")
    var connectivityRegion: String? = null,
    @SerializedName("isForceEnrolmentEnabled")
    var isForceEnrolmentEnabled: Boolean? = false,
    @SerializedName("pilopaImage")
    var pilopaImage: String? = null,
    @SerializedName("enrollmentImageModelType")
    var enrollmentImageModelType: String? = null,
    @SerializedName("enrollmentImageGenericModel")
    var enrollmentImageGenericModel: String? = null,
    @SerializedName("enrollmentImagDefault")
    var enrollmentImagDefault: String? = null,
    @SerializedName("images")
    val images: Map<String, String>? = null,
    @SerializedName("fewoff")
    val fewoff: Boolean? = null,
    @SerializedName("oneoff")
    val oneff: Boolean? = null,
    @SerializedName("specialseries")
    val specialseries: Boolean? = null
)
