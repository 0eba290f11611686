/*
 * Holds a user's sign-up details as a Gson-mapped JSON object, with each property bound to its key
 * by SerializedName.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so instances can be built with no arguments. Only title and
 * language are mutable, and userType defaults to null instead of an empty value.
 */
data class SignUpUserInfoEntity(
        @SerializedName("title")
        var title: String? = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("surname")
        val surname: String = "",
        @SerializedName("phone")
        val phone: String = "",
        @SerializedName("phonePrefix")
        val phonePrefix: String = "",
        @SerializedName("email")
        val email: String = "",
        @SerializedName("language")
        var language: String = "",
        @SerializedName("userType")
        val userType: List<String>? = null,
        @SerializedName("fromFirstName")
        val fromFirstName : String = "",
        @SerializedName("fromLastName")
        val fromLastName : String = ""

)
