/*
 * Converts domain-layer credential recovery requests into the serializable DTOs of the data layer,
 * with one extension function per request type. Each function builds a new DTO by copying fields
 * by name, with no validation or reshaping, so empty or malformed strings pass through unchanged.
 * Callers convert the domain request first and then hand the resulting DTO on to be serialized.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.mappers

import com.dorrabex.qualaza.auth.credentials_recovery.data.models.ChangePasswordRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.RecoverPasswordRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.RecoverUsernameWithEmailRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.RecoverUsernameWithPhoneRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.ResetPasswordWithEmailRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.ResetPasswordWithPhoneRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ChangePasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverPasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithEmailRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithPhoneRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithEmailRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithPhoneRequest

/**
 * Carries over only the email, since the DTO has no other field.
 */
fun RecoverUsernameWithEmailRequest.toRecoverUsernameWithEmailRequestDto(): RecoverUsernameWithEmailRequestDto {
    return RecoverUsernameWithEmailRequestDto(
        email = email
    )
}

/**
 * Prefix and phone stay as separate fields; they are not joined into a single number here.
 */
fun RecoverUsernameWithPhoneRequest.toRecoverUsernameWithPhoneRequestDto(): RecoverUsernameWithPhoneRequestDto {
    return RecoverUsernameWithPhoneRequestDto(
        prefix = prefix,
        phone = phone
    )
}

/**
 * Has the same single-email shape as the username mapping, but builds the password-reset DTO
 * instead.
 */
fun ResetPasswordWithEmailRequest.toResetPasswordWithEmailRequestDto(): ResetPasswordWithEmailRequestDto {
    return ResetPasswordWithEmailRequestDto(
        email = email
    )
}

/**
 * Copies prefix and phone as given, mirroring the username-by-phone mapping.
 */
fun ResetPasswordWithPhoneRequest.toResetPasswordWithPhoneRequestDto(): ResetPasswordWithPhoneRequestDto {
    return ResetPasswordWithPhoneRequestDto(
        prefix = prefix,
        phone = phone
    )
}

/**
 * Both passwords pass through as plain strings, and old and new are not compared here.
 */
fun ChangePasswordRequest.toChangePasswordRequestDto(): ChangePasswordRequestDto {
    return ChangePasswordRequestDto(
        oldPassword = oldPassword,
        newPassword = newPassword
    )
}

/**
 * Carries only the new password, unlike the change-password mapping, which also sends the old one.
 */
fun RecoverPasswordRequest.toRecoverPasswordRequestDto(): RecoverPasswordRequestDto {
    return RecoverPasswordRequestDto(
        newPassword = newPassword
    )
}
