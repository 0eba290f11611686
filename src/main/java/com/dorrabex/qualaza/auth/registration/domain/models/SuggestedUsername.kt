/*
 * Carries a username availability flag and an optional suggested name, empty by default.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

data class SuggestedUsername(val available: Boolean, val suggestion: String = "")
