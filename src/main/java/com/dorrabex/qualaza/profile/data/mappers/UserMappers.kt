/*
 * Converts user profile and club data between remote DTOs, local database entities and domain
 * models. Most functions copy fields one to one. Nested address, about and preference objects go
 * through their own mappers, and a null nested object stays null instead of being built with
 * defaults. Values are only rewritten for unit preferences, where a MeasurementSystem enum becomes
 * text on the way out and is parsed back on the way in, and for club benefits, where several CMS
 * lists are merged into one list of home page sections. A user entity stores its nested parts in
 * DTO form, so the entity mappers reuse the DTO converters.
 */
package com.dorrabex.qualaza.profile.data.mappers

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection
import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import com.dorrabex.qualaza.profile.data.local.ClubEntity
import com.dorrabex.qualaza.profile.data.local.UserEntity
import com.dorrabex.qualaza.profile.data.models.ClubBenefitsDTO
import com.dorrabex.qualaza.profile.data.models.ClubBenefitsTagDTO
import com.dorrabex.qualaza.profile.data.models.ClubDTO
import com.dorrabex.qualaza.profile.data.models.UserAboutInfoDTO
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.data.models.UserCommunicationsPreferencesDTO
import com.dorrabex.qualaza.profile.data.models.UserDTO
import com.dorrabex.qualaza.profile.data.models.UserPreferencesDTO
import com.dorrabex.qualaza.profile.data.models.UserPrivacyPreferencesDTO
import com.dorrabex.qualaza.profile.data.models.UserUnitsPreferencesDTO
import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.ClubBenefits
import com.dorrabex.qualaza.profile.domain.models.ClubBenefitsTag
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.models.UserAboutInfo
import com.dorrabex.qualaza.profile.domain.models.UserAddress
import com.dorrabex.qualaza.profile.domain.models.UserCommunicationsPreferences
import com.dorrabex.qualaza.profile.domain.models.UserPreferences
import com.dorrabex.qualaza.profile.domain.models.UserPrivacyPreferences
import com.dorrabex.qualaza.profile.domain.models.UserUnitsPreferences

/**
 * Temperature text written when the unit is INTERNATIONAL; the reading mapper compares against a
 * literal "C" with case ignored rather than this constant, so changing this value alone would stop
 * it from mapping back to INTERNATIONAL.
 */
const val temperatureMetricSystem = "C"
const val temperatureImperialSystem = "F"
/**
 * Length text written to the DTO. On read, only whether the lowercased value contains metric is
 * checked, so "Metric System" returns INTERNATIONAL and "Imperial System" or any other text
 * returns IMPERIAL.
 */
const val lengthMetricSystem = "Metric System"
const val lengthImperialSystem = "Imperial System"
/**
 * Matched as a substring of the lowercased length text, e.g. "Metric System" becomes "metric
 * system", which contains it.
 */
const val metric = "metric"
const val phone = "phone"
const val email = "email"
const val app = "app"

/**
 * The first 23 arguments are positional, so they must follow the User constructor's parameter
 * order exactly; two neighbouring fields of the same type could swap without a compile error. The
 * remaining arguments are named. Address, about and preferences are converted only when present.
 */
fun UserDTO.toUser() = User(
    marketplaceToken,
    birthDate,
    birthCity,
    email,
    firstName,
    lastName,
    title,
    username,
    profilePictureUrl,
    address?.toUserAddress(),
    about?.toUserAboutInfo(),
    preferences?.toUserPreferences(),
    phone,
    phonePrefix,
    country,
    language,
    contactId,
    profileCompletion,
    unavailableAppSections,
    userType,
    unavailableContactUsSections,
    mbbUserId,
    profilePhotoUploadPolicyAccepted,
    appUserId = appUserId,
    portalUserId = portalUserId,
    isTestUser = isTestUser,
    customerType = customerType,
    availableAppCaring = availableAppCaring,
    emailVerified = emailVerified,
    phoneVerified = phoneVerified,
    registeredSince = registeredSince,
    pushNotificationsEnabledOnDeviceOS = pushNotificationsEnabledOnDeviceOS
)

/**
 * Field-by-field copy; toUserAddressDTO below is its inverse, so a new address field needs both.
 */
fun UserAddressDTO.toUserAddress() = UserAddress(
    street = street,
    state = state,
    country = country,
    city = city,
    postalCode = postalCode
)

/**
 * Field-by-field copy, inverted by toUserAboutInfoDTO.
 */
fun UserAboutInfoDTO.toUserAboutInfo() = UserAboutInfo(
    hobbies = hobbies,
    sports = sports,
    industry = industry,
    occupation = occupation,
    occupationNotes = occupationNotes
)

fun UserAddress.toUserAddressDTO() = UserAddressDTO(
    street = street,
    state = state,
    country = country,
    city = city,
    postalCode = postalCode
)

fun UserAboutInfo.toUserAboutInfoDTO() = UserAboutInfoDTO(
    hobbies = hobbies,
    sports = sports,
    industry = industry,
    occupation = occupation,
    occupationNotes = occupationNotes
)

/**
 * Seven communication preferences copied by name in both directions; this function and the next
 * must stay in step.
 */
fun UserCommunicationsPreferences.toUserCommunicationsPreferencesDTO() = UserCommunicationsPreferencesDTO(
    vehicleUpdatesPreference = vehicleUpdatesPreference,
    connectedServicesPreference = connectedServicesPreference,
    maintenancePreference = maintenancePreference,
    newsAndEventsPreference = newsAndEventsPreference,
    customerCarePreference = customerCarePreference,
    profilePreference = profilePreference,
    otherPreference = otherPreference
)

fun UserCommunicationsPreferencesDTO.toUserCommunicationsPreferences() = UserCommunicationsPreferences(
    vehicleUpdatesPreference = vehicleUpdatesPreference,
    connectedServicesPreference = connectedServicesPreference,
    maintenancePreference = maintenancePreference,
    newsAndEventsPreference = newsAndEventsPreference,
    customerCarePreference = customerCarePreference,
    profilePreference = profilePreference,
    otherPreference = otherPreference
)

/**
 * Consent flags copied unchanged; the next function is the exact inverse.
 */
fun UserPrivacyPreferences.toUserPrivacyPreferencesDTO() = UserPrivacyPreferencesDTO(
    marketingConsent = marketingConsent,
    profilingConsent = profilingConsent,
    surveyConsent = surveyConsent,
    pictureConsent = pictureConsent,
    eventInvitationConsent = eventInvitationConsent
)

fun UserPrivacyPreferencesDTO.toUserPrivacyPreferences() = UserPrivacyPreferences(
    marketingConsent = marketingConsent,
    profilingConsent = profilingConsent,
    surveyConsent = surveyConsent,
    pictureConsent = pictureConsent,
    eventInvitationConsent = eventInvitationConsent
)

/**
 * Any value other than INTERNATIONAL produces the imperial text, e.g. IMPERIAL for both fields
 * gives "Imperial System" and "F".
 */
fun UserUnitsPreferences.toUserUnitsPreferencesDTO() = UserUnitsPreferencesDTO(
    lengthSystemOfMeasurement = if (lengthSystemOfMeasurement == MeasurementSystem.INTERNATIONAL) lengthMetricSystem else lengthImperialSystem,
    temperatureSystemOfMeasurement = if (temperatureSystemOfMeasurement == MeasurementSystem.INTERNATIONAL) temperatureMetricSystem else temperatureImperialSystem
)

/**
 * Parsing is lenient. Length is INTERNATIONAL when the lowercased text contains metric, and
 * temperature is INTERNATIONAL when it equals C ignoring case, so "c" works but "Celsius" gives
 * IMPERIAL. Missing or unrecognised text falls back to IMPERIAL. Text written by
 * toUserUnitsPreferencesDTO maps back to the same enums.
 */
fun UserUnitsPreferencesDTO.toUserUnitsPreferences() = UserUnitsPreferences(
    lengthSystemOfMeasurement = if (lengthSystemOfMeasurement?.lowercase()?.contains(metric) == true) MeasurementSystem.INTERNATIONAL else MeasurementSystem.IMPERIAL,
    temperatureSystemOfMeasurement = if (temperatureSystemOfMeasurement.equals(other = "C", ignoreCase = true)) MeasurementSystem.INTERNATIONAL else MeasurementSystem.IMPERIAL
)

/**
 * Each preference section is converted only when non-null, so an absent section is sent as null,
 * not as an empty object.
 */
fun UserPreferences.toUserPreferencesDTO() = UserPreferencesDTO(
    units = units?.toUserUnitsPreferencesDTO(),
    privacy = privacy?.toUserPrivacyPreferencesDTO(),
    communications = communications?.toUserCommunicationsPreferencesDTO()
)

/**
 * A null section in the DTO stays null in the domain model, so callers must handle missing units,
 * privacy or communications.
 */
fun UserPreferencesDTO.toUserPreferences() = UserPreferences(
    units = units?.toUserUnitsPreferences(),
    privacy = privacy?.toUserPrivacyPreferences(),
    communications = communications?.toUserCommunicationsPreferences()
)

/**
 * The positional arguments use the same order as in UserDTO.toUser. Because the entity keeps
 * address, about and preferences in DTO form, the DTO converters are applied here.
 */
fun UserEntity.toUser() = User(
    marketplaceToken,
    birthDate,
    birthCity,
    email,
    firstName,
    lastName,
    title,
    username,
    profilePictureUrl,
    address?.toUserAddress(),
    about?.toUserAboutInfo(),
    preferences?.toUserPreferences(),
    phone,
    phonePrefix,
    country,
    language,
    contactId,
    profileCompletion,
    unavailableAppSections,
    userType,
    unavailableContactUsSections,
    mbbUserId,
    profilePhotoUploadPolicyAccepted,
    appUserId = appUserId,
    portalUserId = portalUserId,
    isTestUser = isTestUser,
    customerType = customerType,
    availableAppCaring = availableAppCaring,
    emailVerified = emailVerified,
    phoneVerified = phoneVerified,
    registeredSince = registeredSince,
    pushNotificationsEnabledOnDeviceOS = pushNotificationsEnabledOnDeviceOS
)

// The entity's own key is left to its default value
fun User.toUserEntity() = UserEntity(
    marketplaceToken = marketplaceToken,
    birthDate = birthDate,
    birthCity = birthCity,
    email = email,
    firstName = firstName,
    lastName = lastName,
    title = title,
    username = username,
    profilePictureUrl = profilePictureUrl,
    address = address?.toUserAddressDTO(),
    about = about?.toUserAboutInfoDTO(),
    preferences = preferences?.toUserPreferencesDTO(),
    phone = phone,
    phonePrefix = phonePrefix,
    country = country,
    language = language,
    contactId = contactId,
    profileCompletion = profileCompletion,
    unavailableAppSections = unavailableAppSections,
    userType = userType,
    unavailableContactUsSections = unavailableContactUsSections,
    mbbUserId = mbbUserId,
    profilePhotoUploadPolicyAccepted = profilePhotoUploadPolicyAccepted,
    appUserId = appUserId,
    portalUserId = portalUserId,
    isTestUser = isTestUser,
    customerType = customerType,
    availableAppCaring = availableAppCaring,
    emailVerified = emailVerified,
    phoneVerified = phoneVerified,
    registeredSince = registeredSince,
    pushNotificationsEnabledOnDeviceOS = pushNotificationsEnabledOnDeviceOS
)

// Club
fun Club.toClubDTO() = ClubDTO(
    id = id,
    name = name,
    cardMember = cardMember,
    memberSince = memberSince,
    president = president,
    cardImg = cardImg
)

/**
 * Plain copy of the six club fields from the remote model.
 */
fun ClubDTO.toClub() = Club(
    id = id,
    name = name,
    cardMember = cardMember,
    memberSince = memberSince,
    president = president,
    cardImg = cardImg
)

/**
 * Reads a stored club; toClubEntity is its inverse, so a field added to Club needs both.
 */
fun ClubEntity.toClub() = Club(
    id = id,
    name = name,
    cardMember = cardMember,
    memberSince = memberSince,
    president = president,
    cardImg = cardImg
)

/**
 * Copies the id as well, so the stored row keeps the same identity as the domain club.
 */
fun Club.toClubEntity() = ClubEntity(
    id = id,
    name = name,
    cardMember = cardMember,
    memberSince = memberSince,
    president = president,
    cardImg = cardImg
)

/**
 * Tags stay null when the DTO has none. The four CMS lists are always merged in a fixed order:
 * special events, personalized discounts, then the two benefit lists. A null list adds nothing, so
 * cmsItems is empty, never null, when all four are missing. Each entry goes through the home page
 * section mapper, e.g. two special events and one discount give three sections in that order.
 */
fun ClubBenefitsDTO.toClubBenefits() = ClubBenefits(
    id = id,
    club = club,
    title = title,
    subtitle = subtitle,
    description = description,
    image = image,
    tags = tags?.map { it.toClubBenefitsTag() },
    cmsItems = listOf(
        specialEvents ?: emptyList(),
        personalizedDiscounts ?: emptyList(),
        poloStoricoBenefits ?: emptyList(),
        originalSparePartsBenefits ?: emptyList(),
    ).flatten().map { it.toDomainSection() }
)

/**
 * Applied to each tag by toClubBenefits; key and default text are copied unchanged.
 */
fun ClubBenefitsTagDTO.toClubBenefitsTag() = ClubBenefitsTag(
    key = key,
    defaultText = defaultText
)
