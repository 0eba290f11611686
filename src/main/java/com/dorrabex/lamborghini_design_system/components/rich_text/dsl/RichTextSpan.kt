/*
 * Sealed span contract: implementations share this package and module, and each carries text and a
 * style.
 */
package com.dorrabex.lamborghini_design_system.components.rich_text.dsl

import androidx.compose.ui.text.TextStyle

public sealed interface RichTextSpan {

    public val text: String

    public val style: TextStyle

}
