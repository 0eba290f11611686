/*
 * Describes a new account for Gson to serialize, mapping each property to the JSON key in its
 * SerializedName. Only username and password are readable from Kotlin. The other fields are
 * private, so they are set through the constructor and surface only through serialization and the
 * generated equals, hashCode, toString and copy.
 */
package qualaza.lamborghini.core.model.network

import com.google.gson.annotations.SerializedName

/**
 * userLengthSystem is serialized under the lengthSystemOfMeasurement key, so its Kotlin name
 * differs from its JSON name; title is the only var.
 */
data class SignUpUserEntity (
    @SerializedName("title")
    private var title: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("surname")
    private val surname: String,
    @SerializedName("phone")
    private val phone: String,
    @SerializedName("email")
    private val email: String,
    @SerializedName("country")
    private val country: String,
    @SerializedName("language")
    private val language: String,
    @SerializedName("appTermsAndConditionsAccepted")
    private val appTermsAndConditionsAccepted: Boolean,
    @SerializedName("appPrivacyPolicyAccepted")
    private val appPrivacyPolicyAccepted: Boolean,
    @SerializedName("profilePrivacy")
    private val profilePrivacy: Boolean,
    @SerializedName("marketingPrivacy")
    private val marketingPrivacy: Boolean,
    @SerializedName("lengthSystemOfMeasurement")
    private val userLengthSystem: String,
    @SerializedName("temperatureSystemOfMeasurement")
    private val temperatureSystemOfMeasurement: String,
    @SerializedName("hobbies")
    private val hobbies: String,
    @SerializedName("sports")
    private val sports: String,
    @SerializedName("entertainment")
    private val entertainment: String
)
