/*
 * Gson-mapped geocoding result with readable address text and an optional list of address
 * components.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class FormattedAddress(
    @SerializedName("formatted_address")
    val formattedAddress: String = "",
    @SerializedName("address_components")
    val addressComponents: List<AddressComponent>?
)
