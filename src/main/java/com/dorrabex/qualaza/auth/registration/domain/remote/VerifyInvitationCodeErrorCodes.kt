/*
 * Lists the error codes for invitation code checks, plus no-internet and custom cases.
 */
package com.dorrabex.qualaza.auth.registration.domain.remote

enum class VerifyInvitationCodeErrorCodes {

    INV_001,
    INV_002,
    INV_003,
    INV_004,
    NO_INTERNET,
    CUSTOM_ERROR
}
