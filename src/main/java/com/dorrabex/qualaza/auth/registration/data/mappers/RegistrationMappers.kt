/*
 * Converts registration models between the serializable data-layer DTOs and the domain types.
 * Basic user info is copied field for field in both directions, while suggested usernames only go
 * from DTO to domain and verification requests only from domain to DTO. The full user info pair is
 * the one that reshapes values: the address type and the language are converted on the way out and
 * rebuilt on the way back in. Because the language is rebuilt by parsing, an unrecognised language
 * string does not survive a round trip and becomes English.
 */
package com.dorrabex.qualaza.auth.registration.data.mappers

import com.dorrabex.qualaza.auth.registration.data.models.SuggestedUsernameDto
import com.dorrabex.qualaza.auth.registration.data.models.UserAllInfoDto
import com.dorrabex.qualaza.auth.registration.data.models.UserBasicInfoDto
import com.dorrabex.qualaza.auth.registration.data.models.VerificationCodeRequestDto
import com.dorrabex.qualaza.auth.registration.domain.models.SuggestedUsername
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.auth.registration.domain.models.UserBasicInfo
import com.dorrabex.qualaza.auth.registration.domain.models.VerificationCodeRequest
import com.dorrabex.qualaza.auth.registration.domain.models.toGeolocationAddress
import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.local.toAddressContent

fun UserBasicInfoDto.toUserBasicInfo() = UserBasicInfo(
    firstName = firstName,
    lastName = lastName,
    birthDate = birthDate,
    address = address,
    phonePrefix = phonePrefix,
    phone = phone,
    email = email,
)

fun UserBasicInfo.toUserBasicInfoDto() = UserBasicInfoDto(
    firstName = firstName,
    lastName = lastName,
    birthDate = birthDate,
    address = address,
    phonePrefix = phonePrefix,
    phone = phone,
    email = email,
)

fun SuggestedUsernameDto.toSuggestedUsername() = SuggestedUsername(
    available = available,
    suggestion = suggestion,
)

/**
 * The language is sent as its ISO code in lower case, so an isoCode of "EN" becomes "en". A null
 * address stays null and is not converted.
 */
fun UserAllInfo.toUserAllInfoDto() = UserAllInfoDto(
    firstName = firstName,
    lastName = lastName,
    birthDate = birthDate,
    address = address?.toAddressContent(),
    phone = phone,
    email = email,
    country = country,
    language = language.isoCode.lowercase(),
    username = username,
    password = password,
    marketingConsent = marketingConsent,
    profilingConsent = profilingConsent,
    eventInvitationConsent = eventInvitationConsent,
    surveyConsent = surveyConsent
)

/**
 * If LanguageIsoCode.fromString returns null for the DTO's language string, the domain model gets
 * LanguageIsoCode.EN and the mapping carries on.
 */
fun UserAllInfoDto.toUserAllInfo() = UserAllInfo(
    firstName = firstName,
    lastName = lastName,
    birthDate = birthDate,
    address = address?.toGeolocationAddress(),
    phone = phone,
    email = email,
    country = country,
    language = LanguageIsoCode.fromString(language) ?: LanguageIsoCode.EN,
    username = username,
    password = password,
    marketingConsent = marketingConsent,
    profilingConsent = profilingConsent,
    eventInvitationConsent = eventInvitationConsent,
    surveyConsent = surveyConsent
)

/**
 * The channel object is reduced to its channel property, while lang and contact pass through
 * unchanged.
 */
fun VerificationCodeRequest.toVerificationCodeRequestDto() =
    VerificationCodeRequestDto(
        lang = lang,
        channel = channel.channel,
        contact = contact
    )
