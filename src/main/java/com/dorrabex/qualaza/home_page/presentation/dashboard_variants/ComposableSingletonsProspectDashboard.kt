/*
 * Holds one fixed composable that renders ProspectDashboard in its empty state.
 */
package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.runtime.Composable

object `ComposableSingletons$ProspectDashboardKt` {
    /**
     * It passes no vehicles, a null prospect, and callbacks that do nothing.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val `lambda$-586264769`: @Composable () -> Unit =
        {
            ProspectDashboard(
                vehicles = listOf(),
                prospect = null,
                onInteraction = {},
                onNavigation = {},
            )
        }
}
