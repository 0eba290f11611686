/*
 * Serializable holder for one access token string; toAccessToken maps it to the domain model.
 */
package com.dorrabex.qualaza.auth.login.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AccessTokenDto(
    val accessToken: String
)
