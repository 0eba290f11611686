/*
 * Declares a lambda-friendly check of whether a given string matches.
 */
package com.dorrabex.qualaza.auth.registration.domain.utils

fun interface PatternValidator {
    fun matches(pattern: String) : Boolean
}
