/*
 * Disposal result for a Compose DisposableEffect that detaches the given observer from the owner's
 * lifecycle when the effect leaves composition or restarts.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.your_next

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnDisposeEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
