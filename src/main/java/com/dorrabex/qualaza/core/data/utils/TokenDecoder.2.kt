package com.dorrabex.qualaza.core.data.utils

/**
 * Matched exactly, case-sensitively, against each entry of the Authorities claim.
 */
private const val FORCED_PASSWORD_RESET_AUTHORITY = "FORGOTTEN_PASSWORD_USER"

/** Whether the token flags that the user must reset their password. */
fun TokenPayload.forcesPasswordReset(): Boolean = authorities.contains(FORCED_PASSWORD_RESET_AUTHORITY)
