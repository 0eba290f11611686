/*
 * Holds one user's profile details as an immutable value whose constructor gives every property a
 * default, so a User can be built from any subset of fields and later changed through the
 * generated copy function.
 */
package com.dorrabex.qualaza.profile.domain.models

/**
 * Equality, hashing and copy cover every constructor property listed here. Most properties default
 * to null. contactId is non-nullable with its own default. availableAppCaring is nullable but
 * defaults to false.
 */
data class User(
    val marketplaceToken: String? = null,
    val birthDate: String? = null,
    val birthCity: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val title: String? = null,
    val username: String? = null,
    val profilePictureUrl: String? = null,
    val address: UserAddress? = null,
    val about: UserAboutInfo? = null,
    val preferences: UserPreferences? = null,
    val phone: String? = null,
    val phonePrefix: String? = null,
    val country: String? = null,
    val language: String? = null,
    val contactId: String = "",
    val profileCompletion: Double? = null,
    val unavailableAppSections: List<String>? = null,
    val userType: List<String>? = null,
    val unavailableContactUsSections: List<String>? = null,
    val mbbUserId: String? = null,
    val profilePhotoUploadPolicyAccepted: Boolean? = null,
    val appUserId: String? = null,
    val portalUserId: String? = null,
    val isTestUser: Boolean? = null,
    val customerType: String? = null,
    val availableAppCaring: Boolean? = false,
    val emailVerified: Boolean? = null,
    val phoneVerified: Boolean? = null,
    val registeredSince: String? = null,
    val pushNotificationsEnabledOnDeviceOS: Boolean? = null
)
