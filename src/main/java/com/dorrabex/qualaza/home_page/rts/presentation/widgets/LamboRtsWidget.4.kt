package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Shows a translated header above a value followed by its translated unit, all in dark-theme
 * colours.
 */
@Composable
fun BottomChartText(headerText: String, text: String, unitMeasureText: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // headerText is treated as a translation key, while text below is shown exactly as given.
        Text(
            text = TranslationProvider.translateString(headerText),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
            style = Tokens.typography.label3.regular
        )
        Spacer(Tokens.paddings.p1)
        // Bottom alignment puts the smaller unit on the same lower edge as the larger value; the
        // unit's bottom padding then raises it slightly.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            Text(
                text = text,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer(1.dp)
            Text(
                text = TranslationProvider.translateString(unitMeasureText),
                modifier = Modifier.padding(bottom = Tokens.paddings.p0),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h7.copy(fontFamily = FontFamily(Font(R.font.lambotype_cnd_bold)))
            )
        }
    }
}
