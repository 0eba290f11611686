package com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager

/**
 * A wrapper that clears focus when tapping outside of interactive elements.
 * 
 * Usage:
 * ```
 * ClearFocusOnTapOutside {
 *     // Your content here - focus will be cleared when tapping outside interactive elements
 * }
 * ```
 *
 * @param modifier Modifier for the container
 * @param content The content to wrap
 */
@Composable
fun ClearFocusOnTapOutside(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The tap lambda uses this value, which is read once during composition.
    val focusManager = LocalFocusManager.current

    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // The Unit key keeps this detector running across recompositions, and it reacts
                // only to taps that children have not consumed.
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    }
                )
            },
        propagateMinConstraints = false
    ) {
        content()
    }
}
