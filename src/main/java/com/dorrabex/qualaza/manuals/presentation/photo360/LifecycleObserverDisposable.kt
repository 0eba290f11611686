/*
 * Removes a lifecycle observer when a Compose disposable effect ends, so the observer stops
 * receiving events after the composable leaves.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

private class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
