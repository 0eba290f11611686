/*
 * Groups vehicle families with their consumption and emission data and a shared disclaimer, all
 * parsed by Gson.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Families and disclaimer are nullable, so callers must handle null even though the Kotlin
 * defaults are empty values.
 */
data class EmissionsEntity(
    // Defaults to the current time in milliseconds, truncated to Int
    val id: Int = Date().time.toInt(),
    @SerializedName("families")
    val families: List<FamilyModel>? = emptyList(),
    @SerializedName("genericDisclaimer")
    val genericDisclaimer: String? = "",
    @SerializedName("consumption")
    val consumption: FamilyConsumption?,
    @SerializedName("emissions")
    val emissions: FamilyEmissions?,
)
