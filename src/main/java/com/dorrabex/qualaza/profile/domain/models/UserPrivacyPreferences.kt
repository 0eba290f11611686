/*
 * Holds five consent flags, each null by default when no choice is given.
 */
package com.dorrabex.qualaza.profile.domain.models

data class UserPrivacyPreferences(
    val marketingConsent: Boolean? = null,
    val profilingConsent: Boolean? = null,
    val surveyConsent: Boolean? = null,
    val pictureConsent: Boolean? = null,
    val eventInvitationConsent: Boolean? = null
)
