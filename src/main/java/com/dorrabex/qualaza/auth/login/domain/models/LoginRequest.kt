package com.dorrabex.qualaza.auth.login.domain.models

/**
 * The credentials a login sends: the username (or, in the recovery flow, the contact) and the
 * password (or the one-time code).
 */
data class LoginRequest(
    val username: String,
    val password: String
)
