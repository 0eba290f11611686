/*
 * Declares the profile repository, which mirrors UserRemoteDataSource with most errors widened to
 * DataError. User data is read in two ways: as a Flow from getUserData or getUserDataOrNull, or as
 * a one-off Result from fetchUserData. deleteClubs and clearUserData can fail only with
 * DataError.Local. The notification getters and device registration take no paging or device
 * arguments, so that state is kept by the implementation. Locale is set and read through a plain,
 * non-suspending pair of calls.
 */
package com.dorrabex.qualaza.profile.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.data.models.Changelog
import com.dorrabex.qualaza.profile.data.models.ForceUpdateInfo
import com.dorrabex.qualaza.profile.data.models.OnboardingContent
import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.ClubBenefits
import com.dorrabex.qualaza.profile.domain.models.Notifications
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.models.UserAboutInfo
import com.dorrabex.qualaza.profile.domain.models.UserCommunicationsPreferences
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.UserPrivacyPreferences
import com.dorrabex.qualaza.profile.domain.models.UserUnitsPreferences
import com.dorrabex.qualaza.profile.domain.models.VehiclesNotifications
import com.dorrabex.qualaza.vts.domain.models.DecryptedConfiguration
import com.dorrabex.qualaza.vts.domain.models.EncryptedConfiguration

import java.util.Date

import kotlinx.coroutines.flow.Flow

interface UserRepository {
    /**
     * Typed to emit only non-null users; getUserDataOrNull below may emit null when no user is
     * available.
     */
    fun getUserData(): Flow<User>
    fun getUserDataOrNull(): Flow<User?>
    /**
     * This call suspends even though it returns a Flow, so obtaining the Flow already requires a
     * coroutine.
     */
    suspend fun getClubs(): Flow<List<Club>>

    suspend fun fetchUserData(): Result<User, DataError>
    suspend fun fetchClubs(): Result<List<Club>, DataError>
    suspend fun deleteUser(): Result<Unit, DataError>
    /**
     * Both of these calls fail only with local errors, so no network failure is part of their
     * contract.
     */
    suspend fun deleteClubs(): Result<Unit, DataError.Local>
    suspend fun clearUserData(): Result<Unit, DataError.Local>

    suspend fun getOnboardingContent(): Result<OnboardingContent, DataError.Network>


    suspend fun updateUserAboutInfo(userAboutInfo: UserAboutInfo): Result<Unit, DataError>
    /**
     * Requires a non-null UserInfo, even though the data source accepts null.
     */
    suspend fun updateUserInfo(userInfo: UserInfo): Result<Unit, DataError>
    suspend fun updateUserUnitsPreferences(unitsPreferences: UserUnitsPreferences): Result<Unit, DataError>
    suspend fun updateUserPrivacyPreferences(privacyPreferences: UserPrivacyPreferences): Result<Unit, DataError>
    suspend fun updateUserCommunicationsPreferences(communicationsPreferences: UserCommunicationsPreferences): Result<Unit, DataError>
    suspend fun updateUserPicture(base64Picture: String): Result<Unit, DataError>

    suspend fun getClubBenefits(clubId: String): Result<ClubBenefits, DataError>
    /**
     * The payload must be non-null here, although the data source's version accepts null.
     */
    suspend fun getDecrypctVTSConfiguration(payload: EncryptedConfiguration): Result<DecryptedConfiguration, DataError>

    suspend fun getForceUpdateInfo(): Result<ForceUpdateInfo, DataError.Network>

    /**
     * Here pageSize, lastModifiedDate and skipUnpublished gain defaults (null, null, true).
     * pageNumber, though nullable, has none. For example, getAppUpdateChangelogs("en", null) is
     * sent with pageSize null, skipUnpublished true and appType "android".
     */
    suspend fun getAppUpdateChangelogs(
        language: String,
        pageNumber: Int?,
        pageSize: String? = null,
        lastModifiedDate: Date? = null,
        skipUnpublished: Boolean? = true,
        appType: String = "android"
    ): Result<List<Changelog>, DataError.Network>

    /**
     * A successful Result may hold null, so callers must treat "no changelog for this version"
     * separately from an error.
     */
    suspend fun getAppUpdateChangelogForAppVersion(
            language: String,
            appVersion: String,
            appType: String = "android"
    ): Result<Changelog?, DataError.Network>

    /**
     * Takes no device id or token, unlike the data source's version, so these are not supplied by
     * the caller.
     */
    suspend fun registerDeviceForNotifications(): Result<Unit, DataError>
    suspend fun unregisterDeviceForNotifications(): Result<Unit, DataError>

    //NOTIFICATIONS
    suspend fun getAllNotifications(): Result<Notifications, DataError>
    suspend fun readNotification(notificationId: String): Result<Unit, DataError>

    /**
     * Unlike the data source's versions, these getters take no page or pageSize. The page returned
     * therefore depends on state held by the implementation, which resetNotificationsPaginators
     * resets.
     */
    suspend fun getVehiclesNotifications(): Result<VehiclesNotifications, DataError>
    suspend fun readVehicleNotifications(vin: String): Result<Unit, DataError>
    suspend fun readVehiclesNotifications(): Result<Unit, DataError>

    suspend fun getExperiencesNotifications(): Result<Notifications, DataError>
    suspend fun readExperiencesNotifications(): Result<Unit, DataError>

    suspend fun readAllNotifications(): Result<Unit, DataError>

    fun resetNotificationsPaginators()

    /**
     * The locale is a plain String, and the pair does not suspend.
     */
    fun setCurrentLocale(locale: String)

    fun getCurrentLocale(): String
}
