/*
 * Declares the remote contract for sending and verifying one-time codes. Each call takes a request
 * model plus optional email and invitation code. It returns a Result whose success carries no data
 * and whose failure is a network DataError.
 */
package com.dorrabex.qualaza.auth.otp.domain.remote

import com.dorrabex.qualaza.auth.otp.domain.models.SendOtpCodeRequest
import com.dorrabex.qualaza.auth.otp.domain.models.VerifyOtpCodeRequest
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface OtpDataSource {

    suspend fun sendOtpCode(
        request: SendOtpCodeRequest,
        email: String = "",
        invitationCode: String = "",
    ): Result<Unit, DataError.Network>

    suspend fun verifyOtpCode(
        request: VerifyOtpCodeRequest,
        email: String = "",
        invitationCode: String = "",
    ): Result<Unit, DataError.Network>
}
