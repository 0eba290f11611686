package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

/**
 * Required text decoration for the value of the TextField.
 * Token type: string
 */
object StyleDictionaryTextDecoration {
    /** {text-decoration.text-decoration-none}: Token value for text-decoration-none */
    val textDecorationNone = "none"
    /** {text-decoration.text-decoration-underline}: Token value for text-decoration-underline */
    val textDecorationUnderline = "underline"
}
