/*
 * Converts profile DTOs and string lists to and from JSON text so Room can keep each one in a
 * single column. Each from* method encodes with the shared json instance, and each to* method
 * decodes with that same instance, so both directions use identical format settings. A null value
 * passes through as a null column rather than being written as JSON null.
 */
package com.dorrabex.qualaza.profile.data.local

import androidx.room.TypeConverter
import com.dorrabex.qualaza.profile.data.models.UserAboutInfoDTO
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.data.models.UserCommunicationsPreferencesDTO
import com.dorrabex.qualaza.profile.data.models.UserPreferencesDTO
import com.dorrabex.qualaza.profile.data.models.UserPrivacyPreferencesDTO
import com.dorrabex.qualaza.profile.data.models.UserUnitsPreferencesDTO
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class UserTypeConverters {

    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
        // Properties that still hold their declared default are left out of the stored JSON, and
        // decoding fills those defaults back in.
        encodeDefaults = false
        // Null properties are omitted when encoding, and a nullable key that is missing decodes to
        // null, so JSON without that key still loads.
        explicitNulls = false
        // Keys with no matching property are skipped instead of failing the read, so stored JSON
        // may hold fields the DTO does not declare.
        ignoreUnknownKeys = true
    }

    /*
     *  UserAddress
     */

    @TypeConverter
    fun fromUserAddressDTO(userAddress: UserAddressDTO?): String? =
        userAddress?.let {
            json.encodeToString(it)
        }

    @TypeConverter
    fun toUserAddressDTO(address: String?): UserAddressDTO? =
        address?.let {
            // Malformed or mismatched JSON makes decodeFromString throw, and that exception
            // surfaces in the Room read of the row.
            json.decodeFromString<UserAddressDTO>(it)
        }

    /*
     *  UserPreferences
     */

    @TypeConverter
    fun fromUserPreferencesDTO(userPreferences: UserPreferencesDTO?): String? =
        userPreferences?.let {
            json.encodeToString(it)
        }

    @TypeConverter
    fun toUserPreferencesDTO(preferences: String?): UserPreferencesDTO? =
        preferences?.let {
            json.decodeFromString<UserPreferencesDTO>(it)
        }

    @TypeConverter
    fun fromUserUnitsPreferencesDTO(units: UserUnitsPreferencesDTO?): String? =
        units?.let {
            json.encodeToString(it)
        }

    @TypeConverter
    fun toUserUnitsPreferencesDTO(units: String?): UserUnitsPreferencesDTO? =
        units?.let {
            json.decodeFromString<UserUnitsPreferencesDTO>(it)
        }

    @TypeConverter
    fun fromUserPrivacyPreferencesDTO(privacy: UserPrivacyPreferencesDTO?): String? =
        privacy?.let {
            json.encodeToString(it)
        }

    @TypeConverter
    fun toUserPrivacyPreferencesDTO(privacy: String?): UserPrivacyPreferencesDTO? =
        privacy?.let {
            json.decodeFromString<UserPrivacyPreferencesDTO>(it)
        }

    @TypeConverter
    fun fromUserCommunicationsPreferencesDTO(communications: UserCommunicationsPreferencesDTO?): String? =
        communications?.let {
            json.encodeToString(it)
        }

    @TypeConverter
    fun toUserCommunicationsPreferencesDTO(communications: String?): UserCommunicationsPreferencesDTO? =
        communications?.let {
            json.decodeFromString<UserCommunicationsPreferencesDTO>(it)
        }


    /*
     *  List<String>
     */

    @TypeConverter
    fun fromStringList(list: List<String>?): String? =
        list?.let {
            // An empty list is stored as [] and stays distinct from a null column; listOf("a",
            // "b") becomes ["a","b"].
            json.encodeToString(ListSerializer(String.serializer()), it)
        }

    @TypeConverter
    fun toStringList(data: String?): List<String>? =
        data?.let {
            // The nullable serializer lets stored text null decode to a null list instead of
            // throwing.
            json.decodeFromString(ListSerializer(String.serializer()).nullable, it)
        }

    /*
     *  UserAboutInfoDTO
     */


    @TypeConverter
    fun fromUserAboutInfoDTO(about: UserAboutInfoDTO?): String? =
        about?.let {
            json.encodeToString(it)
        }


    @TypeConverter
    fun toUserAboutInfoDTO(about: String?): UserAboutInfoDTO? =
        about?.let {
            // Decoding as the nullable type likewise maps stored text null to a null result.
            json.decodeFromString<UserAboutInfoDTO?>(it)
        }

}
