/*
 * Gson-mapped payload of optional sell-to, sold-to-dealer and end-date strings, each defaulting to
 * null.
 */
package qualaza.lamborghini.core.data.ownership

import com.google.gson.annotations.SerializedName

data class RemoveOwnershipEntity(
        @SerializedName("sellTo")
        private val sellTo: String? = null,
        @SerializedName("soldToDealer")
        private val soldToDealer: String? = null,
        @SerializedName("endDate")
        private val ownershipEndDate: String? = null
)
