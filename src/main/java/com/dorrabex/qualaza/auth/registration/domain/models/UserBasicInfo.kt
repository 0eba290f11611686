/*
 * Holds personal and contact fields, with the phone prefix apart from the number; all fields are
 * nullable, yet strings default to empty.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

data class UserBasicInfo(
    val firstName: String? = "",
    val lastName: String? = "",
    val birthDate: String? = "",
    val address: GeolocationAddress? = null,
    val phonePrefix: String? = "",
    val phone: String? = "",
    val email: String? = ""
)
