/*
 * Runs the worker's car-image step and hands the resulting file path back through a shared
 * reference holder.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import kotlin.jvm.internal.Ref

internal suspend fun VehicleStatusWidgetWorker.vehicleImagePathJob(carImageFilePath: Ref.ObjectRef<String?>, vin: String, isBigWidget: Boolean) {
    carImageFilePath.element = handleCarImagePopulation(vehicleIdentifier = vin, isBigWidget = isBigWidget)
}
