package com.dorrabex.qualaza.auth.registration.data.models

/**
 * Unlike UserBasicInfoDto, verificationCode has no default, so every instance must supply it.
 */
data class VerificationCodeDto(
    val verificationCode: String
)
