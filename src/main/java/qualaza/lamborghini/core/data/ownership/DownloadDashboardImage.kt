/*
 * Logs the vehicle's model type, then passes its VIN, dashboard image and the CarModel built from
 * modelType to downloadUnityModels.
 */
package qualaza.lamborghini.core.data.ownership

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel

import timber.log.Timber

/**
 * Downloads model 2D
 */
private suspend fun OwnershipRepositoryImpl.downloadDashboardImage(
    ownership: Ownership
) {
    Timber.i("listOwnershipsItem::download -> dashboardImage for ${ownership.vehicle?.modelType}")

    // The !! assertions throw when vehicle, vin or dashboardImage is null; the final flag is false
    // here.
    downloadUnityModels(
        ownership.vehicle?.vin!!,
        ownership.vehicle.dashboardImage!!,
        CarModel.from(ownership.vehicle.modelType),
        false
    )
}
