/*
 * Picks the animation for switching between numbered dialog pages based on the direction of the
 * page change. Moving to a higher page slides the new content in from the right over 350 ms.
 * Moving to a lower page slides the old content out to the right. The z-index makes the
 * higher-numbered page the one drawn on top.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith

/**
 * A stateless singleton, so one instance can be shared by every transition.
 */
internal object SpinDialogContentTransition : (AnimatedContentTransitionScope<Int>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<Int>): ContentTransform {
        // Builds the transform inside the scope so that targetState, initialState and the slide
        // helpers can be used unqualified.
        val spec: ContentTransform = with(scope) {
            // Going from page 0 to 1 takes the first branch: page 1 slides left into view, and
            // fadeOut to alpha 1.0 keeps page 0 fully visible underneath. Going from 1 to 0, or
            // staying on the same page, takes the else branch: page 0 appears at full alpha while
            // page 1 slides out to the right.
            if (targetState > initialState) {
                (slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(350)
                ) togetherWith fadeOut(targetAlpha = 1.0f))
            } else {
                (fadeIn(initialAlpha = 1.0f) togetherWith slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(350)
                ))
            }
        }.apply {
            // Higher pages are drawn above lower ones
            targetContentZIndex = scope.targetState.toFloat()
        }
        // The z-index is already applied, so on a back move to page 0 the target gets z-index 0
        // and the outgoing page 1 stays drawn above it as it slides away.
        return spec
    }
}
