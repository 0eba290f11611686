/*
 * Gson model with two nullable maps from string keys, one to GifDayNight pairs and one to
 * OwnershipBackground entries that may be null.
 */
package qualaza.lamborghini.core.data.appimages

import com.google.gson.annotations.SerializedName

data class OwnershipBackgroundsGifs (
    @SerializedName("available_backgrounds")
    val availableBackgrounds: Map<String, GifDayNight>?,
    @SerializedName("backgrounds_map")
    val backgroundsMap: Map<String, OwnershipBackground?>?,
)
