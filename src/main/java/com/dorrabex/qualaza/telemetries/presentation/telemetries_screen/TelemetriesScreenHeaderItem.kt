package com.dorrabex.qualaza.telemetries.presentation.telemetries_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/** The text of a small tag shown beside a nav bar header. */
data class Badge(val text: String)

/** A nav bar header: its text, then the badge as a small tag when there is one. */
@Composable
fun headerItem(text: String, badge: Badge? = null) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.body1.regular
        )
        badge?.let { LamboTagSmall(text = it.text) }
    }
}
