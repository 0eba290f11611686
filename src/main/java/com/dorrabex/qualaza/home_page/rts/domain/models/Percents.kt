/*
 * Percentage values; upperPercent and lowerPercent default to null when omitted.
 */
package com.dorrabex.qualaza.home_page.rts.domain.models

data class Percents(
    val transparentPercent: Float?,
    val upperPercent: Float? = null,
    val lowerPercent: Float? = null,
)
