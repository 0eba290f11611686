/*
 * Declares the registration operations the domain layer calls: invited-user lookup, username
 * suggestion and account creation. Each takes an email and code and returns a Result with a
 * DataError.Network error. Unlike RegistrationDataSource, it has no verification-code methods, and
 * account creation is named createUser.
 */
package com.dorrabex.qualaza.auth.registration.domain.repository

import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.auth.registration.domain.models.SuggestedUsername
import com.dorrabex.qualaza.auth.registration.domain.models.UserAllInfo
import com.dorrabex.qualaza.auth.registration.domain.models.UserBasicInfo
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface RegistrationRepository {
    suspend fun getInvitedUserInfo(
        email: String,
        code: String
    ): Result<UserBasicInfo, DataError.Network>
    
    suspend fun getSuggestedUsername(
        username: String,
        email: String,
        code: String
    ): Result<SuggestedUsername, DataError.Network>
    
    suspend fun createUser(
        userAllInfo: UserAllInfo,
        email: String,
        code: String,
    ): Result<AccessToken, DataError.Network>
}
