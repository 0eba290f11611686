/*
 * Gson-mapped family record bundling consumption and emissions summaries, a disclaimer, a name and
 * per-model emission entries.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that omit models get an empty list rather than null.
 */
data class FamilyModel(
    @SerializedName("consumption")
    val consumption: FamilyConsumption?,
    @SerializedName("emissions")
    val emissions: FamilyEmissions?,
    @SerializedName("familyDisclaimer")
    val familyDisclaimer : String?,
    @SerializedName("familyName")
    val familyName: String?,
    @SerializedName("models")
    val models: List<ModelEmission>? = emptyList()
)
