/*
 * Pairs a phone number with a verification code for Gson, which maps phoneNumber to the JSON key
 * phone.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

data class SmsVerificationEntity(
        @SerializedName("phone")
        val phoneNumber: String,
        @SerializedName("verificationCode")
        val verificationCode: String
)
