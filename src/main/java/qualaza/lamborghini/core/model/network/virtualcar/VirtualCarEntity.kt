/*
 * Gson-mapped record of one saved car configuration, holding its codes, owner and slot,
 * per-language texts, display data and two yes/no flags.
 */
package qualaza.lamborghini.core.model.network.virtualcar

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys through SerializedName, so the key configName fills name; carEmission and
 * carConsumption carry no annotation, map by their own names and are var, so they can be set after
 * parsing.
 */
data class VirtualCarEntity(
    @SerializedName("originalCcCode") val originalCcCode: String,
    @SerializedName("ccCode") val ccCode: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("slotId") val slotId: String?,
    @SerializedName("texts") val texts: VirtualCarTextsEntity?,
    @SerializedName("prCodes") val prCodes: String?,
    @SerializedName("configName") val name: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("year") val year: String?,
    @SerializedName("lastModifiedDate") val lastModifiedDate: String?,
    @SerializedName("canSendToDealer") val canSendToDealer: Boolean,
    @SerializedName("isAdPersonam") val isAdPersonam: Boolean,
    @SerializedName("zlBoltModelName") val zlBoltModelName: String?,
    @SerializedName("genericModel") val genericModel: String?,
    @SerializedName("modelType") val modelType: String?,
    var carEmission: String?,
    var carConsumption: String?
)
