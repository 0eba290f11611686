package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * This data classes is used to represent
 * place_id to lat and lng conversion response from
 * Google Places API Web.
 * Multiple nested data classes used to denote the hierarchy
 * in the JSON object, so that required fields can be easily mapped.
 */
data class GoogleLatLngPlaceEntityResult(
    @SerializedName("address_components") val addressComponents: List<AddressComponent>?,
    @SerializedName("geometry") val geometry: GooglePlaceGeometry?,
    @SerializedName("formatted_address") val formattedAddress: String?,
    @SerializedName("place_id") val placeId: String?
)
