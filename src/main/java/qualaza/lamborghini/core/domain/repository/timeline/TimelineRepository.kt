/*
 * Timeline contract for a VIN. getAllNodesByVin streams nodes as a Flow that may emit null,
 * separately from downloadTimelineByVin. The remaining calls mark campaign ads read, delay
 * notifications, register periodical maintenance and list available years.
 */
package qualaza.lamborghini.core.domain.repository.timeline

import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.Flow

interface TimelineRepository {
    suspend fun getAllNodesByVin(vin: String): Flow<List<TimelineEntity>?>
    suspend fun setCampaignAdRead(id: String): Result<Boolean?>
    suspend fun setNotificationDaysDelay(id: String, days: Int, vin: String, year: Int): Result<Boolean?>
    suspend fun registerPeriodicalMaintenance(date: String, dealer: String, mileage: Int, otherDealer: Boolean, vin: String) : Result<Boolean?>
    suspend fun downloadTimelineByVin(vin: String): Result<Boolean?>
    suspend fun getAllAvailableYearsNode(vin: String): Result<List<Int>?>
}
