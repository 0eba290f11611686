/*
 * Gson fills this with one metadata entry from the named JSON keys; every field is nullable and
 * defaults to null.
 */
package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

data class ThronImageMetadataEntity(
    @SerializedName("metadataDefinitionId")
    val metadataDefinitionId: String? = null,
    @SerializedName("classificationId")
    val classificationId: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("key")
    val key: String? = null
)
