package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * This data classes is used to set up the body of the
 * image upload API call.
 */
data class ImageUploadEntity(
    @SerializedName("name") private val name: String?,
    @SerializedName("imageType") private val imageType: String?,
    @SerializedName("base64Data") private val base64Data: String?
)
