/*
 * Top-level reply Gson reads: data lists image clusters, and nextPageTokens defaults to empty.
 */
package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

data class ThronResponseEntity(
    @SerializedName("data")
    val data: List<ThronImagesClusterEntity>,
    @SerializedName("nextPageTokens")
    val nextPageTokens: List<String> = emptyList()
)
