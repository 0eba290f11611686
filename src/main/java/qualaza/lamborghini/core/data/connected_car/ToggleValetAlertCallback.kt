/*
 * Completes a pending valet alert toggle: an SDK error fails the deferred at once, while success
 * hands it to a predicate run against later, non-loading valet alert states.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import technology.cariad.cat.mbb.exceptions.MBBError

internal class ToggleValetAlertCallback(
    private val job: CompletableDeferred<Result<Void?>>,
    private val vehicle: ConnectedVehicle
) : (MBBError?) -> Unit {

    override fun invoke(e: MBBError?) {
        if (e != null) job.complete(
            Result.Failed(
                vehicle.mapMBBError(
                    e
                )
            )
        )
        else {
            // Launched in the vehicle scope so the callback returns at once; ValetAlertCompleter,
            // built with the job, decides which emitted value first accepts.
            vehicle.scope.launch {
                vehicle.valetAlertObserverFlow.filterNot { it is Result.Loading }
                    .first(ValetAlertCompleter(job)) //predicate is called every time the flow emits a value
            }
        }

    }
}
