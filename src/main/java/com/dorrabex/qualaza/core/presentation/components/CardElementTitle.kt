/*
 * Draws a one-line card heading: translated, uppercased text followed by an optional trailing
 * icon. When showArrowIcon is true, a spacer and the rightIcon drawable follow the text. The row
 * is clickable with a ripple only when onClick is given.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The default iconTint always comes from the LIGHT scheme, whatever theme is passed; theme only
 * sets the text color.
 */
@Composable
fun CardElementTitle(
    modifier: Modifier = Modifier,
    text: String,
    theme: ComponentTheme = ComponentTheme.DARK,
    iconTint: Color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active1,
    @DrawableRes rightIcon: Int,
    showArrowIcon: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // A null onClick adds an empty Modifier, so the row gets no click handling and no ripple.
    Row(
        modifier = modifier.then(
            onClick?.let {
                Modifier.clickableRippleEffects(
                    onClick = it
                )
            } ?: Modifier
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The raw text is translated first and uppercased after. weight(1f) gives the text all the
        // width the icon leaves, which pushes the icon to the right edge.
        Text(
            text = TranslationProvider.translateString(text).uppercase(),
            modifier = Modifier.weight(1f),
            color = Tokens.colorSchemeThemed(theme).typography.label2,
            style = Tokens.typography.h5,
        )
        // The spacer and icon are dropped together, so the text then fills the whole row.
        if(showArrowIcon){
            Spacer8()
            Icon(
                painter = painterResource(rightIcon),
                contentDescription = "redirect",
                tint = iconTint
            )
        }
    }
}
