/*
 * Holds two composable lambdas. lambda_1 renders a single LamboExperienceCardInfoItem label and
 * value pair. lambda_2 renders a full LamboExperienceCard whose items list wraps three such pairs
 * in LamboExperienceCardDataField. The first pair matches lambda_1, so the same row can be seen
 * alone and inside a card.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LamboExperienceCardKt` {
    internal val lambda_1: @Composable () -> Unit = {
        LamboExperienceCardInfoItem(
            label = "Power",
            value = "920 cv",
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        LamboExperienceCard(
            title = "title card on 1 line",
            items = listOf(
                LamboExperienceCardDataField(
                    label = "Power",
                    value = "920 cv",
                ),
                LamboExperienceCardDataField(
                    label = "Max Speed",
                    value = "343 km/h",
                ),
                LamboExperienceCardDataField(
                    label = "0-100 km/h",
                    value = "2.7 s",
                ),
            ),
            subtitle = "",
        )
    }
}
