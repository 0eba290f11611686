package com.dorrabex.qualaza.dashcam.presentation

import androidx.compose.runtime.Composable

/**
 * Holds a shared composable lambda that renders the dashcam screen in its loading state
 * with no-op actions.
 */
internal object ComposableSingletonsDashcamScreenKt {
    @Suppress("ktlint:standard:property-naming")
    internal val lambda1084656442: @Composable () -> Unit = {
        DashcamScreen(
            onAction = { },
            state =
                DashcamScreenState(
                    isLoading = true,
                ),
        )
    }
}
