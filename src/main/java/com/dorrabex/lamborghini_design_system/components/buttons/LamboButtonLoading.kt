/*
 * Plays a looping car animation from a raw Lottie resource, and previews it with the default
 * modifier.
 */
package com.dorrabex.lamborghini_design_system.components.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dorrabex.lamborghini_design_system.R

@Composable
fun LamboLoaderCar(modifier: Modifier = Modifier) {
    // The composition loads asynchronously and stays null until ready; remember keeps it across
    // recompositions.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading_car)
    )
    // IterateForever restarts progress at the end, so it loops while composed.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}

@Preview
@Composable
private fun LamboButtonLoadingPreview() {
    LamboLoaderCar()
}
