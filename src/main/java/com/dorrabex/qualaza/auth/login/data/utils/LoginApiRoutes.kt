/*
 * Lists the login-related backend endpoint paths, each as a singleton route.
 */
package com.dorrabex.qualaza.auth.login.data.utils

/**
 * Sealed, so a when over these routes can cover every case without an else.
 */
sealed class LoginApiRoutes(
    val path: String,
) {
    object Login : LoginApiRoutes("/unica/login")
    object Logout : LoginApiRoutes("/unica/logout")
    object SendOtpCode : LoginApiRoutes("/unica/verifications/code")
    object VerifyOtpCode : LoginApiRoutes("/unica/verifications/code/verify")
    object ChangePassword : LoginApiRoutes("/unica/change-password")
    object RecoverUsername : LoginApiRoutes("/unica/recover-username")
    object ResetPassword : LoginApiRoutes("/unica/reset-password")
}
