package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

/**
 * Represents the Thron docs sysmetadata object. If you want to know more about
 * sysmetadata, check the official Thron docs.
 *
 * @property name -> The name of this sysmetadata entry.
 * @property value -> The value of this sysmetadata entry.
 */
data class SysMetadata(
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
)
