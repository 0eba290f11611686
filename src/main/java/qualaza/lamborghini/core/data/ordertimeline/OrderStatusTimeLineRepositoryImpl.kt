/*
 * Fetches an order's status timeline from the content service, stores the response through the
 * timeline DAO, and reads stored timelines back sorted by status. The two network methods make the
 * same request and store the same way; one also reports the highest status, the other preloads
 * each entry's image. The read methods query the DAO by vin only and never call the service.
 */
package qualaza.lamborghini.core.data.ordertimeline

import android.content.Context
import qualaza.lamborghini.core.db.OrderTimeLineDao
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.model.network.OrderStatusTimeLine
import qualaza.lamborghini.core.model.network.OrderStatusTimeLineEntity
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import qualaza.lamborghini.core.utils.preloadImage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class OrderStatusTimeLineRepositoryImpl @Inject constructor(
    private val contentManagementServices: ContentManagementServices,
    private val orderTimeLineDao: OrderTimeLineDao,
    @ApplicationContext private val context: Context,
) : OrderStatusTimeLineRepository {
    override fun getLastOrderStatus(
        orderId: String,
        vin: String
    ): Flow<Result<OrderStatusTimeLine>> = flow<Result<OrderStatusTimeLine>> {
        Timber.i("getLastOrderStatus ---> start")
        val orderStatusResponse = contentManagementServices.getOrderStatusTimeLine(
            language = getAppLanguageForServer(),
            orderId = orderId
        )
        if (orderStatusResponse.isSuccessful && orderStatusResponse.body() != null) {
            orderStatusResponse.body()?.apply {
                // Falls back to orderId when vin is empty, so with orderId "A1" and no vin the
                // record is stored with orderVin "A1".
                val orderVin = vin.ifEmpty {
                    orderId
                }
                Timber.i("addOrderTimeLine vin:$orderVin")
                this.orderVin = orderVin
                // The response is stored before the status is chosen, so an empty list still
                // leaves a stored record.
                orderTimeLineDao.addOrderTimeLine(this)

                val orders = this.ordersList
                // Picks the entry with the highest orderStatus; with statuses 1, 3, 2 the entry
                // with 3 is emitted. An empty list gives null.
                val lastStatus = orders.maxByOrNull { it.orderStatus }

                if (lastStatus == null) {
                    emit(Result.Failed(Exception("Empty List")))
                } else {
                    emit(Result.Success(lastStatus))
                }

            }
        } else {
            Timber.i("getLastOrderStatus ---> orderStatusResponse error ")
            emit(Result.Failed(Exception("Empty List")))
        }
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("getLastOrderStatus -> ${it.message}")
        emit(Result.Failed(it))
    }

    override suspend fun downloadOrderTimeLine(
        orderId: String,
        vin: String
    ) {
        val orderStatusResponse = contentManagementServices.getOrderStatusTimeLine(
            language = getAppLanguageForServer(), orderId = orderId
        )
        // Unlike getLastOrderStatus, vin is stored as given with no orderId fallback, and an
        // unsuccessful response is ignored without any result or log.
        if (orderStatusResponse.isSuccessful && orderStatusResponse.body() != null) {
            orderStatusResponse.body()?.apply {
                Timber.i("addOrderTimeLine vin:$vin")
                this.orderVin = vin
                orderTimeLineDao.addOrderTimeLine(this)
                ordersList.forEach {
                    preloadImage(context, it.image)
                }
            }
        }
    }

    override suspend fun getOrderTimelineStatus(vin: String) = try {
        val order = orderTimeLineDao.getOrderTimeLine(vin)
        // A missing record makes !! throw, and the catch below turns that into Failed; otherwise
        // the entries come back sorted ascending by orderStatus.
        order!!.ordersList?.let {
            Result.Success(it.sortedBy { lamb -> lamb.orderStatus })
        } ?: Result.Failed(Exception())
    } catch (e: Exception) {
        Result.Failed(e)
    }

    override suspend fun getOrderTimelineStatusFlow(vin: String): Flow<List<OrderStatusTimeLine>> =
        flow<List<OrderStatusTimeLine>> {
            orderTimeLineDao.getOrderTimeLineFlow(vin).collect { item ->
                if (item == null) return@collect
                val sorted = item.ordersList.sortedBy { it.orderStatus }
                emit(sorted)
            }
        }.flowOn(Dispatchers.IO).catch {
            // Errors are only logged; the flow then completes without emitting anything further.
            Timber.e("getOrderTimelineStatusFlow error : ${it.message}")
        }
}
