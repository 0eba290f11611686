/*
 * Repository for the signed-in user. It joins the user REST service, the local user and picklist
 * tables, shared preferences and the access-token store. getCurrentUser merges a stream read from
 * the database with a one-off server download; the download writes the user back through
 * saveCurrentUser, and flowFromDB reads that stored row. Updates build a change payload with
 * UserMapper.mapFrom against the stored entity, so a user must already be stored before
 * updateCurrentUser or updateUserNotificationPreferences runs. Sign-up and verification calls
 * create six-digit codes on the device, return them to the caller and log registration steps
 * through SplunkUtils, using an MD5 of the email as the correlation id.
 */
package qualaza.lamborghini.core.data.user

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.core.db.CoreDatabase
import qualaza.lamborghini.core.db.PicklistDao
import qualaza.lamborghini.core.db.UserDao
import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserPreferences
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.model.network.EmailVerificationEntity
import qualaza.lamborghini.core.model.network.ErrorEntity
import qualaza.lamborghini.core.model.network.ForceUpdateEntity
import qualaza.lamborghini.core.model.network.ImageResponseEntity
import qualaza.lamborghini.core.model.network.ImageUploadEntity
import qualaza.lamborghini.core.model.network.PicklistModelEntity
import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity
import qualaza.lamborghini.core.model.network.SetNewPasswordEntity
import qualaza.lamborghini.core.model.network.SignUpUserEntity
import qualaza.lamborghini.core.model.network.SignUpUserInfoEntity
import qualaza.lamborghini.core.model.network.SmsVerificationEntity
import qualaza.lamborghini.core.model.network.UserEntity
import qualaza.lamborghini.core.networking.getErrorFromResponse
import qualaza.lamborghini.core.networking.services.UserServices
import qualaza.lamborghini.core.utils.Exceptions
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.getAppLanguage
import qualaza.lamborghini.core.utils.md5
import java.security.SecureRandom
import javax.inject.Inject
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import timber.log.Timber

/**
 * Its value matches the literal key that getPreferences and saveUserPreferences use.
 */
const val USER_PREFERENCE = "USER_PREFERENCE"

class UserRepositoryImpl @Inject constructor(
    private val userDao: UserDao,
    private val picklistDao: PicklistDao,
    private val userApiServices: UserServices,
    private val coreDatabase: CoreDatabase,
    internal val userMapper: UserMapper,
    private val accessTokenRepository: AccessTokenRepository,
    private val sharedPreferencesStorage: SharedPreferencesStorage
) : UserRepository {

    /**
     * Wraps SecureRandom as a Kotlin Random so the ranged nextInt(from, until) can be used for
     * verification codes.
     */
    private val secureRandom = SecureRandom().asKotlinRandom()

    /**
     * Emits a Success each time the DAO flow delivers a stored user, and skips null emissions, so
     * nothing is emitted until a user has been saved. The catch comes after flowOn, so it also
     * sees exceptions thrown on the IO dispatcher; it turns them into one Failed emission, after
     * which the flow ends.
     */
    private val flowFromDB: Flow<Result<User>> =
        flow<Result<User>> {
            userDao.getCurrentUser().collect {
                it?.let { user ->
                    emit(Result.Success(userMapper.mapTo(user)))
                }
            }
        }
        .flowOn(Dispatchers.IO)
        .catch {
            Timber.e("getCurrentUser() flowFromDB error : ${it.message}")
            emit(Result.Failed(it))
        }

    /**
     * Never emits. It runs downloadUserData only for its side effect of storing the user, and it
     * ignores the Result. Errors are logged and swallowed, so a failed download ends this branch
     * without reaching the collector.
     */
    private val flowFromAPI: Flow<Result<User>> =
        //Download data from server
        flow<Result<User>> {
            downloadUserData()
        }
        .flowOn(Dispatchers.IO)
        .catch { exception ->
            Timber.e("flowFromAPI() error : ${exception.message}")
        }

    /**
     * Runs both flows at the same time. Collectors get only the database results, including the
     * user saved by the download that runs alongside.
     */
    override fun getCurrentUser(): Flow<Result<User>> {
        return merge(flowFromDB, flowFromAPI)
    }

    /**
     * A single read with no server call. Returns null when no user row is stored.
     */
    override suspend fun getUser(): User? {
        return userDao.getUser()?.let { userMapper.mapTo(it) }
    }

    /**
     * Saves the preferences from the mapped User first, so getPreferences has a value once a user
     * is stored. It then deletes the stored user and inserts the new one.
     */
    private suspend fun saveCurrentUser(userEntity: UserEntity) {
        saveUserPreferences(userMapper.mapTo(userEntity).preferences)
        userDao.deleteUser()
        userDao.insertUser(userEntity)
    }

    /**
     * There are three outcomes. A success with a body stores the user and returns it. HTTP 403
     * gives SessionExpiredException. Any other case, including a success with an empty body, gives
     * NoUserFoundException.
     */
    override suspend fun downloadUserData(): Result<User> {
        val response = userApiServices.getCurrentUserInformation()
        return when {
            response.isSuccessful && response.body() != null -> {
                val currentUser = response.body()
                // A null email is hashed as an empty string, so a value is always written under
                // this key.
                sharedPreferencesStorage.putString("MD5_MAIL", (currentUser?.email ?: "").md5())
                sharedPreferencesStorage.putBoolean("IS_TEST_USER", currentUser?.isTestUser)
                sharedPreferencesStorage.putString("CUSTOMER_TYPE", currentUser?.customerType)
                saveCurrentUser(response.body()!!)
                Result.Success(userMapper.mapTo(response.body()!!))
            }
            // Only 403 is treated as an expired session; 401 and the other errors fall through to
            // "no user found".
            response.code() == 403 -> {
                Exceptions.SessionExpiredException().let {
                    Timber.e("userApiServices response error")
                    Result.Failed(it)
                }
            }
            else -> {
                Exceptions.NoUserFoundException().let {
                    Timber.e("userApiServices response error")
                    Result.Failed(it)
                }
            }
        }
    }

    /**
     * Throws if no preferences have been stored yet, i.e. before the first successful download or
     * save.
     */
    override fun getPreferences(): UserPreferences {
        return sharedPreferencesStorage.getObject("USER_PREFERENCE", UserPreferences::class.java)!!
    }

    private fun saveUserPreferences(userPreferences: UserPreferences) {
        sharedPreferencesStorage.putObject("USER_PREFERENCE", userPreferences)
    }

    /**
     * Needs a stored user row, and throws otherwise. On success it replaces the access token with
     * the one returned, then downloads the user again so the local copy matches the server, and
     * returns the token. The result of that download is ignored.
     */
    override suspend fun updateCurrentUser(user: User): Result<AccessToken> {
        val localCurrentUser = userDao.getUser()
        val localUserEntity = userMapper.mapFrom(user, localCurrentUser!!)
        val response = userApiServices.updateCurrentUserInformation(localUserEntity)
        return when {
            response.isSuccessful && response.body() != null -> {
                accessTokenRepository.clearAccessToken()
                accessTokenRepository.saveAccessToken(response.body()!!)
                downloadUserData()
                Result.Success(response.body()!!)
            }
            else -> {
                // The server's errorCode becomes the Throwable message. A missing or unreadable
                // error body falls back to "auth_generic".
                try {
                    val type = object : TypeToken<ErrorEntity>() {}.type
                    val errorResponse: ErrorEntity? = Gson()
                        .fromJson(response.errorBody()?.charStream(), type)
                    errorResponse?.let {
                        Result.Failed(Throwable(it.errorCode))
                    } ?: Result.Failed(Throwable("auth_generic"))
                } catch (e: Exception) {
                    Result.Failed(Throwable("auth_generic"))
                }
            }
        }
    }

    /**
     * The database is cleared only after the logout call returns. If that call throws, local data
     * stays in place.
     */
    override suspend fun logout() {
        userApiServices.logout()
        coreDatabase.clearDatabase()
    }

    /**
     * Only the HTTP status is checked; the response body is not read.
     */
    override suspend fun deleteAccount(): Result<Boolean> {
        val response = userApiServices.deleteCurrentUser()
        return when {
            response.isSuccessful -> Result.Success(true)
            else -> Result.Failed(Exception())
        }
    }

    /**
     * Adds "+" only when the prefix has none, so "39" becomes "+39". The number is joined with a
     * space, e.g. "+39 3331234567". The code is drawn from 100000 up to 899998, because the upper
     * bound of nextInt is exclusive, and it is returned so the caller can check what the user
     * types.
     */
    override suspend fun sendSMSVerificationCode(
        prefix: String,
        phoneNumber: String,
        languageIsoCode: String
    ): Result<String> {
        val fullPrefix = if (!prefix.contains("+")) "+" + prefix
        else prefix
        val verificationCode = secureRandom.nextInt(100000, 899999).toString()
        val smsVerificationEntity =
            SmsVerificationEntity("$fullPrefix $phoneNumber", verificationCode)
        val response = userApiServices.sendSMSVerificationCode(languageIsoCode, smsVerificationEntity)
        return when {
            response.isSuccessful -> Result.Success(verificationCode)
            else -> Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
        }
    }

    /**
     * Builds the code the same way as the SMS path and returns it on success, for the caller to
     * compare.
     */
    override suspend fun sendEmailVerificationCode(
        email: String,
        languageIsoCode: String
    ): Result<String> {
        val verificationCode = secureRandom.nextInt(100000, 899999).toString()
        val emailVerification = EmailVerificationEntity(email, verificationCode)
        val response = userApiServices.sendEmailVerificationCode(languageIsoCode, emailVerification)
        return when {
            response.isSuccessful -> Result.Success(verificationCode)
            else -> Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
        }
    }

    /**
     * The header value is "mail:invitationCode". Response time is the gap between the raw
     * response's received and sent timestamps in milliseconds, and it is logged on both branches.
     */
    override suspend fun signUpWithInvitationCode(
        mail: String,
        invitationCode: String
    ): Result<SignUpUserInfoEntity> {
        val xAuthHeader = "$mail:$invitationCode"
        val response = userApiServices.getUserInformationWithInvitationCode(xAuthHeader)
        return when {
            response.isSuccessful && response.body() != null -> {

                SplunkUtils.logEvent(
                    process = "Registration",
                    correlationId = mail.md5(),
                    eventID = "app_insert_invitation_code",
                    result = "OK",
                    responseTime = response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                )
                Result.Success(response.body()!!)
            }
            else -> {
                SplunkUtils.logEvent(
                    process = "Registration",
                    correlationId = mail.md5(),
                    eventID = "app_get_profile_data",
                    parameters = hashMapOf(
                        "FailedReason" to response.code().toString(),
                        "FailDetails" to response.getErrorFromResponse().message
                    ),
                    result = "KO",
                    responseTime = response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                )
                Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
            }
        }
    }

    /**
     * Unlike sendSMSVerificationCode, the prefix and number are joined with no space, e.g.
     * "+393331234567". That same string is logged as Data on both branches.
     */
    override suspend fun sendSignUpSMSVerificationCode(
        mail: String,
        invitationCode: String,
        prefix: String,
        phoneNumber: String,
        languageIsoCode: String
    ): Result<String> {
        val fullPrefix = if (!prefix.contains("+")) "+" + prefix
        else prefix

        val verificationCode = secureRandom.nextInt(100000, 899999).toString()
        val smsVerificationEntity =
            SmsVerificationEntity("$fullPrefix$phoneNumber", verificationCode)
        val xAuthHeader = "$mail:$invitationCode"
        val response = userApiServices.sendSignUpVerificationCode(xAuthHeader,languageIsoCode, smsVerificationEntity)
        return when {
            response.isSuccessful -> {
                SplunkUtils.logEvent(
                    process = "Registration",
                    eventID = "app_insert_phone_number",
                    correlationId = mail.md5(),
                    parameters = hashMapOf(
                        "Data" to "$fullPrefix$phoneNumber"
                    ),
                    result = "OK",
                    responseTime = response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                )
                Result.Success(verificationCode)
            }
            else -> {
                SplunkUtils.logEvent(
                    process = "Registration",
                    correlationId = mail.md5(),
                    eventID = "app_verify_phone_number_1",
                    parameters = hashMapOf(
                        "FailedReason" to response.code().toString(),
                        "Data" to "$fullPrefix$phoneNumber",
                        "FailDetails" to response.getErrorFromResponse().message
                    ),
                    result = "KO",
                    responseTime = response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                )
                Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
            }
        }
    }

    /**
     * Same code and prefix handling as sendSignUpSMSVerificationCode, but without the mail and
     * invitation header and without logging.
     */
    override suspend fun sendSignUpSMSVerificationCodeInvitation(
        prefix: String,
        phoneNumber: String,
        languageIsoCode: String
        ): Result<String> {
            val fullPrefix = if (!prefix.contains("+")) "+" + prefix
            else prefix

            val verificationCode = secureRandom.nextInt(100000, 899999).toString()
            val smsVerificationEntity =
                SmsVerificationEntity("$fullPrefix$phoneNumber", verificationCode)
            val response = userApiServices.sendSMSVerificationCodeInvitation(languageIsoCode, smsVerificationEntity)
            return when {
                response.isSuccessful -> Result.Success(verificationCode)
                else -> Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
            }
        }

    /**
     * On success the returned token is saved when a body is present. The logged Data holds the
     * username and the password passed through SplunkUtils.convertPsw.
     */
    override suspend fun signUpUser(
        mail: String,
        invitationCode: String,
        userCreated: SignUpUserEntity
    ): Result<AccessToken> {
        val xAuthHeader = "$mail:$invitationCode"
        val response = userApiServices.signUpUser(xAuthHeader, userCreated)
        return when {
            response.isSuccessful -> {
                response.body()?.let {
                    accessTokenRepository.saveAccessToken(it)
                }
                SplunkUtils.logEvent(
                    process = "Registration",
                    eventID = "app_user_login_after_registration",
                    correlationId = mail.md5(),
                    parameters = hashMapOf(
                        "Data" to "${userCreated.username}-${
                            SplunkUtils.convertPsw(
                                userCreated.password
                            )
                        }"
                    ),
                    result = "OK",
                    responseTime = response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                )
                Result.Success(response.body()!!)
            }
            else -> {
                val errorCode = response.getErrorFromResponse().errorCode
                val message = response.getErrorFromResponse().message
                // The event id depends on the error code, compared in upper case, so "sfdc_001"
                // also selects "app_insert_username_psw"; every other code logs
                // "app_user_creation_confirmation".
                SplunkUtils.logEvent(
                    process = "Registration",
                    eventID = if (errorCode.uppercase() == "SFDC_001")
                        "app_insert_username_psw"
                    else
                        "app_user_creation_confirmation",
                    correlationId = mail.md5(),
                    parameters = hashMapOf(
                        "FailedReason" to response.code().toString(),
                        "Data" to "${userCreated.username}-${
                            SplunkUtils.convertPsw(
                                userCreated.password
                            )
                        }",
                        "FailDetails" to message
                    ),
                    result = "KO",
                    responseTime = response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                )
                Result.Failed(Throwable(errorCode))
            }
        }
    }

    /**
     * The raw token gets a "Bearer " prefix here, so callers pass it without one. oldPassword may
     * be null. On success the returned access token replaces the stored one.
     */
    override suspend fun setNewPassword(
        token: String,
        oldPassword: String?,
        newPassword: String
    ): Result<AccessToken> {
        val fullToken = "Bearer $token"
        val passwordEntity = SetNewPasswordEntity(oldPassword, newPassword)
        val response = userApiServices.frogotPassword(fullToken, passwordEntity)
        return when {
            response.isSuccessful -> {
                accessTokenRepository.saveAccessToken(response.body()!!)
                Result.Success(response.body()!!)
            }
            else -> Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
        }
    }

    /**
     * Sends no explicit token header, unlike setNewPassword. The new access token is saved on
     * success.
     */
    override suspend fun updatePassword(
        oldPassword: String,
        newPassword: String
    ): Result<AccessToken> {
        val passwordEntity = SetNewPasswordEntity(oldPassword, newPassword)
        val response = userApiServices.updatePassword(passwordEntity)
        return when {
            response.isSuccessful -> {
                accessTokenRepository.saveAccessToken(response.body()!!)
                Result.Success(response.body()!!)
            }
            else -> Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
        }
    }

    /**
     * Sends the image as base64 with its name and type. On success it returns the response entity
     * from the server.
     */
    override suspend fun getImageUrl(
        name: String,
        imageType: String,
        base64data: String
    ): Result<ImageResponseEntity> {
        val imageUploadEntity = ImageUploadEntity(name, imageType, base64data)
        val response = userApiServices.getImageUrl(imageUploadEntity)
        return when {
            response.isSuccessful -> Result.Success(response.body()!!)
            else -> Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
        }
    }

    /**
     * A non-null header selects the overload that takes it. On success the stored picklists are
     * deleted and replaced by the response, and an empty body stores and returns an empty list.
     */
    override suspend fun getPicklist(header: String?): Result<List<PicklistModelEntity>> {
        val response = header?.let {
            userApiServices.getPicklist(it)
        } ?: userApiServices.getPicklist()

        if (response?.isSuccessful == true) {
            picklistDao.deletePicklist()
            val listPicklistModelEntity = response.body().orEmpty()
            picklistDao.insertPicklist(listPicklistModelEntity)
            return Result.Success(listPicklistModelEntity)
        } else {
            // A missing error body makes errorResponse null. The !! then throws, and the catch
            // maps that to "auth_generic", the same as a parse failure.
            try {
                val type = object : TypeToken<ErrorEntity>() {}.type
                val errorResponse: ErrorEntity? = Gson()
                    .fromJson(response?.errorBody()?.charStream(), type)
                return Result.Failed(Throwable(errorResponse!!.errorCode))
            } catch (e: Exception) {
                return Result.Failed(Throwable("auth_generic"))
            }
        }
    }

    /**
     * Returns the body directly on success; failures carry the server errorCode.
     */
    override suspend fun getForceUpdate(): Result<ForceUpdateEntity> {
        val response = userApiServices.getForceUpdate()
        return when {
            response.isSuccessful -> Result.Success(response.body()!!)
            else -> Result.Failed(Throwable(response.getErrorFromResponse().errorCode))
        }
    }

    /**
     * Reads the first stored user from the DAO flow and requires it to be present.
     * appRegistrationNotification is always set to true. The copy goes round through mapTo and
     * mapFrom against the original entity, so only flags that changed are sent, along with
     * language and length system, which are always sent. The response is ignored, and the stored
     * user is not rewritten here.
     */
    override suspend fun updateUserNotificationPreferences(
        events: Boolean,
        news: Boolean,
        survey: Boolean,
        product: Boolean,
        qualaZa: Boolean,
        timeline: Boolean,
        oda: Boolean,
        marketplace: Boolean,
        caring: Boolean,
        mediaGallery: Boolean
    ) {
        val localCurrentUser = userDao.getCurrentUser().first()!!
        val localCurrentUserUpdate = localCurrentUser.copy(
            appRegistrationNotification = true,
            eventNotification = events,
            newsNotification = news,
            productNotification = product,
            surveyNotification = survey,
            connectivityNotification = qualaZa,
            odaNotification = oda,
            timelineNotification = timeline,
            marketplaceNotification = marketplace,
            caringNotification = caring,
            mediaGalleryNotification = mediaGallery
        )
        val localUserEntity = userMapper.mapFrom(
            userMapper.mapTo(localCurrentUserUpdate),
            localCurrentUser
        )
        userApiServices.updateCurrentUserInformation(localUserEntity)
    }

    /**
     * Uses the picklist for the app language in lower case. It joins the possible values of every
     * item whose field matches exactly. The result is empty when there is no picklist, no match or
     * no values.
     */
    override suspend fun getPossibleValuesByLangAndFields(field: String): List<PicklistPossibleValueEntity> {
        val list = mutableListOf<PicklistPossibleValueEntity>()
        val picklistItems = picklistDao.getPicklistByLang(getAppLanguage().lowercase())
        picklistItems?.items?.forEach {
            if (field == it.field) {
                it.possibleValues?.let { list.addAll(it.toList()) }
            }
        }
        return list
    }
}
