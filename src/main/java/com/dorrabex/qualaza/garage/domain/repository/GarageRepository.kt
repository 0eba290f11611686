/*
 * Declares the garage operations used by the presentation layer, mostly mirroring
 * GarageVehiclesDataSource with some results reshaped. setVehicleForDashboard yields Unit instead
 * of a dashboard. addVehicleConfigurationFromCode, removeVehicleConfiguration and
 * setVehicleForDashboard widen their errors to DataError. getUrlForEditVehicleConfiguration and
 * createConfiguration have no data source counterpart and return a bare String.
 */
package com.dorrabex.qualaza.garage.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.AddVirtualCarResponse
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard

interface GarageRepository {

    suspend fun getAllVehicles(): Result<GarageAllVehicles,DataError.Network>

    suspend fun getVehicleDetails(identifier: String): Result<MyDashboard?, DataError.Network>

    suspend fun setVehicleForDashboard(identifier: String): Result<Unit, DataError>

    /**
     * It returns a plain String instead of a Result, so a failure cannot be reported as a
     * DataError here; it takes both the current and the original configuration code.
     */
    suspend fun getUrlForEditVehicleConfiguration(ccCode : String, originalCCcode: String,userID : String) : String

    /**
     * Also returns an unwrapped String, with no error channel in its signature.
     */
    suspend fun createConfiguration(userId:String) : String

    /**
     * The success value is nullable, and the error may be any DataError.
     */
    suspend fun addVehicleConfigurationFromCode(userId: String,ccCode: String): Result<AddVirtualCarResponse?, DataError>

    suspend fun removeVehicleConfiguration( configurationId: String): Result<Unit, DataError>

    suspend fun getCaseDetails(
        caseId: String
    ): Result<Case, DataError.Network>

    suspend fun sendRequestToDealer(
        configurationId: String,
        dealerId: String,
        message: String?,
        salesPersonId: String?,
         preferredContactChannel
        : String?
    ): Result<Unit, DataError.Network>

    suspend fun addOwnership( vin : String,
                              ownershipDocument: String,
                              ownershipStartDate: String,
                              ownershipEndDate : String? = null): Result<Unit, DataError.Network>

    /**
     * Either dealer preference may be passed as null while the other is set.
     */
    suspend fun updatePreferredDealer(vin : String, preferredAfterSalesDealerId : String?,preferredServiceDealerId : String?): Result<Unit, DataError.Network>

    suspend fun removeGarageVehicle(vin : String,
                                    ownershipEndDate: String?,
                                    sellTo:String?,
                                    soldToDealer : String?): Result<Unit, DataError.Network>

}
