/*
 * Adapts a coroutine Job to the domain Cancellable, so cancel cancels that job.
 */
package com.dorrabex.qualaza.core.data.storage

import com.dorrabex.qualaza.core.domain.storage.Cancellable
import kotlinx.coroutines.Job

internal class ObserveIntCancellable(private val job: Job) :
    Cancellable {
    override fun cancel() {
        job.cancel()
    }
}
