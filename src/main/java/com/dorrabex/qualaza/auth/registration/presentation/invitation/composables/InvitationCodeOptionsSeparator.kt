/*
 * Draws a horizontal separator: two thin divider lines with a translated "or" label between them,
 * all vertically centred in a row. The caller's modifier goes to the row. Each line has weight 1f,
 * so the two lines split equally whatever width is left after the label and its side padding.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun InvitationCodeOptionsSeparator(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left line; its weight matches the right line's, which keeps the label at the horizontal
        // centre.
        HorizontalDivider(
            modifier = Modifier
                .weight(1f),
            thickness = 1.dp,
            color = Tokens.colorSchemeSystem.stroke3
        )
        // The label text is whatever TranslationProvider.translateString returns for "or". Padding
        // from Tokens.paddings.p1 on both sides keeps a gap between the label and each line.
        Text(
            text = TranslationProvider.translateString("or"),
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p1),
            color = Tokens.colorSchemeSystem.typography.text1,
            style = Tokens.typography.body1.regular
        )
        // Right line, styled the same as the left one so the separator looks symmetric.
        HorizontalDivider(
            modifier = Modifier
                .weight(1f),
            thickness = 1.dp,
            color = Tokens.colorSchemeSystem.stroke3
        )
    }
}

/**
 * Renders the separator in both light and dark themes. It passes fillMaxWidth so the lines stretch
 * across the preview.
 */
@PreviewLightDark
@Composable
fun InvitationCodeOptionsSeparatorPreview() {
    InvitationCodeOptionsSeparator(
        modifier = Modifier.fillMaxWidth()
    )
}
