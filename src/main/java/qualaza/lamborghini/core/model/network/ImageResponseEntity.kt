/*
 * Holds an image URL from JSON, null when the key is absent.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class ImageResponseEntity(
    @SerializedName("imageUrl") var imageUrl: String? = null
)
