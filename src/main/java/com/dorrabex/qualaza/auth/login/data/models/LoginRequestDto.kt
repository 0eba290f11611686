/*
 * Serializable username and password pair, filled from the domain LoginRequest by
 * toLoginRequestDto.
 */
package com.dorrabex.qualaza.auth.login.data.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestDto(
    val username: String,
    val password: String
)
