/*
 * Groups a language string, a VerificationCodeChannel and a contact string; all three are
 * required, with no defaults.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

import com.dorrabex.qualaza.auth.registration.domain.utils.VerificationCodeChannel

data class VerificationCodeRequest(
    val lang: String,
    val channel: VerificationCodeChannel,
    val contact: String
)
