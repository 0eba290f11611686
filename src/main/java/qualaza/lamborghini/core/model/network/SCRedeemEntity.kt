/*
 * Wraps one identifier that Gson writes under the longer key invitationUniqueIdentifier rather
 * than the property name.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class SCRedeemEntity(
    @SerializedName("invitationUniqueIdentifier")
    val invitationUID: String
)
