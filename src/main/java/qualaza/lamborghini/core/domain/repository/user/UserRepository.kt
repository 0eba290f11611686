/*
 * Account contract for users. It covers sign-up by invitation code with SMS and email verification
 * codes, password changes, profile download and update, notification preferences, image URL
 * requests carrying base64 data, picklists, account deletion and force-update checks. Credential
 * and profile changes return a Result of AccessToken, which is nullable for sign-up and profile
 * updates. getCurrentUser streams Result values as a Flow, whereas getUser returns a single
 * nullable User.
 */
package qualaza.lamborghini.core.domain.repository.user

import qualaza.lamborghini.core.domain.entities.access_token.AccessToken
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserPreferences
import qualaza.lamborghini.core.model.network.ForceUpdateEntity
import qualaza.lamborghini.core.model.network.ImageResponseEntity
import qualaza.lamborghini.core.model.network.PicklistModelEntity
import qualaza.lamborghini.core.model.network.PicklistPossibleValueEntity
import qualaza.lamborghini.core.model.network.SignUpUserEntity
import qualaza.lamborghini.core.model.network.SignUpUserInfoEntity
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface UserRepository {


    suspend fun updatePassword(oldPassword: String, newPassword: String): Result<AccessToken>
    /**
     * Here token is required and oldPassword is nullable, unlike updatePassword, where both
     * passwords are mandatory.
     */
    suspend fun setNewPassword(token: String, oldPassword: String?, newPassword: String): Result<AccessToken>
    suspend fun getPicklist(header: String? = null): Result<List<PicklistModelEntity?>?>
    suspend fun signUpWithInvitationCode(mail: String, invitationCode: String): Result<SignUpUserInfoEntity?>
    /**
     * Unlike sendSignUpSMSVerificationCodeInvitation below, this variant also carries mail and
     * invitation code and returns a nullable String.
     */
    suspend fun sendSignUpSMSVerificationCode(mail: String, invitationCode: String, prefix: String, phoneNumber: String, languageIsoCode: String): Result<String?>
    suspend fun sendSignUpSMSVerificationCodeInvitation(prefix: String, phoneNumber: String, languageIsoCode: String): Result<String>
    suspend fun signUpUser(mail: String, invitationCode: String, userCreated: SignUpUserEntity): Result<AccessToken?>
    suspend fun sendEmailVerificationCode(email: String, languageIsoCode: String): Result<String>
    suspend fun sendSMSVerificationCode(prefix: String, phoneNumber: String, languageIsoCode: String): Result<String?>
    suspend fun deleteAccount(): Result<Boolean?>
    suspend fun downloadUserData(): Result<User?>
    suspend fun logout()
    fun getCurrentUser(): Flow<Result<User>>
    /**
     * Unlike most methods here, this returns a plain List rather than a Result.
     */
    suspend fun getPossibleValuesByLangAndFields(field: String): List<PicklistPossibleValueEntity>
    /**
     * Takes a whole User, so callers must supply every field they want kept.
     */
    suspend fun updateCurrentUser(user: User): Result<AccessToken?>
    suspend fun getUser(): User?
    /**
     * Update user preferences to the server
     */
    suspend fun updateUserNotificationPreferences(
        events: Boolean,
        news: Boolean,
        survey: Boolean,
        product: Boolean,
        qualaZa: Boolean,
        timeline: Boolean,
        oda: Boolean,
        marketplace: Boolean,
        caring: Boolean,
        mediaGallery: Boolean,
    )

    /**
     * Return the stored user preferences
     */
    fun getPreferences(): UserPreferences
    /**
     * imageType and base64data travel with the name, and the response entity may be null inside
     * the Result.
     */
    suspend fun getImageUrl(name: String, imageType: String, base64data: String): Result<ImageResponseEntity?>
    suspend fun getForceUpdate(): Result<ForceUpdateEntity?>
}
