package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * Estados semânticos de erro / perigo.
 * Representa PERIGO / ERRO (ex: destructive, irreversible action)
 */
data class SemanticDanger(
    val active: Color,
    val default: Color,
    val disabled: Color,
    val pressed: Color
)
