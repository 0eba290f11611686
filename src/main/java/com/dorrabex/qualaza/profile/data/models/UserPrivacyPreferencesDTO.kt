/*
 * Holds a user's consent flags in a serializable value object.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let missing fields decode without error.
 */
@Serializable
data class UserPrivacyPreferencesDTO(
    val marketingConsent: Boolean? = null,
    val profilingConsent: Boolean? = null,
    val surveyConsent: Boolean? = null,
    val pictureConsent: Boolean? = null,
    val eventInvitationConsent: Boolean? = null
)
