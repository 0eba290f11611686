/*
 * Gson request body carrying one required customised name, set only through the constructor.
 */
package qualaza.lamborghini.core.model.network.ownerships

import com.google.gson.annotations.SerializedName

data class OwnershipCustomNameEntity(
    @SerializedName("customisedName")
    private val customisedName : String
)
