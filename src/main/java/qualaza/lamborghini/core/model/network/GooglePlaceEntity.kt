package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * This class is used to represent
 * Google Places API Web.
 * Multiple nested data classes used to denote the hierarchy
 * in the JSON object, so that required fields can be easily mapped.
 */
class GooglePlaceEntity(
    @SerializedName("status") var status: String?,
    @SerializedName("predictions") val predictions: List<GooglePlacePredictions> = emptyList()
)
