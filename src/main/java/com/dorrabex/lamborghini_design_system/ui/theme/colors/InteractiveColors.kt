package com.dorrabex.lamborghini_design_system.ui.theme.colors

/**
 * Colors of interactive elements: accent-styled, neutral (base) and danger controls.
 */
data class InteractiveColors(
    val accent: Accent,
    val base: Base,
    val semanticDanger: SemanticDanger
)
