/*
 * Holds an email, prefix and phone, each nullable and defaulting to null, so callers can set only
 * the fields they have.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class RecoverPasswordMail(
    @SerializedName("email")
    var email: String? = null,

    @SerializedName("prefix")
    var prefix: String? = null,


    @SerializedName("phone")
    var phone: String? = null,
)
