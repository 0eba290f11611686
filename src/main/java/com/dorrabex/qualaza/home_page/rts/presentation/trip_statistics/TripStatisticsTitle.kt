/*
 * Shows the trip statistics title as text. The string is looked up by key through the translation
 * provider on each composition, coloured from the dark component theme and set in regular body
 * type.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun TripStatisticsTitle() {
    Text(
        text = TranslationProvider.translateString("trip_statistics_title"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}
