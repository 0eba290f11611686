package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

/**
 * Space between different paragraphs.
 * Token type: dimension
 */
object StyleDictionaryParagraphSpacing {
    /** {paragraph-spacing.p-spacing-none}: Token value for p-spacing-none */
    val paragraphSpacingPSpacingNone = 0
}
