/*
 * Holds one brochure's id, language and URL from JSON, plus country and language name that can be
 * set later.
 */
package qualaza.lamborghini.core.model.network

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so a brochure can be put in an Intent or Bundle.
 */
@Parcelize
data class Brochure(

    @SerializedName("id")
    val id: Int,

    @SerializedName("language")
    val language: String? = "",

    @SerializedName("url")
    val url: String,

    var country: String? = "",
    var languageName: String? = ""

): Parcelable
