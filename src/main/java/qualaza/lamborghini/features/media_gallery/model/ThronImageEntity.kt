/*
 * Gson reads one image record into this, binding each property to its named JSON key.
 */
package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

/**
 * thumbs and details are nested objects.
 */
data class ThronImageEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("contentType")
    val contentType: String? = null,
    @SerializedName("creationDate")
    val creationDate: String? = null,
    @SerializedName("thumbs")
    val thumbs: List<ThronImageUrlEntity> = emptyList(),
    @SerializedName("details")
    val details: ThronImageDetailsEntity
)
