/*
 * Holds the immutable state of a multi-step flow for recording a car service: vehicle display
 * data, the chosen service type, the entered service details, the unit system, the current step
 * and a loading flag. It also checks whether each step's inputs are complete.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.manage_service

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.CarModel

data class CarHistoryManageServiceScreenState(
    val carImage: String? = null,
    val colorHex: Long? = null,
    val carModel: CarModel? = null,
    val serviceType: CarHistoryManageServiceType? = null,
    val dealer: DealerDetails? = null,
    val serviceDate: String? = null,
    val odometerReading: String? = null,
    val metric: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val currentStep: CarHistoryManageServiceStep = CarHistoryManageServiceStep.SELECT_SERVICE_TYPE,
    val isLoading: Boolean = false,
) {
    /**
     * Distance unit label for the selected measurement system, worked out from metric on every
     * read.
     */
    val metricUnit: String
        get() = metric.units().distance

    /**
     * Reports whether the current step's required inputs are present. goNextStep does not consult
     * this. DONE, and any step not listed, returns false.
     */
    fun canContinue(): Boolean {
        return when (currentStep) {
            CarHistoryManageServiceStep.SELECT_SERVICE_TYPE -> serviceType != null

            // Official services also need a dealer. Empty strings count as missing, so a date of
            // "" blocks continuing.
            CarHistoryManageServiceStep.FILL_OFFICIAL_SERVICE_DETAILS ->
                dealer != null &&
                        !odometerReading.isNullOrEmpty() &&
                        !serviceDate.isNullOrEmpty()

            CarHistoryManageServiceStep.FILL_OTHER_SERVICE_DETAILS ->
                !odometerReading.isNullOrEmpty() &&
                        !serviceDate.isNullOrEmpty()

            else -> false
        }
    }
}
