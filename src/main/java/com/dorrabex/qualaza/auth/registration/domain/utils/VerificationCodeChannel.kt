/*
 * Names the two verification code delivery channels, each with its lowercase string value.
 */
package com.dorrabex.qualaza.auth.registration.domain.utils

enum class VerificationCodeChannel (val channel: String) {
    EMAIL("email"), SMS("sms")
}
