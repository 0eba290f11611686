/*
 * Serves garage operations by forwarding most calls unchanged to GarageVehiclesDataSource and
 * returning its Result as is. The two configurator methods make no call at all and only build a
 * URL string from getConfiguratorUrl(). Only setVehicleForDashboard uses the second dependency: it
 * takes the vehicle returned by the remote call and then rewrites the local dashboard cache
 * through MyDashboardLocalDatasource.
 */
package com.dorrabex.qualaza.garage.data.repository

import com.dorrabex.qualaza.core.data.networking.utils.getConfiguratorUrl
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.garage.domain.models.AddVirtualCarResponse
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.local.MyDashboardLocalDatasource
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard

/**
 * Holds the remote source for every network call and the local dashboard store, which only
 * setVehicleForDashboard touches.
 */
class GarageRepositoryImpl(
    private val garageVehiclesDataSource: GarageVehiclesDataSource,
    private val myDashboardLocalDatasource: MyDashboardLocalDatasource
) : GarageRepository {

    /**
     * Returns the data source's Result directly, so its success data and network error reach the
     * caller unchanged, as in the other pass-through methods.
     */
    override suspend fun getAllVehicles(): Result<GarageAllVehicles, DataError.Network> {
        return garageVehiclesDataSource.getAllVehicles()
    }

    override suspend fun getVehicleDetails(identifier: String): Result<MyDashboard?, DataError.Network> {
        return garageVehiclesDataSource.getVehicleDetails(identifier)
    }

    override suspend fun setVehicleForDashboard(identifier: String): Result<Unit, DataError> {
        // The remote call runs first, and its success data is the vehicle cached below; on a
        // remote error the method returns at once and the local dashboard is left as it was.
        val vehicle = when (val result = garageVehiclesDataSource.setVehicleForDashboard(identifier)) {
            is Result.Success -> result.data
            is Result.Error -> return result.asEmptyResult()
        }

        // Replace the locally cached dashboard with the newly selected vehicle
        when (val clearResult = myDashboardLocalDatasource.clearMyDashboard()) {
            is Result.Success -> Unit
            is Result.Error -> return Result.Error(clearResult.error).asEmptyResult()
        }

        // Insert runs only after a successful clear, because a clear error returns early; if the
        // insert fails after that, its error is returned and no vehicle is written back.
        return when (val insertResult = myDashboardLocalDatasource.insertDashboard(vehicle)) {
            is Result.Success -> Result.Success(Unit).asEmptyResult()
            is Result.Error -> Result.Error(insertResult.error).asEmptyResult()
        }
    }

    override suspend fun addOwnership(
        vin: String,
        ownershipDocument: String,
        ownershipStartDate: String,
        ownershipEndDate: String?
    ): Result<Unit, DataError.Network> {
        return garageVehiclesDataSource.addOwnership(
            vin,
            ownershipDocument,
            ownershipStartDate,
            ownershipEndDate
        )
    }

    override suspend fun getUrlForEditVehicleConfiguration(ccCode: String, originalCCcode: String, userID: String): String {
        // Values are inserted into the query as given, after the getConfiguratorUrl() prefix,
        // which must supply any separator before "configurator". Example: ccCode "A1",
        // originalCCcode "B2" and userID "u7" give prefix +
        // "configurator/load/A1?mode=unica&originalCcCode=B2&userId=u7&entryPoint=exterior".
        return "${getConfiguratorUrl()}configurator/load/$ccCode?mode=unica&originalCcCode=$originalCCcode&userId=$userID&entryPoint=exterior"
    }

    override suspend fun removeVehicleConfiguration(configurationId: String): Result<Unit, DataError> {
        return garageVehiclesDataSource.removeVehicleConfiguration(configurationId)
    }

    override suspend fun createConfiguration(userId: String): String {
        // Only builds a URL for opening a new configuration and makes no network call; for userId
        // "u7" the result is prefix + "configurator/?mode=unica&userId=u7".
        return "${getConfiguratorUrl()}configurator/?mode=unica&userId=$userId"
    }

    override suspend fun addVehicleConfigurationFromCode(
        userId: String,
        ccCode: String
    ): Result<AddVirtualCarResponse?, DataError> {
        return garageVehiclesDataSource.addVehicleConfigurationFromCode(userId, ccCode)
    }

    override suspend fun sendRequestToDealer(
        configurationId: String,
        dealerId: String,
        message: String?,
        salesPersonId: String?,
        preferredContactChannel: String?
    ): Result<Unit, DataError.Network> {
        return garageVehiclesDataSource.sendRequestToDealer(
            configurationId = configurationId,
            dealerId = dealerId,
            message = message,
            salesPersonId = salesPersonId,
            preferredContactChannel = preferredContactChannel
        )
    }

    override suspend fun getCaseDetails(caseId: String): Result<Case, DataError.Network> {
        return garageVehiclesDataSource.getCaseDetails(caseId)
    }

    override suspend fun removeGarageVehicle(
        vin: String,
        ownershipEndDate: String?,
        sellTo: String?,
        soldToDealer: String?
    ): Result<Unit, DataError.Network> {
        return garageVehiclesDataSource.removeGarageVehicle(
            vin = vin,
            ownershipEndDate = ownershipEndDate,
            sellTo = sellTo,
            soldToDealer = soldToDealer
        )
    }

    override suspend fun updatePreferredDealer(
        vin: String,
        preferredAfterSalesDealerId: String?,
        preferredServiceDealerId: String?
    ): Result<Unit, DataError.Network> {
        // Named arguments map each dealer ID onto the data source's parameters, including its name
        // preferredAfterSalesDelaerId as it stands, so both nullable values pass through in the
        // right places.
        return garageVehiclesDataSource.updatePreferredDealer(
            vin = vin,
            preferredAfterSalesDelaerId = preferredAfterSalesDealerId,
            preferredServiceDealerId = preferredServiceDealerId
        )
    }
}
