/*
 * Turns plain OTP arguments into domain request models and hands sending and verifying to the
 * injected OtpDataSource. The data source's Result is passed straight back. Email and invitation
 * code travel beside the request objects, not inside them.
 */
package com.dorrabex.qualaza.auth.otp.data.repository

import com.dorrabex.qualaza.auth.otp.domain.models.SendOtpCodeRequest
import com.dorrabex.qualaza.auth.otp.domain.models.VerifyOtpCodeRequest
import com.dorrabex.qualaza.auth.otp.domain.remote.OtpDataSource
import com.dorrabex.qualaza.auth.otp.domain.repository.OtpRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

internal class OtpRepositoryImpl(
    private val otpDataSource: OtpDataSource
) : OtpRepository {

    override suspend fun sendOtpCode(
        lang: String,
        channel: String,
        contact: String,
        email: String,
        invitationCode: String
    ): Result<Unit, DataError.Network> {
        // The Result comes straight from the data source, with nothing mapped or added here.
        return otpDataSource.sendOtpCode(
            request = SendOtpCodeRequest(
                lang = lang,
                channel = channel,
                contact = contact
            ), email = email, invitationCode = invitationCode
        )
    }

    override suspend fun verifyOtpCode(
        code: String,
        email: String,
        invitationCode: String
    ): Result<Unit, DataError.Network> {
        // The raw code string becomes verificationCode as is, with no trimming or checks at this
        // layer.
        return otpDataSource.verifyOtpCode(
            request = VerifyOtpCodeRequest(verificationCode = code),
            email = email,
            invitationCode = invitationCode
        )
    }


}
