/*
 * Renders the given name as one bold label in the dark theme's label colour; placement is left to
 * the caller through modifier.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/** The user's name beside the back icon of the memories header. */
@Composable
fun UserMessage(userName: String, modifier: Modifier = Modifier) {
    // The name is shown exactly as passed, untranslated.
    Text(
        text = userName,
        style = Tokens.typography.label1.bold,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        modifier = modifier
    )
}
