/*
 * Holds one part of a postal address as Gson maps it from JSON; every field may be null.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class AddressComponent(
    @SerializedName("long_name")
    val longName: String?,
    @SerializedName("short_name")
    val shortName: String?,
    @SerializedName("types")
    val types: List<String>?
)
