package com.dorrabex.qualaza.core.data.storage

import com.dorrabex.qualaza.core.domain.storage.Cancellable

import kotlinx.coroutines.Job

/**
 * Adapts a [Job] to the domain [Cancellable] abstraction.
 */
internal class JobCancellable(private val job: Job) : Cancellable {
    /**
     * Calling this again, or on a finished job, has no effect.
     */
    override fun cancel() { job.cancel() }
}
