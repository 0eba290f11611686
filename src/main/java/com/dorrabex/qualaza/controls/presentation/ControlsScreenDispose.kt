/*
 * Cleanup returned from a Compose disposable effect: when the effect is disposed, it detaches the
 * lifecycle observer and stops the view model's polling.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainViewModel

class ControlsScreenDispose(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val pilopaMainViewModel: PilopaMainViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // Without this, the observer would keep receiving lifecycle events after the screen is
        // left.
        lifecycleOwner.lifecycle.removeObserver(observer)
        pilopaMainViewModel.stopPollingBle() // 离开页面时停止轮询
    }
}
