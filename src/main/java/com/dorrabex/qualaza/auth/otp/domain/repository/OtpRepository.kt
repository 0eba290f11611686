/*
 * Declares the OTP operations that callers above the data source use. Unlike OtpDataSource, they
 * take plain strings (language, channel, contact, code) rather than request models, and report
 * only success or a network DataError.
 */
package com.dorrabex.qualaza.auth.otp.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface OtpRepository {

    suspend fun sendOtpCode(
        lang: String,
        channel: String,
        contact: String,
        email: String = "",
        invitationCode: String = "",
    ): Result<Unit, DataError.Network>

    suspend fun verifyOtpCode(
        code: String,
        email: String = "",
        invitationCode: String = "",
    ): Result<Unit, DataError.Network>
}
