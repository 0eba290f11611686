/*
 * Forwards the lifecycle events of the composition's current lifecycle owner to a callback. An
 * observer is added when the composable enters composition and removed when it leaves or when the
 * owner changes.
 */
package com.dorrabex.lamborghini_design_system.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun LifecycleHandler(
    onEvent: (Lifecycle.Event) -> Unit
) {
    // Reading the callback through updated state lets the observer always call the newest lambda
    // without being re-registered on each recomposition.
    val currentOnEvent by rememberUpdatedState(onEvent)

    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    // Keyed on the owner, so a new owner disposes the old observer before a new one is added.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            currentOnEvent(event)
        }
        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
