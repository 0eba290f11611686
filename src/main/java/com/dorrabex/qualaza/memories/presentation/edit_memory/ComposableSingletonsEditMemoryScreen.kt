/*
 * Holds one composable lambda that builds a sample MemoryUI, wraps it in an EditMemoryScreenState
 * with navigation off, and renders EditMemoryScreen with an action handler that ignores
 * everything.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.memories.presentation.models.MemoryUI
import java.time.Instant
import java.util.Date

@Suppress("ktlint:standard:backing-property-naming")
internal object `ComposableSingletons$EditMemoryScreenKt` {
    /**
     * The date is taken from Instant.now() each time the lambda runs, so beatStartTimeDate changes
     * between renders while timeFrom stays a fixed string and may not match it.
     */
    internal val `lambda$-1868653468`: @Composable (() -> Unit) =
        {
            val date = Date.from(Instant.now())
            val memory =
                MemoryUI(
                    uuid = "1",
                    title = "MONTMELÒ TRACK DAY",
                    drivingTime = "01 h 12 min",
                    distance = "90,3 Km",
                    imagePathWithTimeA = "",
                    isSynced = false,
                    beatStartTimeDate = date,
                    timeFrom = "24 NOV 2025 AT 2:33 PM",
                )

            val state =
                EditMemoryScreenState(
                    memory = memory,
                    shouldNavigateBack = false,
                )

            EditMemoryScreen(
                state = state,
                onAction = {},
            )
        }
}
