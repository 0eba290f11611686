/*
 * Gson maps this single field to and from the JSON key "accessToken".
 */
package qualaza.lamborghini.core.domain.entities.access_token

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("accessToken")
    var accessToken: String
)
