/*
 * Declares the suspending network contract for garage data: listing vehicles and dealers, reading
 * vehicle, dealer and case details, and changing configurations, ownership and favourite or
 * preferred dealers. Each call returns a Result that holds either a value or a DataError.
 * Implementations decide call order and any shared state.
 */
package com.dorrabex.qualaza.garage.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.AddVirtualCarResponse
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard

interface GarageVehiclesDataSource {


    suspend fun getAllVehicles(): Result<GarageAllVehicles, DataError.Network>

    suspend fun getAllDealers(): Result<List<DealerDetails>, DataError.Network>

    /**
     * A success may carry a null MyDashboard, so callers must handle a successful call that has no
     * dashboard.
     */
    suspend fun getVehicleDetails(identifier: String): Result<MyDashboard?, DataError.Network>

    suspend fun setOrUnsetFavouriteDealer(dealerId: String): Result<Unit, DataError.Network>
    /**
     * Unlike the other calls here, its error type is the broader DataError rather than
     * DataError.Network.
     */
    suspend fun getDealerDetails(dealerId: String): Result<DealerDetails, DataError>


    /**
     * Returns the resulting MyDashboard on success, whereas GarageRepository's call of the same
     * name returns Unit.
     */
    suspend fun setVehicleForDashboard(identifier: String): Result<MyDashboard, DataError.Network>

    /**
     * The success value is nullable, so a successful add may carry no response body.
     */
    suspend fun addVehicleConfigurationFromCode(userId: String, ccCode: String): Result<AddVirtualCarResponse?, DataError.Network>

    suspend fun removeVehicleConfiguration(
        configurationId: String,
    ): Result<Unit, DataError.Network>

    suspend fun getCaseDetails(
        caseId: String
    ): Result<Case, DataError.Network>

    /**
     * Only the configuration and dealer ids are required; message, salesperson and contact channel
     * may be null.
     */
    suspend fun sendRequestToDealer(
        configurationId: String,
        dealerId: String,
        message: String?,
        salesPersonId: String?,
        preferredContactChannel:
        String?
    ): Result<Unit, DataError.Network>

    /**
     * ownershipEndDate defaults to null, so callers may omit it; all dates are plain Strings.
     */
    suspend fun addOwnership( vin : String,
                              ownershipDocument: String,
                              ownershipStartDate: String,
                              ownershipEndDate : String? = null): Result<Unit, DataError.Network>

    /**
     * The three fields after vin are nullable but have no defaults, so callers must pass null
     * explicitly.
     */
    suspend fun removeGarageVehicle(vin : String,
                                    ownershipEndDate: String?,
                                    sellTo:String?,
                                    soldToDealer : String?
        ): Result<Unit, DataError.Network>

    suspend fun updatePreferredDealer(vin : String, preferredAfterSalesDelaerId : String?,preferredServiceDealerId : String?): Result<Unit, DataError.Network>



}
