package com.dorrabex.lamborghini_design_system.ui.design_tokens.dictionaries

import androidx.compose.ui.unit.dp

/**
 * Indentation for the first line of a paragraph.
 * Token type: dimension
 */
object StyleDictionaryParagraphIndent {
    /** {paragraph-indents.paragraph-indent-0}: Token value for paragraph-indent-0 */
    val paragraphIndent0 = 0.dp
}
