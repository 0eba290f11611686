/*
 * Describes a named image with its path and last-modified text; only imageId and appSection can be
 * reassigned.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class AppDynamicImage(
    var imageId: Long = 0L,
    @SerializedName("lastModifiedDate")
    val lastModifiedDate: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("path")
    val path: String?,
    var appSection: String?
) {}
