/*
 * Holds one place prediction from JSON, plus mutable favourite, distance and coordinate fields.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * The last four fields have no serialized name and default to false, empty or null.
 */
data class GooglePlacePredictions(
    @SerializedName("description") var description: String?,
    @SerializedName("place_id") val place_id: String = "",
    @SerializedName("id") val id: String? = "",
    @SerializedName("types") val types: List<String> = emptyList(),
    @SerializedName("structured_formatting") val structuredFormatting: StructuredFormatting?,
    var isFavourite: Boolean = false,
    var distance: String? = "",
    var googleLocType: GoogleLocType? = null,
    var distanceInMeters: Int? = null
)
