package com.dorrabex.qualaza.marketplace.presentation.marketplace_detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

// Detaches the observer from the lifecycle when the effect leaves composition.
internal class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Runs when the effect's keys change or it leaves composition; otherwise the observer would
     * outlive the composable.
     */
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
