/*
 * Connects a remote dealer service with a local dealer database. Reads come from the database,
 * either as flows or as suspend calls. Downloads and favourite updates go to the network first and
 * then write to the database. The flow reads wrap each database emission in Success and turn any
 * upstream error into one final Failed emission. downloadDealers replaces the whole local dealer
 * table, while updateDealer writes locally only after the server answers 204.
 */
package qualaza.lamborghini.core.data.dealer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import qualaza.lamborghini.core.db.DealerDao
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.ErrorEntity
import qualaza.lamborghini.core.model.network.FavouriteDealer
import qualaza.lamborghini.core.model.network.opportunity.SalesPersonEntity
import qualaza.lamborghini.core.networking.services.DealerServices
import qualaza.lamborghini.core.utils.Exceptions
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.Result.Failed
import qualaza.lamborghini.core.utils.Result.Success

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class DealerRepositoryImpl @Inject constructor(private val dealerDao: DealerDao, private val dealerServices: DealerServices) :
    DealerRepository {

    /**
     * Built once per instance, so every caller of getFavouriteDealersFlow shares this cold flow;
     * each collector still runs its own database query.
     */
    private val favouriteDealers: Flow<Result<List<DealerEntity>>> =
        flow<Result<List<DealerEntity>>> {
            dealerDao.getFavouriteDealersFlow().collect {
                emit(Success(it))
            }
        }.flowOn(IO)
            .catch { e ->
                Timber.e("localDealers() error : ${e.message}")
                // catch is placed after flowOn, so it runs in the collector's context and the flow
                // completes right after this failure is emitted.
                emit(Failed(e))
            }

    override fun getDealersList(): Flow<Result<List<DealerEntity>>> = flow<Result<List<DealerEntity>>> {
        dealerDao.getAllDealer().collect {
            // Archived dealers are dropped on every emission; for example, three rows with one
            // archived emit a list of two.
            emit(Success(it.filter { !it.archived }))
        }
    }.flowOn(IO)
        .catch { e ->
            Timber.e("localDealers() error : ${e.message}")
            emit(Failed(e))
        }

    override suspend fun downloadDealers(): Result<Boolean> {
        val response = dealerServices.getDealers()
        if (!response.isSuccessful) {
            Timber.e("DealerServices response error")
            // A failed request leaves the local table untouched.
            return Failed(Exceptions.NoDealersFoundException())
        }
        // Deleting before inserting removes dealers that are absent from the new response.
        dealerDao.deleteAllDealers()
        dealerDao.addDealers(response.body()!!)
        return Success(true)
    }

    override suspend fun updateDealer(dealer: DealerEntity): Result<Boolean> {
        val response = dealerServices.setFavouriteDealer(FavouriteDealer(dealerId = dealer.id))
        val code = response.code()
        // Any status other than 204, even 200, is treated as a failure.
        if (204 != code){
            val type = object : TypeToken<ErrorEntity>() {}.type
            try {
               // The server's errorCode becomes the Throwable message; an unreadable or unparsable
               // error body falls through to GENERIC_ERROR.
               val entity: ErrorEntity = Gson().fromJson(response.errorBody()?.charStream(), type)
               return Failed(Throwable(entity.errorCode))

            } catch (e: Exception) {
                return Failed(Throwable("GENERIC_ERROR"))
            }
        }

        // The database changes only after the server has confirmed the update.
        dealerDao.updateDealer(dealer)
        return Success(true)
    }

    override suspend fun getFavouriteDealerByService(service: List<String>): Result<List<DealerEntity>> {
        // Only the favourite dealers that offer every requested service are returned
        val dealers = dealerDao.getFavouriteDealers()
        val list = dealers.filter {
            it.availableServices.containsAll(service)
        }
        // Both branches return Success, so finding no matching dealer is not a failure.
        return if (list.isNotEmpty()) Success(list) else Success(
            emptyList()
        )
    }

    override suspend fun getDealerSalesPerson(dealerId: String): List<SalesPersonEntity> {
        val response = dealerServices.getDealerSalesPeople(dealerId)
        return if (response.isSuccessful) {
            val salesPeople = response.body()
            // A failed request, a null body and an empty list all yield an empty list, so callers
            // cannot tell these cases apart.
            if (salesPeople != null && salesPeople.isNotEmpty()) salesPeople else emptyList()
        } else {
            emptyList()
        }
    }


    override suspend fun getFavouriteDealers(): List<DealerEntity> =
        dealerDao.getFavouriteDealers()

    override suspend fun getDealerByCode(code: String): DealerEntity? =
        dealerDao.getDealerByCode(code)


    override fun getFavouriteDealersFlow(): Flow<Result<List<DealerEntity>>> = favouriteDealers
}
