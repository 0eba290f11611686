/*
 * Holds one composable lambda that renders MemoriesCard with fixed sample values and a no-op click
 * handler.
 */
package com.dorrabex.qualaza.memories.presentation.composables

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$MemoriesCardKt` {
    /**
     * As a val in an object, this lambda is created once and the same instance is reused.
     */
    internal val `lambda$1896167300`: @Composable (() -> Unit) =
        {
            MemoriesCard(
                title = "26 Nov 2025 | 2:33 pm",
                timeInCdr = "50 min",
                distanceInKm = "90 km",
                trackName = "tag",
                isFree = true,
                onCardClick = {},
            )
        }
}
