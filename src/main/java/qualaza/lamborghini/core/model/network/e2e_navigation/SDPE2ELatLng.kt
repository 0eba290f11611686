package qualaza.lamborghini.core.model.network.e2e_navigation

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A point of a route sent to the car (latitude, longitude). */
@Parcelize
data class SDPE2ELatLng(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
) : Parcelable
