/*
 * Declares the suspending remote calls behind registration: looking up an invited user by email
 * and code, asking for a username suggestion, creating the account, and sending and checking
 * verification codes. Each call returns a Result that carries either its value or a
 * DataError.Network.
 */
package com.dorrabex.qualaza.auth.registration.domain.remote

import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.registration.domain.models.SuggestedUsername
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.auth.registration.domain.models.UserBasicInfo
import com.dorrabex.qualaza.auth.registration.domain.models.VerificationCodeRequest
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface RegistrationDataSource {
    suspend fun getInvitedUserInfo(
        email: String,
        code: String
    ): Result<UserBasicInfo, DataError.Network>

    suspend fun getSuggestedUsername(
        username: String,
        email: String,
        code: String
    ): Result<SuggestedUsername, DataError.Network>

    /**
     * Takes the email and code along with the full user info, and yields an AccessToken on
     * success.
     */
    suspend fun createNewAppUser(
        userInfo: UserAllInfo,
        email: String,
        code: String,
    ): Result<AccessToken, DataError.Network>

    suspend fun sendNewVerificationCode(verificationCodeRequest: VerificationCodeRequest): Result<Unit, DataError.Network>

    suspend fun verifyContactInfo(verificationCode: String): Result<Unit, DataError.Network>
}
