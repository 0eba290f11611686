/*
 * Wraps the single token string that the login contracts return.
 */
package com.dorrabex.qualaza.auth.login.domain.models

data class AccessToken(val accessToken: String)
