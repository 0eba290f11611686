/*
 * Logs a failed Unity model availability check and emits false, so collectors treat the models as
 * unavailable.
 */
package qualaza.lamborghini.core.data.ownership

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

class UnityModelsAvailabilityErrorHandler {
    suspend operator fun invoke(flow: FlowCollector<Boolean>, throwable: Throwable) {
        Timber.e("isUnityModelsAvailable error : ${throwable.message}")
        flow.emit(false)
    }
}
