/*
 * Groups opacity steps into one immutable value object; the Double values come from whoever
 * constructs it and are not set here.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.generic

data class TokensOpacity(
    val alpha0: Double,
    val alpha10: Double,
    val alpha20: Double,
    val alpha30: Double,
    val alpha40: Double,
    val alpha50: Double,
    val alpha60: Double,
    val alpha70: Double,
    val alpha80: Double,
    val alpha90: Double,
    val alpha100: Double,

)
