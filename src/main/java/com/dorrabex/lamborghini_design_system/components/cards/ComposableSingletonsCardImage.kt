/*
 * Holds two ready-built composable lambdas that render CardImage samples with fixed placeholder
 * text, one drawable resource and empty click handlers, so tapping them does nothing. lambda_1
 * shows one card. lambda_2 stacks two cards so a fixed-height variant can be compared with a
 * free-height one. Each lambda is a val on an object, so one instance is created and reused
 * wherever it is referenced.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R

internal object `ComposableSingletons$CardImageKt` {
    /**
     * Fills every text slot, including buttonText, and sets showButton to true.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CardImage(
            title = "LOng title card here over 3 lines",
            overlineText = "oct 16 2025",
            actionTexts = "discover more",
            buttonText = "discover more",
            text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut arcu nunc, finibus id auctor vel, suscipit eget dui.",
            imageUrl = R.drawable.card_image_xs_test_image,
            showButton = true,
            onClick = {},
            btnClick = {},
        )
    }

    /**
     * spacedBy puts 24 dp only between children, not before the first or after the last.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // This card has a fixed 562 dp height and shorter text. Omitting buttonText means it
            // takes whatever default CardImage declares.
            CardImage(
                modifier = Modifier.height(562.dp),
                title = "LOng title card here over 3 lines",
                overlineText = "oct 16 2025",
                actionTexts = "discover more",
                text = "Lorem ipsum dolor sit amet, consectetur adipisc",
                imageUrl = R.drawable.card_image_xs_test_image,
                showButton = true,
                onClick = {},
                btnClick = {},
            )
            // Uses the same arguments as lambda_1 with no height modifier, so this card's height
            // is left to CardImage instead of being fixed.
            CardImage(
                title = "LOng title card here over 3 lines",
                overlineText = "oct 16 2025",
                actionTexts = "discover more",
                buttonText = "discover more",
                text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Ut arcu nunc, finibus id auctor vel, suscipit eget dui.",
                imageUrl = R.drawable.card_image_xs_test_image,
                showButton = true,
                onClick = {},
                btnClick = {},
            )
        }
    }
}
