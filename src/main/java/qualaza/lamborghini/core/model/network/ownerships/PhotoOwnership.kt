/*
 * Pairs one photo's base64 text with a cover flag; Gson reads the private fields reflectively.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

data class PhotoOwnership(
    @SerializedName("base64Data") private val base64Data: String? = null,
    @SerializedName("isCover") private val isCover: Boolean? = null,
)
