/*
 * Holds one language's name, headline and advertising text, each nullable, keyed for Gson.
 */
package qualaza.lamborghini.core.model.network.virtualcar

import com.google.gson.annotations.SerializedName

data class VirtualCarLangNodeEntity(
    @SerializedName("name") var name: String?,
    @SerializedName("headline") var headline: String?,
    @SerializedName("advertisingText") var advertisingText: String?
)
