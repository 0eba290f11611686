/*
 * Runs one lock or unlock request as a channel producer. It sends Loading, registers a
 * ToggleLockUnlockActionObserver on the lock/unlock service's pending action coordinator, records
 * an analytics event, then sends the request that reverses the current state. Results reach the
 * channel through the observer and the request callback, which both hold the same producer scope,
 * and the producer stays suspended until that channel closes.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.channels.awaitClose
import technology.cariad.cat.mbb.pendingaction.addActionObserver
import timber.log.Timber

class ToggleLockUnlockProducer(
    private val isActuallyLocked: Boolean,
    private val vehicle: ConnectedVehicle,
    private val isFromUnity: Boolean,
    private val pin: String?
) {

    /**
     * The observer and the lock or unlock callback share this producerScope, and whichever closes
     * it first ends this call.
     */
    suspend operator fun invoke(producerScope: ProducerScope<Result<RemoteLockUnlock>>) = with(producerScope) {
        trySendBlocking(Result.Loading())
        Timber.i("toggleLockUnlock -> isActuallyLocked: $isActuallyLocked")

        val actionObserver = ToggleLockUnlockActionObserver(producerScope, vehicle)

        // This is registered before lock or unlock is called, so the observer is already in place
        // when the new action's status updates arrive.
        vehicle.qualaZa.remoteLockUnlockService.pendingActionCoordinator.addActionObserver(
            false,
            producerScope,
            actionObserver
        )

        if (isFromUnity) {
            FirebaseUtils.sendAction("remote_lock_unlock_from_unity")
        } else {
            // The event names the requested operation: isActuallyLocked = true logs "unlock" and
            // false logs "lock".
            FirebaseUtils.sendEventMethod(
                QualaZaServiceType.RLU.serviceId,
                if (isActuallyLocked) {
                    "unlock"
                } else {
                    "lock"
                }
            )
        }

        if (isActuallyLocked) {
            vehicle.qualaZa.remoteLockUnlockService.unlock(
                pin,
                null,
                ToggleLockUnlockUnlockCallback(producerScope, vehicle)
            )
        } else {
            vehicle.qualaZa.remoteLockUnlockService.lock(
                pin,
                null,
                ToggleLockUnlockLockCallback(producerScope, vehicle)
            )
        }

        // Suspends until the channel is closed by the observer or a callback, or is cancelled.
        // ToggleLockUnlockRemoveObserver then runs with this observer.
        awaitClose(ToggleLockUnlockRemoveObserver(vehicle, actionObserver))
    }
}
