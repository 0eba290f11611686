package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

/**
 * Represents the details of th thron image
 *
 * @property metadata -> The list of linked metadata to an image
 * @property tags -> The list of linked tags to an image
 * @property locales -> The list of linked locales (title and descriptions) to an image
 */
data class ThronImageDetailsEntity(
    @SerializedName("imetadata") val metadata: List<ThronImageMetadataEntity> = emptyList(),
    @SerializedName("itags") val tags: List<ThronImageTagEntity> = emptyList(),
    @SerializedName("locales") val locales: List<ThronImageName> = emptyList()
) {

    /**
     * Returns the given type paired with its metadata value, which is `null` if there is no such metadata
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getMetadataFor(metadataType: MetadataType): Pair<MetadataType, String?> {
        // The first metadata whose key equals the type's value is used. The pair is always
        // returned, with a null value when no key matches.
        return Pair(
            metadataType,
            metadata.find { it.key == metadataType.value }?.value
        )
    }
}
