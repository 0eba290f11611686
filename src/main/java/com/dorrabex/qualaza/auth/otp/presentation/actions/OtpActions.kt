/*
 * User actions the OTP screen dispatches: resend code, next, close.
 */
package com.dorrabex.qualaza.auth.otp.presentation.actions

sealed interface OtpActions {

    data object OnRequestNewCode : OtpActions

    data object OnNextClick : OtpActions

    data object OnCloseClick : OtpActions
}
