/*
 * Sits between callers and the registration data source and hands back each remote Result
 * unchanged. On the way it reports outcomes to SentryReporter under the "registration" category,
 * with a step tag for each call. The class keeps no state of its own, so each suspend call stands
 * alone and the caller sets the order of the steps. Only the invited-user lookup rewrites its
 * input first, by percent-encoding the non-ASCII characters of the email.
 */
package com.dorrabex.qualaza.auth.registration.data.repository

import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.registration.domain.models.SuggestedUsername
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.auth.registration.domain.models.UserBasicInfo
import com.dorrabex.qualaza.auth.registration.domain.remote.RegistrationDataSource
import com.dorrabex.qualaza.auth.registration.domain.repository.RegistrationRepository
import com.dorrabex.qualaza.core.data.analytics.SentryReporter
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import java.net.URLEncoder

class RegistrationRepositoryImpl(
    private val registrationDataSource: RegistrationDataSource
) : RegistrationRepository {

    override suspend fun getInvitedUserInfo(
        email: String,
        code: String
    ): Result<UserBasicInfo, DataError.Network> {
        val encodedMailForUrl = encodeMail(email)


        return registrationDataSource
            .getInvitedUserInfo(encodedMailForUrl, code)
            .also { result ->
                if (result is Result.Error) {
                    // The step tag sets this failure apart from the other calls that share the
                    // "registration" category.
                    SentryReporter.captureFailure(
                        "registration",
                        result.error,
                        mapOf("step" to "get_invited_user")
                    )
                }
            }

    }

    override suspend fun getSuggestedUsername(
        username: String,
        email: String,
        code: String
    ): Result<SuggestedUsername, DataError.Network> {
        return registrationDataSource
            .getSuggestedUsername(username, email, code)
            .also { result ->
                if (result is Result.Error) {
                    SentryReporter.captureFailure(
                        "registration",
                        result.error,
                        mapOf("step" to "suggested_username")
                    )
                }
            }
    }

    /**
     * The only step that reports success as well as failure.
     */
    override suspend fun createUser(
        userAllInfo: UserAllInfo,
        email: String,
        code: String
    ): Result<AccessToken, DataError.Network> {
        return registrationDataSource
            .createNewAppUser(userAllInfo, email, code)
            .also { result ->
                when (result) {
                    is Result.Success -> SentryReporter.captureSuccess(
                        "registration",
                        mapOf("step" to "create_user")
                    )
                    is Result.Error -> SentryReporter.captureFailure(
                        "registration",
                        result.error,
                        mapOf("step" to "create_user")
                    )
                }
            }
    }

    // ASCII characters are kept as they are; every other character is URL-encoded.
    private fun encodeMail(mail: String): String {
        // The mapping works on single UTF-16 chars and joins the pieces with no separator, so
        // ASCII symbols such as '+' or '@' stay literal.
        return mail.map { character ->
            if ((character.code) < 128) {
                character.toString()
            } else {
                // The char becomes its UTF-8 bytes in percent form, so 'é' gives "%C3%A9".
                URLEncoder.encode(character.toString(), "UTF-8")
            }
        }.joinToString("")
    }


}
