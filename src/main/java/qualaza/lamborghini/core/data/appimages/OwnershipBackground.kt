/*
 * Gson model with a nullable default string and an optional list of background strings.
 */
package qualaza.lamborghini.core.data.appimages

import com.google.gson.annotations.SerializedName

data class OwnershipBackground (
    @SerializedName("default")
    val default: String?,
    @SerializedName("backgrounds")
    val backgrounds: List<String>?,
)
