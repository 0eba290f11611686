/*
 * Carries one user's profile, login credentials and four consent flags as a single
 * kotlinx-serializable value; email, address and birthDate may be null.
 */
package com.dorrabex.qualaza.auth.registration.data.models

import com.dorrabex.qualaza.auth.registration.domain.models.AddressContent
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings decoding fails unless every key is
 * present.
 */
@Serializable
data class UserAllInfoDto(
    val email: String?,
    val firstName: String,
    val lastName: String,
    val address: AddressContent?,
    val phone: String,
    val birthDate: String?,
    val country: String,
    val language: String,
    val username: String,
    val password: String,
    val eventInvitationConsent: Boolean,
    val marketingConsent: Boolean,
    val profilingConsent: Boolean,
    val surveyConsent: Boolean
)
