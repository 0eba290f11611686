/*
 * Gathers all registration fields in one immutable value; its defaults let callers build it partly
 * and fill it in through copy.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress

/**
 * Only email, address and birthDate may be null; language defaults to EN and every consent flag to
 * false.
 */
data class UserAllInfo(
    val email: String? = null,
    val firstName: String = "",
    val lastName: String = "",
    val address: GeolocationAddress? = null,
    val phone: String = "",
    val birthDate: String? = null,
    val country: String = "",
    val language: LanguageIsoCode = LanguageIsoCode.EN,
    val username: String = "",
    val password: String = "",
    val marketingConsent: Boolean = false,
    val profilingConsent: Boolean = false,
    val eventInvitationConsent: Boolean = false,
    val surveyConsent: Boolean = false
)
