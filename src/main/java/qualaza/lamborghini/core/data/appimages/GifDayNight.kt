/*
 * Gson model pairing a day value and a night value; imageId has no @SerializedName.
 */
package qualaza.lamborghini.core.data.appimages

import com.google.gson.annotations.SerializedName

data class GifDayNight (
    @SerializedName("day")
    val day: String?,
    @SerializedName("night")
    val night: String?,
    val imageId: String?,
)
