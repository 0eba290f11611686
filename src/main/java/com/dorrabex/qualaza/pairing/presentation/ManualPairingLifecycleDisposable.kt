/*
 * Removes a lifecycle observer from its owner when a Compose DisposableEffect is disposed.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ManualPairingLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Unregistering here stops the observer from receiving lifecycle events after the effect
        // leaves composition.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
