/*
 * Holds a nullable latitude and longitude pair read from JSON.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class GoogleLocType(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?
)
