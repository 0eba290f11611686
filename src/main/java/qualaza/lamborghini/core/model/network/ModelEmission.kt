package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/** One model of an emissions family: its id and disclaimer, and the emission and consumption messages and labels shown for it. */
data class ModelEmission(
    @SerializedName("emissionsId")
    val emissionsId: String?,
    @SerializedName("disclaimer")
    val disclaimer: String?,
    @SerializedName("modelType")
    val modelType: String?,
    @SerializedName("emission")
    val emission: Emission?,
    @SerializedName("consumption")
    val consumption: Consumption?
) {
    data class Emission(
        @SerializedName("message")
        val emissionMessage: String?,
        @SerializedName("label")
        val label: String? = null
    )

    data class Consumption(
        @SerializedName("message")
        val consumptionMessage: String?,
        @SerializedName("label")
        val consumptionLabel: String? = null
    )
}
