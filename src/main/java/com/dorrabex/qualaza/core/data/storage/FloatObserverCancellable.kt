package com.dorrabex.qualaza.core.data.storage

import com.dorrabex.qualaza.core.domain.storage.Cancellable

import kotlinx.coroutines.Job

/**
 * Float observer cancellable implementation
 * Single responsibility: Handle cancellation of float observers
 */
internal class FloatObserverCancellable(private val job: Job) : Cancellable {
    /**
     * Cancels the wrapped job; calling this again after cancellation has no further effect.
     */
    override fun cancel() {
        job.cancel()
    }
}
