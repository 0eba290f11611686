/*
 * Holds the immutable state for the recovery screens: typed inputs, validation flags, error texts,
 * the current step, loading and password-visibility toggles. Defaults describe a blank form on the
 * Choice step.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.presentation.states

import com.dorrabex.qualaza.auth.registration.domain.utils.PasswordValidationState

/**
 * The partial update helper treats null as keep, so the nullable error messages can only be
 * cleared through copy, as clearEmailErrorMessage does.
 */
data class CredentialsRecoveryState(
    val email: String = "",
    val prefix: String = "",
    val prefixIcon: Int? = null,
    val phone: String = "",
    val oldPassword: String = "",
    val newPassword: String = "",
    val step: CredentialsRecoveryStep = CredentialsRecoveryStep.Choice,
    val passwordValidationState: PasswordValidationState = PasswordValidationState(),
    val isEmailValid: Boolean = false,
    val isPhoneValid: Boolean = false,
    val emailErrorMessage: String? = null,
    val phoneErrorMessage: String? = null,
    val isChangePasswordLoading: Boolean = false,
    val showNewPassword: Boolean = false,
    val showOldPassword: Boolean = false,
)
