/*
 * Logs the model type, then sends the vehicle's VIN, 3D model URL and CarModel to
 * downloadUnityModels.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel

import timber.log.Timber

/**
 * Downloads model 3D*/
private suspend fun OwnershipRepositoryImpl.downloadModel3d(ownership: Ownership) {
    Timber.i("listOwnershipsItem::download -> model3dUrl for ${ownership.vehicle?.modelType}")
    // Throws when vehicle, vin or model3dUrl is null; unlike the dashboard image path, the flag is
    // true.
    downloadUnityModels(
        ownership.vehicle?.vin!!,
        ownership.vehicle.model3dUrl!!,
        CarModel.from(ownership.vehicle.modelType),
        true
    )
}
