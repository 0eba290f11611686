/*
 * Wraps the location coordinates found under a place's geometry object.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class GooglePlaceGeometry(
    @SerializedName("location") val location: GoogleLocType?
)
