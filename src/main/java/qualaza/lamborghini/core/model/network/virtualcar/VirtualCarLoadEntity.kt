/*
 * Gson-mapped pair of a user id and a ccCode, both nullable.
 */
package qualaza.lamborghini.core.model.network.virtualcar

import com.google.gson.annotations.SerializedName

data class VirtualCarLoadEntity(
    @SerializedName("userId") var userId: String?,
    @SerializedName("ccCode") var ccCode: String?
)
