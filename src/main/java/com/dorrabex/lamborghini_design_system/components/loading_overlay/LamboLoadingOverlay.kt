/*
 * Covers the whole parent with a dimmed full-screen layer and centres a car loader above a caption
 * on it. The Box fills the available space and paints the dark theme's base11 surface colour at
 * 90% opacity, so content beneath shows through faintly.
 */
package com.dorrabex.lamborghini_design_system.components.loading_overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrabex.lamborghini_design_system.components.buttons.LamboLoaderCar
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboLoadingOverlay(text: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11.copy(alpha = 0.9f)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Column lays children out from Start, so the loader is centred on its own. The
            // caption stays left-aligned within the Column, which is as wide as its widest child.
            LamboLoaderCar(modifier = Modifier.align(Alignment.CenterHorizontally))

            SpacerP2()

            Text(
                text = text,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                style = Tokens.typography.body2.regular
            )
        }
    }
}
