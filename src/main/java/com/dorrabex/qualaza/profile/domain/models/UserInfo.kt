package com.dorrabex.qualaza.profile.domain.models

import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import kotlinx.serialization.Serializable

/**
 * The body of the profile's user info update (PUT /unica/my/profile/userinfo): the editable fields
 * of the user, keyed as in UserDTO. Every field defaults to null.
 */
@Serializable
data class UserInfo(
    val username: String? = null,
    val email: String? = null,
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val hasEmailNotificationsEnabled: Boolean? = null,
    val birthDate: String? = null,
    val country: String? = null,
    val language: String? = null,
    val address: UserAddressDTO? = null,
    val pushNotificationsEnabledOnDeviceOS: Boolean? = null,
    val phonePrefix: String? = null,
)

/**
 * Builds the phone number for API payloads:
 * - Strips the prefix, with its leading '+', from the start of the phone number, if present
 * - Ensures the prefix starts with a single leading '+'
 * Returns null if both the prefix and the remaining phone number are empty.
 */
fun buildPhoneForApi(prefix: String?, phone: String?): String? {
    val cleanPrefix = (prefix ?: "").trimStart('+')

    val rawPhone = (phone ?: "").trimStart(*charArrayOf())
    val cleanPhone = rawPhone.removePrefix("+$cleanPrefix")

    return if (cleanPrefix.isEmpty() && cleanPhone.isEmpty()) {
        null
    } else {
        val plusSign = "+"
        val plusPrefix = if (cleanPrefix.startsWith(plusSign)) cleanPrefix else "$plusSign${cleanPrefix}"
        "${plusPrefix}${cleanPhone}"
    }
}
