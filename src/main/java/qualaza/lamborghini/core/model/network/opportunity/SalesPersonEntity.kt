/*
 * Holds a salesperson's user id and name, both mutable and defaulting to empty strings.
 */
package qualaza.lamborghini.core.model.network.opportunity

import com.google.gson.annotations.SerializedName

data class SalesPersonEntity(
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("name")
    var name: String = ""
)
