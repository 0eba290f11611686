/*
 * Keeps a local copy of timeline nodes per vin in TimelineDao and forwards several write and read
 * calls to TimelineServices, wrapping each outcome in Result. Reads go through getAllNodesByVin,
 * which downloads and stores nodes only when the cached list for a vin is empty, then returns the
 * DAO flow. The other network methods share one error path: a failed response's error body is
 * parsed with Gson as ErrorEntity, and its errorCode becomes the Failed throwable. When that
 * parsing throws, the message falls back to "auth_generic".
 */
package qualaza.lamborghini.core.data.timeline

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import qualaza.lamborghini.core.db.TimelineDao
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository
import qualaza.lamborghini.core.model.network.ErrorEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineMaintenanceDoneEntity
import qualaza.lamborghini.core.model.network.timeline.TimelineNotificationDelayEntity
import qualaza.lamborghini.core.networking.services.TimelineServices
import qualaza.lamborghini.core.utils.Exceptions
import qualaza.lamborghini.core.utils.Result
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import timber.log.Timber

class TimelineRepositoryImpl @Inject constructor(
    private val timelineDao: TimelineDao,
    private val timelineServices: TimelineServices
) : TimelineRepository {
    /**
     * first() suspends until the DAO flow emits once, so the emptiness check sees the current
     * table contents. The download's Result is ignored, so after a failed download the caller
     * still gets the flow, which stays empty.
     */
    override suspend fun getAllNodesByVin(vin: String): Flow<List<TimelineEntity>> {
        val timeline = timelineDao.getTimelineList(vin)
        if (timeline.first().isEmpty()) {
            downloadTimelineByVin(vin)
        }
        return timelineDao.getTimelineList(vin)
    }

    override suspend fun downloadTimelineByVin(vin: String): Result<Boolean> {
        // Every branch completes the deferred before await, so await returns at once with the
        // Result set in that branch.
        val deferred = CompletableDeferred<Result<Boolean>>()
        val response = timelineServices.getAllNodesByVin(vin)
        if (!response.isSuccessful) {
            Timber.e("TimelineService response error")
            // A non-successful HTTP response leaves the stored nodes untouched.
            deferred.complete(Result.Failed(Exceptions.TimelineException()))
        } else {
            // Each node is stamped with the requested vin so that DAO queries keyed by vin find
            // it.
            val data = response.body()!!.map { it.copy(vin = vin) }
            // Deleting first replaces the vin's stored nodes rather than merging them. Nodes
            // removed by the filter below therefore disappear even if an earlier download stored
            // them.
            timelineDao.deleteTimelineForVin(vin)
            // Only nodes with a date or a next date are stored
            timelineDao.insertTimeline(data.filter { it.date != null || it.nextDate != null })
            deferred.complete(Result.Success(true))
        }
        return deferred.await()
    }

    override suspend fun setCampaignAdRead(id: String): Result<Boolean> {
        val response = timelineServices.setCampaignAdRead(id)

        if (response.isSuccessful) {
            return Result.Success(true)
        } else {
            return try {
                // Guava's TypeToken builds the reflective ErrorEntity type that Gson needs for
                // fromJson.
                val type: Type = object : TypeToken<ErrorEntity?>() {}.type
                // An empty error body makes Gson return null, which fails this non-null assignment
                // and falls through to "auth_generic".
                val error: ErrorEntity =
                    Gson().fromJson<ErrorEntity>(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(error.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("auth_generic"))
            }
        }
    }

    override suspend fun setNotificationDaysDelay(
        id: String,
        days: Int,
        vin: String,
        year: Int,
    ): Result<Boolean> {
        // The delay values travel as a body entity, with id passed to the service separately.
        val timelineNotificationDelayEntity = TimelineNotificationDelayEntity(days,vin,year)
        val response = timelineServices.setNotificationDaysDelay(
            id,timelineNotificationDelayEntity)
        if (response.isSuccessful) {
            return Result.Success(true)
        } else {
            return try {
                val type: Type = object : TypeToken<ErrorEntity?>() {}.type
                val error: ErrorEntity =
                    Gson().fromJson<ErrorEntity>(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(error.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("auth_generic"))
            }
        }
    }

    override suspend fun getAllAvailableYearsNode(vin: String): Result<List<Int>> {
        val response = timelineServices.getAllAvailableYearsNode(vin)
        if (response.isSuccessful) {
            // On success the list of years is returned exactly as the service sent it.
            return Result.Success(response.body()!!)
        } else {
            return try {
                val type: Type = object : TypeToken<ErrorEntity?>() {}.type
                val error: ErrorEntity =
                    Gson().fromJson<ErrorEntity>(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(error.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("auth_generic"))
            }
        }
    }

    override suspend fun registerPeriodicalMaintenance(
        date: String,
        dealer: String,
        mileage: Int,
        otherDealer: Boolean,
        vin: String
    ): Result<Boolean> {
        // Arguments are passed to the entity constructor positionally, so their order must match
        // its parameter order.
        val timelineMaintenanceDoneEntity = TimelineMaintenanceDoneEntity(date,dealer,mileage,otherDealer,vin)
        val response = timelineServices.registerPeriodicalMaintenance(timelineMaintenanceDoneEntity)

        if (response.isSuccessful) {
            return Result.Success(true)
        } else {
            return try {
                val type: Type = object : TypeToken<ErrorEntity?>() {}.type
                val error: ErrorEntity =
                    Gson().fromJson<ErrorEntity>(response.errorBody()?.charStream(), type)
                Result.Failed(Throwable(error.errorCode))
            } catch (e: Exception) {
                Result.Failed(Throwable("auth_generic"))
            }
        }
    }
}
