/*
 * Validates email input against Android's standard email address pattern.
 */
package com.dorrabex.qualaza.auth.registration.data.utils

import com.dorrabex.qualaza.auth.registration.domain.utils.PatternValidator

object EmailPatternValidator : PatternValidator {
    override fun matches(pattern: String): Boolean {
        // Trimmed first, so stray surrounding spaces don't fail the match.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(pattern.trim()).matches()
    }
}
