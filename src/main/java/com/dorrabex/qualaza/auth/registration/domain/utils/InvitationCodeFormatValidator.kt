/*
 * Treats an invitation code as well formed when it is exactly six characters long, whatever those
 * characters are.
 */
package com.dorrabex.qualaza.auth.registration.domain.utils

object InvitationCodeFormatValidator {
    fun isValid(invitationCode: String) : Boolean {
        return invitationCode.length == 6
    }
}
