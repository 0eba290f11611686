/*
 * Gson-mapped place lookup response holding a status, a single result and a result list, all
 * nullable.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class GoogleLatLngPlaceEntity(
    @SerializedName("status")
    val status: String?,
    @SerializedName("result")
    val result:GoogleLatLngPlaceEntityResult?,
    @SerializedName("results")
    val results:List<GoogleLatLngPlaceEntityResult>?
)
