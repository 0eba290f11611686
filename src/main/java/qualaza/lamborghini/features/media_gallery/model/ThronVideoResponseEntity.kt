/*
 * Gson reads a video reply into this: a channel type, a content URL and a list of SysMetadata
 * entries.
 */
package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

data class ThronVideoResponseEntity(
    @SerializedName("channelType")
    val channelType: String? = null,
    @SerializedName("contentUrl")
    val contentUrl: String? = null,
    @SerializedName("sysMetadata")
    val sysMetadata: List<SysMetadata>? = emptyList(),
)
