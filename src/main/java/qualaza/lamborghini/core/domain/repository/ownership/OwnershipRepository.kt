/*
 * Defines the vehicle ownership contract. A SharedFlow exposes all ownerships and a Flow exposes a
 * single VIN, synchronous getters return snapshots, and suspend getters read from the database.
 * Mutations cover tasks, names, plates, photos, adding and removing cars and sorting, and most of
 * them report the outcome through Result or ResultState.
 */
package qualaza.lamborghini.core.domain.repository.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.model.network.ownerships.OwnershipEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipSortingEntity
import qualaza.lamborghini.core.model.network.ownerships.OwnershipTaskEntity
import qualaza.lamborghini.core.model.network.ownerships.PhotoOwnership
import qualaza.lamborghini.core.model.network.ownerships.VehicleEntity
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.ResultState
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface OwnershipRepository {

    /**
     * Because this is a SharedFlow, several collectors share one upstream of ownership lists.
     */
    fun getOwnershipsFlow(): SharedFlow<List<Ownership>>

    fun getOwnershipFlowByVin(vin: String): Flow<Ownership?>

    /**
     * Neither download call suspends or returns a value, so callers get no completion signal here.
     */
    fun downloadOwnershipsData()

    fun downloadTasks()

    fun getOwnershipList(): List<Ownership>

    fun getOwnershipByVin(vin: String): Ownership?

    fun initOwnershipObserver()

    fun getOwnershipByOrderNumber(orderNumber: String): Ownership?

    fun getSyncOwnershipById(id: String): Ownership?

    suspend fun getOwnershipById(id: String): Ownership?

    suspend fun getOwnershipByVinFromDB(vin: String): Ownership?
    suspend fun getOwnershipTasks(ownershipId: String): Result<List<OwnershipTaskEntity>>
    suspend fun postOwnershipTask(
        ownershipId: String,
        ownershipTask: OwnershipTaskEntity
    ): Result<Boolean>

    /**
     * Here ownershipId is nullable, although postOwnershipTask requires it.
     */
    suspend fun deleteOwnershipTask(taskId: String, ownershipId: String?): Result<Boolean>

    /**
     * The result is raw OwnershipEntity network models and can be null.
     */
    suspend fun downloadOwnerships(): List<OwnershipEntity>?
    suspend fun updateOwnershipSupportPoiByVin(
        vin: String,
        supportPoi: Boolean
    )

    suspend fun updateOwnershipPairingStatusByVin(
        vin: String,
        pairingStatus: PairingStatus
    )

    suspend fun isUnityModelsAvailable(vin: String): Flow<Boolean?>

    /**
     * This returns a bare Boolean, unlike most other mutations, which use Result.
     */
    suspend fun updateOwnershipCustomName(ownershipId: String, customName: String) : Boolean

    /**
     * It needs both the ownership id and the VIN, and the outcome arrives as ResultState emissions
     * instead of a single return value.
     */
    suspend fun updateOwnershipLicensePlate(
        ownershipId: String,
        ownershipVin: String,
        newLicensePlate: String
    ): Flow<ResultState<Boolean>>

    suspend fun getOwnershipsFromDB(): List<Ownership>
    suspend fun createNewOwnership(
        vin: String,
        ownershipDocument: String,
        startDate: Date? = null
    ): Result<Boolean>

    suspend fun getVehicleInGarage(vin: String): Result<VehicleEntity>

    /**
     * endDate is required while both buyer fields default to null, and because endDate comes last,
     * callers who skip those fields must pass it by name.
     */
    suspend fun removeCarByVIN(
        vin: String,
        sellTo: String? = null,
        soldToDealer: String? = null,
        endDate: Date
    ): Result<Boolean>

    suspend fun uploadImage(
        ownershipId: String,
        photoName: String,
        photoToUpload: PhotoOwnership
    ): Result<String>

    suspend fun editPhoto(
        ownershipId: String,
        imageUrl: String,
        photoToUpload: PhotoOwnership
    ): Result<String>

    suspend fun deletePhotoOwnership(
        ownershipId: String,
        photoName: String
    ): Result<Boolean>

    suspend fun postOwnershipsSorting(sortedList: List<OwnershipSortingEntity>): Result<Boolean>
    suspend fun logout()
    suspend fun downloadOrderTimeLineForOwnerships()
}
