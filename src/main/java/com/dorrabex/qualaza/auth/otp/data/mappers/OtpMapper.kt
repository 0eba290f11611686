/*
 * Converts domain OTP request objects into their serializable DTO counterparts. Each field is
 * copied one to one, with no checks or transformation.
 */
package com.dorrabex.qualaza.auth.otp.data.mappers

import com.dorrabex.qualaza.auth.otp.data.models.SendOtpCodeRequestDto
import com.dorrabex.qualaza.auth.otp.data.models.VerifyOtpCodeRequestDto
import com.dorrabex.qualaza.auth.otp.domain.models.SendOtpCodeRequest
import com.dorrabex.qualaza.auth.otp.domain.models.VerifyOtpCodeRequest

fun SendOtpCodeRequest.toSendOtpCodeRequestDto() =
    SendOtpCodeRequestDto(
        lang = lang,
        channel = channel,
        contact = contact
    )

/**
 * The DTO is built from verificationCode alone, passed through unchanged.
 */
fun VerifyOtpCodeRequest.toVerifyOtpCodeRequestDto() =
    VerifyOtpCodeRequestDto(
        verificationCode = verificationCode
    )
