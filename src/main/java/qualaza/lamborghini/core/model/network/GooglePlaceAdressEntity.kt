/*
 * Wraps the list of formatted address results from JSON.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class GooglePlaceAdressEntity(
    @SerializedName("results") val results: List<FormattedAddress>?
)
