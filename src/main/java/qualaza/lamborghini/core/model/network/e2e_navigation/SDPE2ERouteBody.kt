package qualaza.lamborghini.core.model.network.e2e_navigation

import com.google.gson.annotations.SerializedName

/**
 * Represents the data required to define a route in the navigation system.
 */
data class SDPE2ERouteBody (
    @SerializedName("startPoint")
    val startPoint: SDPE2ELatLng? = null,
    @SerializedName("endPoint")
    val endPoint: SDPE2ELatLng,
    @SerializedName("waypoints")
    val waypoints: List<SDPE2ELatLng>? = null,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("destinationAddress")
    val destinationAddress: String? = null,
    @SerializedName("name")
    val name: String? = null
)
