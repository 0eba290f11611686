/*
 * Wraps a single nullable url string, mapped by Gson from url.
 */
package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

data class ThronImageUrlEntity(
    @SerializedName("url")
    val url: String? = null
)
