/*
 * Gson shape of one country's roadside entry; fields may be missing.
 */
package qualaza.lamborghini.core.data.roadside

import com.google.gson.annotations.SerializedName

data class RoadsideDTO(
    @SerializedName("isoCode")
    val isoCode: String?,
    @SerializedName("items")
    val items: List<ItemDTO>?,
)
