package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletons {
    /**
     * Its body is empty, so invoking it emits no UI.
     */
    internal val lambda465698187: @Composable () -> Unit =
        @Composable {
        }
    internal val lambda1548383697: @Composable () -> Unit =
        @Composable {
        }
    internal val lambda1387206911: @Composable () -> Unit =
        @Composable {
        }

    internal val lambda1470717423: @Composable () -> Unit =
        @Composable {
        }

    internal val lambda47482984: @Composable () -> Unit =
        @Composable {
        }

    // Thin full-width divider line
    internal val lambda814852833: @Composable () -> Unit =
        @Composable {
            // lambda1387206911 is empty, so this Box shows nothing but the height and background
            // set by its modifier.
            Box(
                modifier =
                    GlanceModifier
                        .fillMaxWidth()
                        .height(
                            1.dp,
                        ).background(
                            Tokens
                                .colorSchemeThemed(ComponentTheme.DARK)
                                .stroke2
                                .copy(
                                    alpha = 0.8F,
                                ),
                        ),
                content = lambda1387206911,
            )
        }
}
