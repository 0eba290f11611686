/*
 * Extension functions on the screen's MutableStateFlow that edit its state and move the flow
 * between steps. goNextStep branches from service type selection to the official or other details
 * step, and from there to DONE. goPreviousStep returns from either details step to selection and
 * clears the entered details. Both step functions write through the named-argument update helper.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.manage_service

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Sets only the named fields. Each default is read from value at call time, and the atomic update
 * then writes all ten fields onto old, so every field ends up equal to those call-time values.
 */
fun MutableStateFlow<CarHistoryManageServiceScreenState>.update(
    carImage: String? = value.carImage,
    colorHex: Long? = value.colorHex,
    carModel: CarModel? = value.carModel,
    serviceType: CarHistoryManageServiceType? = value.serviceType,
    dealer: DealerDetails? = value.dealer,
    serviceDate: String? = value.serviceDate,
    odometerReading: String? = value.odometerReading,
    metric: MeasurementSystem = value.metric,
    currentStep: CarHistoryManageServiceStep = value.currentStep,
    isLoading: Boolean = value.isLoading,
) {
    update { old ->
        old.copy(
            carImage = carImage,
            colorHex = colorHex,
            carModel = carModel,
            serviceType = serviceType,
            dealer = dealer,
            serviceDate = serviceDate,
            odometerReading = odometerReading,
            metric = metric,
            currentStep = currentStep,
            isLoading = isLoading,
        )
    }
}

fun MutableStateFlow<CarHistoryManageServiceScreenState>.goNextStep() {
    when (value.currentStep) {
        CarHistoryManageServiceStep.SELECT_SERVICE_TYPE -> {
            // If no service type is chosen, the step stays at SELECT_SERVICE_TYPE. A null
            // serviceType, for example, leaves the state unchanged.
            when (value.serviceType) {
                CarHistoryManageServiceType.Official -> {
                    update(
                        currentStep = CarHistoryManageServiceStep.FILL_OFFICIAL_SERVICE_DETAILS
                    )
                }

                CarHistoryManageServiceType.Other -> {
                    update(
                        currentStep = CarHistoryManageServiceStep.FILL_OTHER_SERVICE_DETAILS
                    )
                }

                else -> {
                    // nothing todo
                }
            }
        }

        // Both details steps lead to DONE without checking the dealer, date or odometer here.
        CarHistoryManageServiceStep.FILL_OFFICIAL_SERVICE_DETAILS,
        CarHistoryManageServiceStep.FILL_OTHER_SERVICE_DETAILS -> {
            update(currentStep = CarHistoryManageServiceStep.DONE)
        }

        else -> {
            // nothing todo
        }
    }
}

fun MutableStateFlow<CarHistoryManageServiceScreenState>.goPreviousStep() {
    when (value.currentStep) {
        CarHistoryManageServiceStep.FILL_OFFICIAL_SERVICE_DETAILS,
        CarHistoryManageServiceStep.FILL_OTHER_SERVICE_DETAILS -> {
            // serviceType is kept, so the earlier choice stays selected, while dealer, date,
            // odometer and metric return to their defaults. From SELECT_SERVICE_TYPE or DONE,
            // nothing changes.
            update(
                dealer = null,
                serviceDate = null,
                odometerReading = null,
                metric = MeasurementSystem.INTERNATIONAL,
                currentStep = CarHistoryManageServiceStep.SELECT_SERVICE_TYPE
            )
        }

        else -> {
            // nothing todo
        }
    }
}
