/*
 * Draws one line of a password-requirements list: a status icon, an 8-unit spacer and the
 * requirement text, filling the width, starting at the left and centred vertically. Two flags
 * choose the icon from four drawables, and the theme argument sets only the text colour. The
 * preview shows an unmet condition with the first icon set and translated text.
 */
package com.dorrabex.qualaza.auth.registration.presentation.create_your_account.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
internal fun PasswordValidityRow(
    isConditionSatisfied: Boolean = false,
    applyIconsSecondVariation: Boolean = false,
    conditionText: String,
    theme: ComponentTheme = ComponentTheme.DARK,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so screen readers get the requirement only from the
        // text. Color.Unspecified stops Compose tinting it with the content colour, so the
        // drawable keeps its own colours.
        Icon(
            painter = painterResource(
                when {
                    // The variation flag picks the drawable set first, and the satisfied flag then
                    // picks valid or not valid within it. For example, applyIconsSecondVariation =
                    // true with isConditionSatisfied = false gives
                    // ic_not_valid_dark_bg_white_symbol.
                    applyIconsSecondVariation -> {
                        when {
                            isConditionSatisfied -> R.drawable.ic_valid_dark_bg_white_symbol
                            else -> R.drawable.ic_not_valid_dark_bg_white_symbol
                        }
                    }

                    else -> {
                        when {
                            isConditionSatisfied -> R.drawable.ic_valid_symbol
                            else -> R.drawable.ic_not_valid_symbol
                        }
                    }
                }
            ),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Spacer8()
        // Colour comes from the themed scheme for the theme argument, which defaults to DARK,
        // while the text style comes from the theme-independent typography tokens.
        Text(
            text = conditionText,
            color = Tokens.colorSchemeThemed(theme).typography.label2,
            style = Tokens.typography.label2.regular
        )
    }
}

@Preview
@Composable
fun PasswordValidityRowPreview() {
    LamborghiniTheme(true) {
        // Uses the default DARK theme and gets the text through TranslationProvider by key, so the
        // preview depends on that key resolving.
        PasswordValidityRow(
            isConditionSatisfied = false,
            applyIconsSecondVariation = false,
            conditionText = TranslationProvider.translateString("upper_character_requirement")
        )
    }
}
