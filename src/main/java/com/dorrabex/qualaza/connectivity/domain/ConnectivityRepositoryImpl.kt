package com.dorrabex.qualaza.connectivity.domain

/**
 * The scope sent with the IdToken in AuthenticationManagerCallback.
 */
const val SCOPE_FAL = "sc2:fal"
const val SCOPE_HERE = "sc2:here_l_t21-s"
