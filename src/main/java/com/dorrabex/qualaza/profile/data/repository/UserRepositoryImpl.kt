/*
 * Keeps the user profile and clubs cached locally while sending most other profile, notification,
 * changelog and setup calls straight to the remote data source. A fetch writes the remote result
 * into the local store, and readers observe that store as flows, so screens see new data once a
 * fetch has written it. The class also holds state: a locale taken from the last fetched user, and
 * three notification paginators whose page position lasts across calls until they are reset. Push
 * registration combines the device's Android ID with a Firebase Messaging token before calling the
 * remote source.
 */
package com.dorrabex.qualaza.profile.data.repository

import android.content.Context
import android.provider.Settings

import com.google.firebase.messaging.FirebaseMessaging
import com.dorrabex.qualaza.core.data.networking.pagination.PageNumberPaginator
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.data.models.Changelog
import com.dorrabex.qualaza.profile.data.models.ForceUpdateInfo
import com.dorrabex.qualaza.profile.data.models.OnboardingContent
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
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
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.vts.domain.models.DecryptedConfiguration
import com.dorrabex.qualaza.vts.domain.models.EncryptedConfiguration

import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class UserRepositoryImpl(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val context: Context
) : UserRepository {

    /**
     * Null means no user language is known. It is filled by fetchUserData or setCurrentLocale and
     * emptied by clearUserData.
     */
    private var currentLocale: String? = null

    /**
     * A value set here lasts only until the next successful fetchUserData or clearUserData
     * replaces it.
     */
    override fun setCurrentLocale(locale: String) {
        currentLocale = locale
    }

    /**
     * The user's language once fetched, else the device language.
     */
    override fun getCurrentLocale(): String = currentLocale ?: Locale.getDefault().language

    /**
     * Null emissions from the cache, such as when no user is stored, are dropped, so collectors
     * only receive actual users.
     */
    override fun getUserData(): Flow<User> = userLocalDataSource.getCachedUser().filterNotNull()

    /**
     * Unlike getUserData, this passes nulls on, so callers can react to the absence of a cached
     * user.
     */
    override fun getUserDataOrNull(): Flow<User?> = userLocalDataSource.getCachedUser()

    /**
     * On remote success the cached user is replaced in two steps, clear and then upsert, and the
     * remote user is returned. An error at any step is returned as is.
     */
    override suspend fun fetchUserData(): Result<User, DataError> {
        return when (val result = userRemoteDataSource.fetchUser()) {
            is Result.Success -> {
                // The locale is updated before any local write, so it changes even if caching then
                // fails.
                currentLocale = result.data.language
                // Clearing first means the stored user entity is replaced wholesale. If the clear
                // fails, the upsert is skipped and the earlier cached row stays.
                val clearResult = userLocalDataSource.clearUserEntity()
                if (clearResult is Result.Error) return Result.Error(clearResult.error)

                when (val upsertResult = userLocalDataSource.upsertUserLocally(result.data)) {
                    is Result.Success -> Result.Success(result.data)
                    is Result.Error -> Result.Error(upsertResult.error)
                }
            }
            is Result.Error -> Result.Error(result.error)
        }
    }

    /**
     * The locale is reset even when the local clear fails, so getCurrentLocale falls back to the
     * device language either way.
     */
    override suspend fun clearUserData(): Result<Unit, DataError.Local> {
        currentLocale = null

        return userLocalDataSource.clearUserEntity()
    }

    /**
     * Only the remote account is deleted here. The local cache and locale are left as they are.
     */
    override suspend fun deleteUser(): Result<Unit, DataError> {
        return userRemoteDataSource.deleteUser()
    }

    override suspend fun updateUserInfo(userInfo: UserInfo): Result<Unit, DataError> {
        return userRemoteDataSource.updateUserInfo(userInfo)
    }

    override suspend fun updateUserAboutInfo(userAboutInfo: UserAboutInfo): Result<Unit, DataError> {
        return userRemoteDataSource.updateUserAboutInfo(userAboutInfo)
    }

    override suspend fun updateUserPicture(base64Picture: String): Result<Unit, DataError> {
        return userRemoteDataSource.updateUserPicture(base64Picture)
    }

    override suspend fun updateUserPrivacyPreferences(privacyPreferences: UserPrivacyPreferences): Result<Unit, DataError> {
        return userRemoteDataSource.updateUserPrivacyPreferences(privacyPreferences)
    }

    override suspend fun updateUserCommunicationsPreferences(communicationsPreferences: UserCommunicationsPreferences): Result<Unit, DataError> {
        return userRemoteDataSource.updateUserCommunicationsPreferences(
            communicationsPreferences
        )
    }

    override suspend fun updateUserUnitsPreferences(unitsPreferences: UserUnitsPreferences): Result<Unit, DataError> {
        return userRemoteDataSource.updateUserUnitsPreferences(unitsPreferences)
    }

    override suspend fun fetchClubs(): Result<List<Club>, DataError> {
        // Fetch clubs from remote data source
        return when (val result = userRemoteDataSource.fetchClubs()) {
            is Result.Success -> {
                // Clear existing clubs and cache newly fetched clubs
                val clearResult = userLocalDataSource.clearClubs()
                // When the clear fails, the freshly fetched clubs are neither cached nor returned,
                // although the remote call succeeded.
                if (clearResult is Result.Error) return Result.Error(clearResult.error)
                when (val upsertResult = userLocalDataSource.upsertClubsLocally(result.data)) {
                    is Result.Success -> Result.Success(result.data)
                    is Result.Error -> Result.Error(upsertResult.error)
                }
            }

            is Result.Error -> {
                Result.Error(result.error)
            }
        }
    }

    /**
     * The flow reflects what fetchClubs writes and what deleteClubs removes.
     */
    override suspend fun getClubs(): Flow<List<Club>> {
        return userLocalDataSource.getCachedClubs()
    }

    /**
     * Local only. Remote clubs are unaffected.
     */
    override suspend fun deleteClubs(): Result<Unit, DataError.Local> {
        return userLocalDataSource.clearClubs()
    }

    override suspend fun getClubBenefits(clubId: String): Result<ClubBenefits, DataError> {
        return userRemoteDataSource.getClubBenefits(clubId)
    }

    /**
     * Each loadMoreItems call requests the paginator's next page at 20 entries per page. The item
     * count of every page is handed to the paginator through responseCount. Page position lives in
     * this instance and survives across calls.
     */
    val allNotificationsPaginator = PageNumberPaginator<Notifications, DataError.Network>(
        onLoadMore = { page ->
            userRemoteDataSource.getAllNotifications(page = page, pageSize = 20)
        },
        responseCount = { result ->
            result.items.count()
        }
    )

    /**
     * A null from loadMoreItems becomes a success holding an empty Notifications(), so callers
     * always get a Result.
     */
    override suspend fun getAllNotifications(): Result<Notifications, DataError.Network> {
        return allNotificationsPaginator.loadMoreItems() ?: Result.Success(Notifications())
    }

    /**
     * Pages are counted by their vehicles list rather than by items.
     */
    val vehiclesNotificationsPaginator = PageNumberPaginator<VehiclesNotifications, DataError.Network>(
        onLoadMore = { page ->
            userRemoteDataSource.getVehiclesNotifications(page = page, pageSize = 20)
        },
        responseCount = { result ->
            result.vehicles.count()
        }
    )
    /**
     * Null from the paginator maps to an empty VehiclesNotifications() success.
     */
    override suspend fun getVehiclesNotifications(): Result<VehiclesNotifications, DataError.Network> {
        return vehiclesNotificationsPaginator.loadMoreItems() ?: Result.Success(VehiclesNotifications())
    }

    /**
     * Same shape as the all-notifications paginator, using the experiences endpoint.
     */
    val experiencesNotificationsPaginator = PageNumberPaginator<Notifications, DataError.Network>(
        onLoadMore = { page ->
            userRemoteDataSource.getExperiencesNotifications(page = page, pageSize = 20)
        },
        responseCount = { result ->
            result.items.count()
        }
    )
    /**
     * Null from the paginator maps to an empty Notifications() success.
     */
    override suspend fun getExperiencesNotifications(): Result<Notifications, DataError.Network> {
        return experiencesNotificationsPaginator.loadMoreItems() ?: Result.Success(Notifications())
    }

    /**
     * All three paginators are reset together, so the next get call on each starts over from the
     * paginator's initial page.
     */
    override fun resetNotificationsPaginators() {
        allNotificationsPaginator.reset()
        vehiclesNotificationsPaginator.reset()
        experiencesNotificationsPaginator.reset()
    }

    /**
     * The read-state calls below go only to the remote source and do not touch any paginator's
     * held position.
     */
    override suspend fun readNotification(notificationId: String): Result<Unit, DataError> {
        return userRemoteDataSource.readNotification(notificationId)
    }

    override suspend fun readAllNotifications(): Result<Unit, DataError> {
        return userRemoteDataSource.readAllNotifications()
    }

    override suspend fun readVehiclesNotifications(): Result<Unit, DataError> {
        return userRemoteDataSource.readVehiclesNotifications()
    }

    override suspend fun readExperiencesNotifications(): Result<Unit, DataError> {
        return userRemoteDataSource.readExperiencesNotifications()
    }

    override suspend fun readVehicleNotifications(vin: String): Result<Unit, DataError> {
        return userRemoteDataSource.readVehicleNotifications(vin)
    }

    /**
     * Bridges the Firebase Task callback into a suspend call through CompletableDeferred. A failed
     * task or a null token both complete with null instead of throwing.
     */
    private suspend fun getNotificationToken(): String? {
        val done = CompletableDeferred<String?>()
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                done.complete(null)
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
            if (token != null) {
                done.complete(token)
            } else {
                done.complete(null)
            }
        }

        // Suspends until the listener above has completed the deferred.
        return done.await()
    }

    /**
     * The token may be null when getNotificationToken fails, and it is passed to the remote source
     * as null.
     */
    override suspend fun registerDeviceForNotifications(): Result<Unit, DataError.Network> {
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val token = getNotificationToken()

        return userRemoteDataSource.registerDeviceForNotifications(deviceId, token)
    }

    /**
     * Unregistering sends only the Android ID. No Firebase token is requested.
     */
    override suspend fun unregisterDeviceForNotifications(): Result<Unit, DataError.Network> {
        val deviceId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        return userRemoteDataSource.unregisterDeviceForNotifications(deviceId)
    }

    /**
     * Every argument is forwarded unchanged, nulls included.
     */
    override suspend fun getAppUpdateChangelogs(
        language: String,
        pageNumber: Int?,
        pageSize: String?,
        lastModifiedDate: Date?,
        skipUnpublished: Boolean?,
        appType: String
    ): Result<List<Changelog>, DataError.Network> {
        return userRemoteDataSource.getAppUpdateChangelogs(
            language,
            pageNumber,
            pageSize,
            lastModifiedDate,
            skipUnpublished,
            appType
        )
    }

    /**
     * Pass-through to the remote source. No local caching is involved.
     */
    override suspend fun getDecrypctVTSConfiguration(payload: EncryptedConfiguration): Result<DecryptedConfiguration, DataError> {
        return userRemoteDataSource.getDecrypctVTSConfiguration(payload)
    }

    /**
     * Fetches the full changelog list with no paging or filters, then keeps the first entry whose
     * androidVersion equals appVersion exactly. For example, with entries "2.1.0" and "2.0.0" and
     * appVersion "2.0.0", the second entry is returned. When nothing matches, the result is
     * Success(null), not an error.
     */
    override suspend fun getAppUpdateChangelogForAppVersion(
        language: String,
        appVersion: String,
        appType: String
    ): Result<Changelog?, DataError.Network> {
        return when (val result = userRemoteDataSource.getAppUpdateChangelogs(
            language = language,
            pageNumber = null,
            pageSize = null,
            lastModifiedDate = null,
            skipUnpublished = null,
            appType = appType
        )) {
            is Result.Success -> {
                val changelog = result.data.firstOrNull { it.androidVersion == appVersion }

                Result.Success(changelog)
            }

            is Result.Error -> {
                Result.Error(result.error)
            }
        }
    }

    /**
     * Pass-through. The result is not cached.
     */
    override suspend fun getForceUpdateInfo(): Result<ForceUpdateInfo, DataError.Network> {
        return userRemoteDataSource.getForceUpdateInfo()
    }

    /**
     * Pass-through. The result is not cached.
     */
    override suspend fun getOnboardingContent(): Result<OnboardingContent, DataError.Network> {
        return userRemoteDataSource.getOnboardingContent()
    }
}
