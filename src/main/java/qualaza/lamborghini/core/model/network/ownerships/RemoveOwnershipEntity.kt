/*
 * Describes how an ownership ended; Gson writes private ownershipEndDate under the key endDate,
 * and omits null fields by default.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

data class RemoveOwnershipEntity(
    @SerializedName("sellTo") private val sellTo: String? = null,
    @SerializedName("soldToDealer") private val soldToDealer: String? = null,
    @SerializedName("endDate") private val ownershipEndDate: String? = null,
)
