/*
 * Declares the suspend network calls for the profile area: fetching and deleting the user,
 * onboarding content, clubs and club benefits, profile section updates, app update info and
 * changelogs, device registration and notifications. Each call returns a Result. Most calls fail
 * with DataError.Network, but club benefits, configuration decryption and every read-notification
 * call use the wider DataError. Calls that only change state return Result<Unit, ...>, so the
 * caller learns only success or the error.
 */
package com.dorrabex.qualaza.profile.domain.remote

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

interface UserRemoteDataSource {
    suspend fun fetchUser(): Result<User, DataError.Network>
    suspend fun deleteUser(): Result<Unit, DataError.Network>

    suspend fun getOnboardingContent(): Result<OnboardingContent, DataError.Network>

    suspend fun fetchClubs(): Result<List<Club>, DataError.Network>

    suspend fun updateUserAboutInfo(userAboutInfo: UserAboutInfo): Result<Unit, DataError.Network>
    /**
     * Accepts a nullable UserInfo, unlike UserRepository.updateUserInfo, which requires a non-null
     * one.
     */
    suspend fun updateUserInfo(userInfo: UserInfo?): Result<Unit, DataError.Network>
    suspend fun updateUserUnitsPreferences(unitsPreferences: UserUnitsPreferences): Result<Unit, DataError.Network>
    suspend fun updateUserPrivacyPreferences(privacyPreferences: UserPrivacyPreferences): Result<Unit, DataError.Network>
    suspend fun updateUserCommunicationsPreferences(communicationsPreferences: UserCommunicationsPreferences): Result<Unit, DataError.Network>
    /**
     * The picture is passed as an already encoded String; no byte array or stream type is accepted
     * here.
     */
    suspend fun updateUserPicture(base64Picture: String): Result<Unit, DataError.Network>

    suspend fun getClubBenefits(clubId: String): Result<ClubBenefits, DataError>
    /**
     * The payload may be null here, whereas the UserRepository counterpart requires a non-null
     * EncryptedConfiguration.
     */
    suspend fun getDecrypctVTSConfiguration(payload: EncryptedConfiguration?): Result<DecryptedConfiguration, DataError>


    suspend fun getForceUpdateInfo(): Result<ForceUpdateInfo, DataError.Network>

    /**
     * Only appType has a default, "android"; every filter must be given, with null where it is not
     * wanted. Note that pageSize is a String while pageNumber is an Int.
     */
    suspend fun getAppUpdateChangelogs(
        language: String,
        pageNumber: Int?,
        pageSize: String?,
        lastModifiedDate: Date?,
        skipUnpublished: Boolean?,
        appType: String = "android"
    ): Result<List<Changelog>, DataError.Network>

    //Notifications
    suspend fun registerDeviceForNotifications(deviceId: String, deviceToken: String?): Result<Unit, DataError.Network>
    /**
     * Unregistering takes only the device id, while registering also takes a token that may be
     * null.
     */
    suspend fun unregisterDeviceForNotifications(deviceId: String): Result<Unit, DataError.Network>
    /**
     * The caller passes the page and pageSize each time, so paging position is tracked above this
     * interface.
     */
    suspend fun getAllNotifications(page: Int, pageSize: Int): Result<Notifications, DataError.Network>
    suspend fun readNotification(notificationId: String): Result<Unit, DataError>

    suspend fun getVehiclesNotifications(page: Int, pageSize: Int): Result<VehiclesNotifications, DataError.Network>
    /**
     * Marks notifications read for one vehicle by VIN, while readVehiclesNotifications takes no
     * VIN and so is not limited to one vehicle.
     */
    suspend fun readVehicleNotifications(vin: String): Result<Unit, DataError>
    suspend fun readVehiclesNotifications(): Result<Unit, DataError>

    /**
     * Experiences notifications use the general Notifications type, while vehicle notifications
     * have their own VehiclesNotifications type.
     */
    suspend fun getExperiencesNotifications(page: Int, pageSize: Int): Result<Notifications, DataError.Network>
    suspend fun readExperiencesNotifications(): Result<Unit, DataError>

    suspend fun readAllNotifications(): Result<Unit, DataError>


}
