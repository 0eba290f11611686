/*
 * Joins a remote dashboard source with a local cache, so that screens read the dashboard, vehicle
 * images and picklists from the cache while fetch calls refresh it. Each fetch method calls the
 * remote source and, only on success, clears the matching cached data and then inserts the new
 * body, stopping at the first error. Readers observe the local flows, so a successful fetch
 * reaches them through the cache rather than through its return value. Vehicle updates, dashboard
 * settings, system status and timeline data go straight to the remote source and are not cached
 * here.
 */
package com.dorrabex.qualaza.home_page.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineItem
import com.dorrabex.qualaza.home_page.domain.models.ModelInfo
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.OperationalData
import com.dorrabex.qualaza.home_page.domain.models.OperationalVehicle
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.SystemStatus
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Keeps no state of its own; every cached value is read from and written to the local datasource.
 */
class DashboardRepositoryImpl(
    private val dashboardDataSource: DashboardDataSource,
    private val myDashboardLocalDatasource: MyDashboardLocalDatasource
) : DashboardRepository {

    /**
     * combine emits again whenever either the dashboard or the picklists change, each time pairing
     * the latest of both, and it starts only after each flow has emitted once; the picklists may
     * be null, since that flow is not filtered.
     */
    override fun getMyDashboardData(): Flow<MyDashboard> {
        // filterNotNull means an empty or cleared cache emits nothing, so collectors wait until a
        // fetch inserts a dashboard. Its operational data is the picklists loaded beside it and the
        // car's model code, which picks the car's entry in the "engine" picklist.
        return myDashboardLocalDatasource.getDashboard().filterNotNull()
            .combine(myDashboardLocalDatasource.getPicklists()) { dashboard, picklists ->
                dashboard.copy(
                    operationalData = OperationalData(
                        picklists = picklists,
                        vehicle = OperationalVehicle(ModelInfo(baseModel = dashboard.modelType?.value)),
                    )
                )
            }
    }

    override suspend fun fetchMyDashboardData(): Result<MyDashboard, DataError> {
        // The error type widens to DataError here, because a network failure from the remote call
        // and a local failure from clear or insert come back through the same result.
        return when (val result = dashboardDataSource.getMyDashboardInfo()) {
            is Result.Error -> {
                return Result.Error(result.error)
            }

            is Result.Success -> {
                val body = result.data
                // Clearing runs before inserting so the new dashboard replaces the old one. If
                // clearing fails, the body is neither inserted nor returned. For example, remote
                // success, clear success and insert error give Result.Error carrying the insert's
                // local error.
                when (val clearCache = myDashboardLocalDatasource.clearMyDashboard()) {
                    is Result.Error -> Result.Error(clearCache.error)
                    is Result.Success -> {
                        return  when (val insertCache = myDashboardLocalDatasource.insertDashboard(body)) {
                            is Result.Error -> Result.Error(insertCache.error)
                            is Result.Success -> Result.Success(body)
                        }

                    }
                }
            }
        }
    }

    override suspend fun changeVehicleInfo(vin: String, requestBody: UpdateVehicleInfoRequestBody) : Result<Unit, DataError.Network>{
        return dashboardDataSource.changeVehicleInfo(
            vin = vin,
            requestBody = requestBody
        )
    }

    override fun getVehicleImages(): Flow<VehicleImages> {
        return myDashboardLocalDatasource.getVehicleImages().filterNotNull()
    }

    /**
     * Unlike getVehicleImages, this flow is not filtered. The call suspends until the local source
     * emits once and returns that first value, which is null when nothing is cached.
     */
    override suspend fun getVehicleImagesCached(): VehicleImages? {
        return myDashboardLocalDatasource.getVehicleImages().first()
    }

    override suspend fun fetchVehicleImages(
        identifier: String
    ): Result<VehicleImages, DataError> {
        // Follows the same network, clear and insert sequence as fetchMyDashboardData, applied to
        // the vehicle images for identifier.
        return when (val result = dashboardDataSource.getVehicleImages(identifier)) {
            is Result.Error -> {
                return Result.Error(result.error)
            }

            is Result.Success -> {
                val body = result.data
                when (val clearCache = myDashboardLocalDatasource.clearVehicleImages()) {
                    is Result.Error -> Result.Error(clearCache.error)
                    is Result.Success -> {
                        return  when (val insertCache = myDashboardLocalDatasource.insertVehicleImages(body)) {
                            is Result.Error -> Result.Error(insertCache.error)
                            is Result.Success -> Result.Success(body)
                        }

                    }
                }
            }
        }
    }

    /**
     * Leaves the local cache untouched, so collectors of getVehicleImages do not see this result.
     * The error type stays DataError.Network because no local step runs.
     */
    override suspend fun fetchVehicleImagesWithoutCaching(
        identifier: String
    ): Result<VehicleImages, DataError.Network> {
        return dashboardDataSource.getVehicleImages(identifier)
    }

    /**
     * The clear is moved onto Dispatchers.IO, so callers can invoke it from the main dispatcher.
     */
    override suspend fun clearDashBoardData() : Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO){
            myDashboardLocalDatasource.clearMyDashboard()
        }
    }

    override suspend fun clearVehicleImagesData(): Result<Unit, DataError.Local> {
        return withContext(Dispatchers.IO){
            myDashboardLocalDatasource.clearVehicleImages()
        }
    }

    override suspend fun setNewDashboardSettings(
        identifier: String,
        widgetsConfig: WidgetConfiguration
    ): Result<Unit, DataError.Network> {
        return dashboardDataSource.setNewDashboardSettings(identifier, widgetsConfig)
    }

    override suspend fun fetchPicklists(): Result<List<Picklist>, DataError> {
        // Follows the same sequence again for picklists. The cached picklists also feed
        // getMyDashboardData through its combine.
        return when (val result = dashboardDataSource.getPicklists()) {
            is Result.Error -> {
                return Result.Error(result.error)
            }

            is Result.Success -> {
                val body = result.data
                when (val clearCache = myDashboardLocalDatasource.clearPicklists()) {
                    is Result.Error -> Result.Error(clearCache.error)
                    is Result.Success -> {
                        return  when (val insertCache = myDashboardLocalDatasource.insertPicklists(body)) {
                            is Result.Error -> Result.Error(insertCache.error)
                            is Result.Success -> Result.Success(body)
                        }

                    }
                }
            }
        }
    }

    /**
     * Unlike the vehicle images flow, nulls pass through here, so collectors must handle a missing
     * picklist cache.
     */
    override suspend fun getPicklists(): Flow<List<Picklist>?> {
        return myDashboardLocalDatasource.getPicklists()
    }

    /**
     * Calls the local source on the caller's dispatcher, unlike clearDashBoardData and
     * clearVehicleImagesData.
     */
    override suspend fun clearPicklists(): Result<Unit, DataError.Local> {
        return myDashboardLocalDatasource.clearPicklists()
    }

    /**
     * The status is fetched fresh on each call, with language passed as a named argument and no
     * local copy kept.
     */
    override suspend fun getSystemStatus(language: String): Result<SystemStatus, DataError.Network> {
        return dashboardDataSource.getSystemStatus(language = language)
    }

    override suspend fun getTimelineData(orderNumber : String, userId: String): Result<List<IdpTimelineItem>, DataError.Network> {
        return dashboardDataSource.getTimelineData(orderNumber, userId)
    }
}
