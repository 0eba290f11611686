/*
 * Gson reads one tag into this; id is required, classificationId optional.
 */
package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

data class ThronImageTagEntity (
    @SerializedName("id")
    val id: String,
    @SerializedName("classificationId")
    val classificationId: String? = null
)
