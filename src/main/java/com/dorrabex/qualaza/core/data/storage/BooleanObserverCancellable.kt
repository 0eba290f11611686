package com.dorrabex.qualaza.core.data.storage

import com.dorrabex.qualaza.core.domain.storage.Cancellable

import kotlinx.coroutines.Job

/**
 * Boolean observer cancellable implementation
 * Single responsibility: Handle cancellation of boolean observers
 */
internal class BooleanObserverCancellable(private val job: Job) : Cancellable {
    /**
     * Cancels the wrapped job; calling this again after cancellation has no further effect.
     */
    override fun cancel() {
        job.cancel()
    }
}
