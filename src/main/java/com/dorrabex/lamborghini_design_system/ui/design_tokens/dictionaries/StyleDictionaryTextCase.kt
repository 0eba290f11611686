package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

/**
 * Required text case for the value of the TextField.
 * Token type: string
 */
object StyleDictionaryTextCase {
    /** {text-case.text-case-none}: Token value for text-case-none */
    val textCaseNone = "none"
    /** {text-case.text-case-uppercase}: Token value for text-case-uppercase */
    val textCaseUppercase = "uppercase"
}
