/*
 * Implements RegistrationDataSource over a Ktor HttpClient through the project's get and post
 * helpers, which return a Result whose error is DataError.Network. Every call goes to
 * SIMPLE_BASE_URL on a route from RegistrationApiRoutes, and map turns the returned DTO into its
 * domain model. Headers are built fresh for each call by the two private helpers at the end. The
 * invitation calls need only the email and code, while the verification-code calls read the token
 * from TokenProvider when they run. This class does not store the AccessToken that
 * createNewAppUser returns, so the token must be in TokenProvider before those calls.
 */
package com.dorrabex.qualaza.auth.registration.data.remote

import com.dorrabex.qualaza.auth.login.data.mappers.toAccessToken
import com.dorrabex.qualaza.auth.login.data.models.AccessTokenDto
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.registration.data.mappers.toSuggestedUsername
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserAllInfoDto
import com.dorrabex.qualaza.auth.registration.data.mappers.toUserBasicInfo
import com.dorrabex.qualaza.auth.registration.data.mappers.toVerificationCodeRequestDto
import com.dorrabex.qualaza.auth.registration.data.models.SuggestedUsernameDto
import com.dorrabex.qualaza.auth.registration.data.models.UserBasicInfoDto
import com.dorrabex.qualaza.auth.registration.data.models.VerificationCodeDto
import com.dorrabex.qualaza.auth.registration.data.utils.RegistrationApiRoutes
import com.dorrabex.qualaza.auth.registration.domain.models.SuggestedUsername
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.auth.registration.domain.models.UserBasicInfo
import com.dorrabex.qualaza.auth.registration.domain.models.VerificationCodeRequest
import com.dorrabex.qualaza.auth.registration.domain.remote.RegistrationDataSource
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.HeaderTypeConstants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map

import io.ktor.client.HttpClient

/**
 * Remote calls of the invitation-based sign-up. Before the account exists the invited user is
 * identified by the invitation header ("email:code"); the verification-code calls carry the
 * access token.
 */
class RegistrationDataSourceImpl(
    private val httpClient: HttpClient
) : RegistrationDataSource {

    override suspend fun getInvitedUserInfo(
        email: String,
        code: String
    ): Result<UserBasicInfo, DataError.Network> {
        // This call sends no query or body, only the invitation header; the DTO is converted to
        // UserBasicInfo.
        return httpClient.get<UserBasicInfoDto>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = RegistrationApiRoutes.GetInvitedUserInfo.path,
            headers = invitationHeader(email, code)
        ).map { it.toUserBasicInfo() }
    }

    override suspend fun getSuggestedUsername(
        username: String,
        email: String,
        code: String
    ): Result<SuggestedUsername, DataError.Network> {
        // The desired username goes as the "username" query parameter, alongside the same
        // invitation header.
        return httpClient.get<SuggestedUsernameDto>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = RegistrationApiRoutes.GetSuggestedUsername.path,
            queryParameters = mapOf("username" to username),
            headers = invitationHeader(email, code)
        ).map { it.toSuggestedUsername() }
    }

    override suspend fun createNewAppUser(
        userInfo: UserAllInfo,
        email: String,
        code: String,
    ): Result<AccessToken, DataError.Network> {
        // No type argument is given to post here, so this declared type is what makes the response
        // decode as AccessTokenDto.
        val result: Result<AccessTokenDto, DataError.Network> = httpClient.post(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = RegistrationApiRoutes.CreateNewAppUser.path,
            body = userInfo.toUserAllInfoDto(),
            headers = invitationHeader(email, code)
        )
        // The token is only converted and returned to the caller, not saved.
        return result.map { it.toAccessToken() }
    }

    override suspend fun sendNewVerificationCode(
        verificationCodeRequest: VerificationCodeRequest
    ): Result<Unit, DataError.Network> {
        // The declared Unit result means no response body is turned into a model; only success or
        // the network error matters.
        return httpClient.post(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = RegistrationApiRoutes.SendNewVerificationCode.path,
            body = verificationCodeRequest.toVerificationCodeRequestDto(),
            headers = bearerHeader()
        )
    }

    override suspend fun verifyContactInfo(verificationCode: String): Result<Unit, DataError.Network> {
        // The bare code string is wrapped in VerificationCodeDto to form the request body.
        return httpClient.post(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = RegistrationApiRoutes.VerifyContactInfo.path,
            body = VerificationCodeDto(verificationCode),
            headers = bearerHeader()
        )
    }

    private fun invitationHeader(email: String, code: String) =
        mapOf(HeaderTypeConstants.INVITATION to "$email:$code")

    /**
     * The value is the BEARER constant, a space, then the token, and the token is read on every
     * call rather than cached here.
     */
    private suspend fun bearerHeader() =
        mapOf(HeaderTypeConstants.AUTHORIZATION to "${HeaderTypeConstants.BEARER} ${TokenProvider.getAccessToken()}")
}
