/*
 * Pairs an optional warning type with optional details, both defaulting to null.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class Warning(
    val type: String? = null,
    val details: Detail? = null
)
