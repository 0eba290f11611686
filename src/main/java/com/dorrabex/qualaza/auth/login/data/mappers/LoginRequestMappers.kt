/*
 * Turns a domain LoginRequest into its serializable DTO form.
 */
package com.dorrabex.qualaza.auth.login.data.mappers

import com.dorrabex.qualaza.auth.login.data.models.LoginRequestDto
import com.dorrabex.qualaza.auth.login.domain.models.LoginRequest

fun LoginRequest.toLoginRequestDto(): LoginRequestDto {
    // Arguments are positional, so they must stay in the DTO's order: username first, then
    // password.
    return LoginRequestDto(
        username, password
    )
}
