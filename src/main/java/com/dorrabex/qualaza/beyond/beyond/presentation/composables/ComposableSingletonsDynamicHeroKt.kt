/*
 * A shared composable lambda rendering DynamicHero with a fixed headline, a one-entry gradient
 * list, the biometric info icon, a no-op click handler and empty call-to-action text.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.composables

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.R

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsDynamicHeroKt {
    val lambda1234448641: @Composable () -> Unit = {
        DynamicHero(
            headline = "SUPER TROFEO STORIES: JANE DOE",
            imageGradientColor = listOf("Tag"),
            infoIcon = R.drawable.ic_biometric,
            onInfoIconClick = {},
            callToActionText = ""
        )
    }
}
