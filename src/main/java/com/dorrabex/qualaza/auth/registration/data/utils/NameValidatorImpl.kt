package com.dorrabex.qualaza.auth.registration.data.utils

import com.dorrabex.qualaza.auth.registration.domain.utils.NameValidator

object NameValidatorImpl : NameValidator {
    /**
     * Whitespace counts toward the length, because the name is not trimmed.
     */
    override fun isNameValid(name: String): Boolean {
        // It should contain at least 2 characters
        return name.length >= 2
    }
}
