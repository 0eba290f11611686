/*
 * Receives the MBB trip list reply and completes the deferred with the trips mapped into domain
 * Trip objects, using the user's length system. Any reply without a result, including an error
 * reply, completes with a failure carrying a bare exception, so the MBB error detail is dropped.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.data.connected_car.trip.TripMapper
import qualaza.lamborghini.core.domain.entities.connected_car.rts.Trip
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.result.resultOrNull

internal class TripListCallback(
    private val userLengthSystem: LengthSystem,
    private val result: CompletableDeferred<Result<List<Trip>>>,
) : (technology.cariad.cat.utility.result.Result<List<technology.cariad.cat.mbb.remotetripstatistics.Trip>, MBBError>) -> Unit {

    override fun invoke(it: technology.cariad.cat.utility.result.Result<List<technology.cariad.cat.mbb.remotetripstatistics.Trip>, MBBError>) {
        it.resultOrNull?.let { trips ->
            val mapper = TripMapper(userLengthSystem)
            // One mapper is built per reply and reused for every trip in the list.
            result.complete(Result.Success(trips.map { mapper.mapTo(it) }))
        } ?: run { result.complete(Result.Failed(Exception())) }
    }
}
