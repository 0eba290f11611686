/*
 * Holds the registration endpoint paths as a closed set of singleton routes, one per backend call.
 */
package com.dorrabex.qualaza.auth.registration.data.utils

/**
 * Because the class is sealed, an exhaustive when over routes needs no else branch.
 */
sealed class RegistrationApiRoutes(val path: String) {
    object SendNewVerificationCode : RegistrationApiRoutes("/unica/verifications/code")
    object VerifyContactInfo : RegistrationApiRoutes("/unica/verifications/code/verify")
    object CreateNewAppUser : RegistrationApiRoutes("/unica/users")
    object GetSuggestedUsername : RegistrationApiRoutes("/unica/suggestions/username")
    object GetInvitedUserInfo : RegistrationApiRoutes("/unica/invitation")
}
