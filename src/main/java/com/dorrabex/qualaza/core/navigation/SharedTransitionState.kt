/*
 * Passes the shared-transition scope and the navigation animated-visibility scope down the tree
 * through composition locals, so a composable can mark itself as the shared car image. Both locals
 * must be provided above the caller. If either is missing, carSharedElement returns its receiver
 * unchanged and no transition runs.
 */
package com.dorrabex.qualaza.core.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

const val SHARED_CAR_IMAGE_KEY = "shared_car_image"

/**
 * Static local: providing a new scope recomposes everything under the provider, not only the
 * readers.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
val LocalSharedTransitionScope = staticCompositionLocalOf<SharedTransitionScope?> { null }

val LocalNavAnimatedVisibilityScope = compositionLocalOf<AnimatedVisibilityScope?> { null }

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun Modifier.carSharedElement(enabled: Boolean): Modifier {
    val sharedScope = LocalSharedTransitionScope.current ?: return this
    val animatedScope = LocalNavAnimatedVisibilityScope.current ?: return this

    // Remembered before the enabled check, so toggling enabled keeps the composition's call order
    // the same.
    val key = sharedScope.rememberSharedContentState(SHARED_CAR_IMAGE_KEY)

    return if (enabled) {
        with(sharedScope) {
            this@carSharedElement.sharedBounds(
                sharedContentState = key,
                animatedVisibilityScope = animatedScope
            )
        }
    } else this
}
