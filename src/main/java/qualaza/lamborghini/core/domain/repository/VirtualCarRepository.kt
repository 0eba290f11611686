package qualaza.lamborghini.core.domain.repository

import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.Flow

interface VirtualCarRepository {

    /**
     * Add a virtual car to the user's account
     * @param userId := id of the user
     * @param ccCode := code of the car to add
     */
    suspend fun addVirtualCar(userId: String?, ccCode: String): Result<Boolean>

    /**
     * Plain Flow without Result, so errors are not wrapped as values here.
     */
    fun getVirtualCarList(): Flow<List<VirtualCarEntity>>
    suspend fun deleteVirtualCar(virtualCar: VirtualCarEntity): Result<Boolean>
    /**
     * Has no return value, so the outcome is not visible from this call.
     */
    suspend fun downloadVirtualCars()

}
