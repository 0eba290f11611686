package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Shows one day-month label per entry, in list order.
 */
@Composable
fun LowerDays(rightPadding: Dp, entries: List<RTSElement>) {
    // An empty list still draws this row, with no labels but with its end padding.
    Row(modifier = Modifier.padding(end = rightPadding), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        entries.forEach {
            // Each label has weight 1f, so entries share the row width equally; seven entries each
            // get one seventh of the width left after rightPadding.
            Text(
                DateUtils.format(it.date, DatePattern.dd_MM),
                modifier = Modifier
                    .weight(1f)
                    .padding(top = Tokens.paddings.p1),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                textAlign = TextAlign.Center,
                style = Tokens.typography.label3.regular,
            )
        }
    }
}
