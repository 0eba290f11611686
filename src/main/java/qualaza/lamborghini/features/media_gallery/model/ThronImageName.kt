/*
 * Pairs a name with the locale it is given in, read by Gson.
 */
package qualaza.lamborghini.features.media_gallery.model

import com.google.gson.annotations.SerializedName

data class ThronImageName(
    @SerializedName("locale")
    val locale: String,
    @SerializedName("name")
    val name: String
)
