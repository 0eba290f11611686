/*
 * Holds one user's profile as an immutable value, combining flat fields with nested address, about
 * and preferences objects from the DTO models. Every property has a default, so an instance can be
 * built from whichever fields are at hand.
 */
package com.dorrabex.qualaza.profile.data.local

import com.dorrabex.qualaza.profile.data.models.UserAboutInfoDTO
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.data.models.UserPreferencesDTO

/**
 * Only id and contactId are non-nullable. availableAppCaring is nullable but starts as false, so
 * only an explicit null marks it unset. copy() replaces single fields and keeps the rest, and
 * equality compares every property, the nested DTOs included.
 */
data class UserEntity(
    val id: Int = 0,
    val marketplaceToken: String? = null,
    val birthDate: String? = null,
    val birthCity: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val title: String? = null,
    val username: String? = null,
    val profilePictureUrl: String? = null,
    val address: UserAddressDTO? = null,
    val about: UserAboutInfoDTO? = null,
    val preferences: UserPreferencesDTO? = null,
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
