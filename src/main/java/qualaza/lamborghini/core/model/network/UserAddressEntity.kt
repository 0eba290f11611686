/*
 * Postal address and phone data that Gson maps from JSON keys matching the property names.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * All fields are mutable and nullable with empty-string defaults, so callers must handle both null
 * and empty values.
 */
data class UserAddressEntity(
    @SerializedName("street")
    var street: String? = "",

    @SerializedName("state")
    var state: String? = "",

    @SerializedName("country")
    var country: String? = "",

    @SerializedName("city")
    var city: String? = "",

    @SerializedName("postalCode")
    var postalCode: String? = "",

    @SerializedName("phone")
    var phone: String? = "",

    @SerializedName("nationalPrefix")
    var nationalPrefix: String? = ""
)
