/*
 * Carries an email and its verification code, which Gson maps to JSON keys of the same name.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class EmailVerificationEntity(
    @SerializedName("email")
    val email: String,
    @SerializedName("verificationCode")
    val verificationCode: String,
)
