/*
 * Gson shape of one roadside contact entry; either field may be missing.
 */
package qualaza.lamborghini.core.data.roadside

import com.google.gson.annotations.SerializedName

data class ItemDTO(
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
)
