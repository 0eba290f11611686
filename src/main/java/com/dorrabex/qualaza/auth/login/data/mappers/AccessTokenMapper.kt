/*
 * Converts the data-layer token DTO into the domain AccessToken, copying only the token string.
 */
package com.dorrabex.qualaza.auth.login.data.mappers

import com.dorrabex.qualaza.auth.login.data.models.AccessTokenDto
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken

fun AccessTokenDto.toAccessToken(): AccessToken {
    return AccessToken(
        accessToken = this.accessToken
    )
}
