/*
 * Gson shape of one country; country and isoCode are declared non-null, while prefix and
 * translated names are optional.
 */
package qualaza.lamborghini.core.data.localdata

import com.google.gson.annotations.SerializedName

data class CountryDTO(
    @SerializedName("country") val country: String,
    @SerializedName("isoCode") val isoCode: String,
    @SerializedName("prefix") val prefix: String?,
    @SerializedName("translated_name") val translatedName: Map<String, String>?,
)
