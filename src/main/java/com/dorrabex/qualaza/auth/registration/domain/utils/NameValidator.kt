/*
 * Declares a single yes-or-no check of whether a name is acceptable.
 */
package com.dorrabex.qualaza.auth.registration.domain.utils

interface NameValidator {
    fun isNameValid(name: String) : Boolean
}
