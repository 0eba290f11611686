/*
 * Holds one composable lambda that renders a CardStartTime sample with a fixed border colour, four
 * info strings and an empty onClick, so the sample ignores taps.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object `ComposableSingletons$CardStartTimeKt` {
    internal val lambda_1: @Composable () -> Unit = {
        CardStartTime(
            title = "Routines",
            borderColor = Color(0xFFFF822D),
            mainInfo = "Recharge status",
            secondInfo = "12:00 - planned",
            thirdInfo = "Repetitions",
            fourthInfo = "Mon, Wen, Fri",
            onClick = {},
        )
    }
}
