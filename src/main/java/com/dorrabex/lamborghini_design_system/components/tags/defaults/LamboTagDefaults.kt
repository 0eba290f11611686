/*
 * Builds tag color pairs for five tag styles. Each factory reads its default background and text
 * colors from the design tokens resolved for the theme given at construction. A default is
 * evaluated only when its argument is omitted, so a caller can override either color per call.
 * Every factory is composable because those defaults resolve inside composition, and each returns
 * a LamboTagsColors value holding the two colors.
 */
package com.dorrabex.lamborghini_design_system.components.tags.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

class LamboTagDefaults(val theme: ComponentTheme) {
    @Composable
    fun blackTag(
        backgroundColor: Color = Tokens.colorSchemeThemed(theme).onSurface.base11,
        textColor: Color = Tokens.colorSchemeThemed(theme).typography.label2
    ) = LamboTagsColors(
        backgroundColor, textColor
    )

    @Composable
    fun whiteTag(
        backgroundColor: Color = Tokens.colorSchemeThemed(theme).onSurface.base0,
        textColor: Color = Tokens.colorSchemeThemed(theme).typography.label1
    ) = LamboTagsColors(
        backgroundColor, textColor
    )

    @Composable
    fun greenTag(
        backgroundColor: Color = Tokens.colorSchemeThemed(theme).onSurface.miscellaneous.green,
        textColor: Color = Tokens.colorSchemeThemed(theme).typography.label1
    ) = LamboTagsColors(
        backgroundColor, textColor
    )

    /**
     * Shares label2 text with blackTag, while the other three styles use label1.
     */
    @Composable
    fun greyTag(
        backgroundColor: Color = Tokens.colorSchemeThemed(theme).onSurface.base8,
        textColor: Color = Tokens.colorSchemeThemed(theme).typography.label2
    ) = LamboTagsColors(
        backgroundColor, textColor
    )

    @Composable
    fun yellowTag(
        backgroundColor: Color = Tokens.colorSchemeThemed(theme).onSurface.accent,
        textColor: Color = Tokens.colorSchemeThemed(theme).typography.label1
    ) = LamboTagsColors(
        backgroundColor, textColor
    )
}
