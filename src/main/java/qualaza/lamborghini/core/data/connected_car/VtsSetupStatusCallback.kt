/*
 * Handles the tracking service's setup-status answer by sending at most one status into the
 * producer and then always closing it. Closing ends the awaitClose in collectVtsStatus. The status
 * it sends depends on the current value in the vtsStatus reference.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlin.jvm.internal.Ref
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.vehicletracking.SetupStatus
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.resultOrNull
import timber.log.Timber

internal class VtsSetupStatusCallback(
    private val scope: ProducerScope<QualaZaServiceStatus>,
    private val vtsStatus: Ref.ObjectRef<QualaZaServiceStatus>
) : (Result<SetupStatus?, MBBError>) -> Unit {

    override fun invoke(result: Result<SetupStatus?, MBBError>) {
        result.resultOrNull?.let {
            Timber.i("getVTS() -> getSetupStatus: $it")
            // ALARM is kept by sending nothing. Otherwise a PENDING setup sends PENDING, and any
            // other setup status, such as a non-pending one with the reference at some other
            // value, resends the reference's current value.
            if (vtsStatus.element != QualaZaServiceStatus.ALARM) {
                scope.trySendBlocking(
                    if (it == SetupStatus.PENDING) QualaZaServiceStatus.PENDING else vtsStatus.element
                )
            }
        }

        // The producer is closed here on an error or a null status too, so collectVtsStatus does
        // not stay suspended after this answer.
        scope.close()
    }
}
