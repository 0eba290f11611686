/*
 * Pairs an optional image string with an optional success flag, both null by default.
 */
package com.dorrabex.qualaza.garage.domain.models

data class AddVirtualCarResponse(
    val image: String? = null,
    val success: Boolean? = null,
)
