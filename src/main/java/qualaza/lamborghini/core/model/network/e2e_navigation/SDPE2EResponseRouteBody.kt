package qualaza.lamborghini.core.model.network.e2e_navigation

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Represents a route with details like start, end points, waypoints, and tags.
 */
@Parcelize
data class SDPE2EResponseRouteBody (
    @SerializedName("id")
    val id: String,
    @SerializedName("startPoint")
    val startPoint: SDPE2ELatLng,
    @SerializedName("endPoint")
    val endPoint: SDPE2ELatLng,
    @SerializedName("waypoints")
    val waypoints: List<SDPE2ELatLng>? = null,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("sharedTime")
    val sharedTime: String? = null,
    @SerializedName("destinationAddress")
    val destinationAddress: String? = null,
    @SerializedName("name")
    val name: String? = null,
) : Parcelable
