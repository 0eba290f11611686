/*
 * Supplies past ownerships by merging a local database stream with a network download, and keeps
 * the latest list in memory for synchronous lookups. The database flow re-emits every DAO result
 * and copies it into `pastOwnerships`. The API flow emits nothing when it succeeds: it only
 * rewrites the table, and the new rows reach collectors when the DAO flow emits again. The
 * synchronous getters read the cached field, so they hold data only after `getPastOwnerships()`
 * has been collected.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.db.PastOwnershipsDao
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.model.network.ownerships.PastOwnershipEntity
import qualaza.lamborghini.core.networking.services.OwnershipServices
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class PastOwnershipRepositoryImpl @Inject constructor(
    private val pastOwnershipsDao: PastOwnershipsDao,
    private val ownershipApisServices: OwnershipServices,
    private val pastOwnershipMapper : PastOwnershipMapper,
    private val orderStatusTimeLineRepository: OrderStatusTimeLineRepository
) : PastOwnershipRepository {

    /**
     * Holds the last list the database flow delivered; it is reset to empty on an empty result, a
     * database error or logout.
     */
    var pastOwnerships : List<PastOwnershipEntity> = listOf()

    private val fowFromDB = flow<Result<List<PastOwnershipEntity>>> {
        pastOwnershipsDao.getPastOwnerships().collect {
            // Both branches emit Success, so an empty table still yields Success with an empty
            // list.
            if(it.isNotEmpty()){
                Timber.i("getPastOwnerships from Local DB:" + it.size)
                pastOwnerships = it
                emit(Result.Success(it))
            }
            else {
                pastOwnerships = listOf()
                emit(Result.Success(it))
            }
        }

    }.flowOn(Dispatchers.IO)
        .catch {
        Timber.e("fowFromDB : "+it.message)
        pastOwnerships = listOf()
        // Because catch sits after flowOn, it handles exceptions from the IO upstream and emits
        // Failed on the collector's context, after which this flow completes.
        emit(Result.Failed(it))
    }

    private val flowFromApi = flow<Result<List<PastOwnershipEntity>>> {
       // On success nothing is emitted here.
       downloadPastOwnerships()
    }.flowOn(Dispatchers.IO)
        .catch {
        Timber.e("flowFromApi : "+it.message)
        emit(Result.Failed(it))
    }

    override fun getPastOwnershipsList(): List<PastOwnershipEntity> {
        return pastOwnerships
    }

    /**
     * merge collects both flows concurrently, so database and download results arrive in no fixed
     * order.
     */
    override fun getPastOwnerships(): Flow<Result<List<PastOwnershipEntity>>> = merge(fowFromDB, flowFromApi)

    override fun getPastOwnershipByVin(vin: String): Ownership? {
        // Returns null when the cache has no matching VIN, including before the database flow has
        // emitted.
        return pastOwnerships.find { it.vehicleVin == vin }?.let { pastOwnershipMapper.mapTo(it) }
    }

    override fun hasPastOwnerships(): Boolean{
        return pastOwnerships.isNotEmpty()
    }

    override fun logout() {
        pastOwnerships = listOf()
    }

    override suspend fun downloadPastOwnerships() {
        ownershipApisServices.getPastOwnerships().let {
            // An unsuccessful response does nothing and throws nothing.
            if(it.isSuccessful){

                // A null or empty body leaves the stored rows untouched; only a non-empty response
                // replaces them.
                val responseBody = it.body() ?: return@let
                if(responseBody.isEmpty()){
                    return@let
                }
                pastOwnershipsDao.deleteAllPastOwnerships()
                // Entries without a VIN get a timestamp-based placeholder
                responseBody.mapIndexed { index, it ->
                    if(it.vehicleVin == null)
                    {
                        // The index offset keeps generated values distinct within one response,
                        // e.g. time 1000 gives "1000", "1001".
                        it.vehicleVin = (Date().time + index).toString()
                    }
                }
                Timber.i("add PastOwnerships to Local DB:" + responseBody.size)
                pastOwnershipsDao.addPastOwnerships(responseBody)

                responseBody.map {
                    val orderNumber = it.orderNumber
                    if(!orderNumber.isNullOrEmpty()) {
                        // Timelines are fetched one after another, only for entries with a
                        // non-empty order number, using the possibly generated VIN.
                        orderStatusTimeLineRepository.downloadOrderTimeLine(orderNumber, it.vehicleVin)
                    }
                }

            }
        }
    }

}
