/*
 * Groups a named list of image records; the response's data holds these.
 */
package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

data class ThronImagesClusterEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("images")
    val images: List<ThronImageEntity>
)
