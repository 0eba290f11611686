/*
 * Holds the immutable UI state for the vehicle valuation screen, plus helpers that change it
 * inside a MutableStateFlow. Every change goes through the flow's atomic update, which swaps in a
 * copy of the current state, so concurrent writers do not lose each other's changes. The large
 * update helper patches any subset of fields at once, while startLoading and stopLoading toggle
 * only isLoading, which the large helper does not touch. Mileage is stored in both kilometres and
 * miles, and the derived getters pick the one that matches the chosen measurement system.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation.states

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.domain.currency.Currency
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The defaults describe a fresh screen: isInitialLoading starts true, nothing else is loading,
 * there are no dealers, vehicle or entered values, and units are metric.
 */
data class ValueYourLamboState(
    val isLoading: Boolean = false,

    val sellRequests: List<SellRequest> = emptyList(),

    val isAfterSalesDealerLoading: Boolean = false,
    val salesDealer: DealerDetails? = null,

    val isServiceDealerLoading: Boolean = false,
    val serviceDealer: DealerDetails? = null,

    val dealersManuallySet: Boolean = false,

    val isRefreshing: Boolean = false,
    val isInitialLoading: Boolean = true,

    val desiredPrice: String? = null,
    val garageVehicle: GarageVehicle? = null,
    val desiredPriceCurrency: Currency = Currency.DEFAULT,
    val mileageKm: String? = null,
    val mileageMiles: String? = null,
    val isMileageFromApi: Boolean = false,
    val desiredPriceFocused: Boolean = false,
    val mileageFocused: Boolean = false,

    val carImage: String? = null,
    val lateralCarImage: String? = null,
    val colorHex: Long? = null,

    val vin: String? = null,
    val carModel: CarModel? = null,
    val modelTypeName: String? = null,

    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
) {
    /**
     * Picks the stored mileage string for the current system without converting anything; for
     * example, IMPERIAL with mileageKm "12000" and mileageMiles null gives null.
     */
    val mileage: String?
        get() =
            when (lengthMeasurementSystem) {
                MeasurementSystem.INTERNATIONAL -> mileageKm
                MeasurementSystem.IMPERIAL -> mileageMiles
            }

    /**
     * This is the distance label that units() gives for the current system, and it follows the
     * same lengthMeasurementSystem value that mileage uses.
     */
    val mileageUnit: String
        get() = lengthMeasurementSystem.units().distance
}

/**
 * Each non-null argument replaces that field and each null keeps the current value, so this helper
 * cannot reset a field to null or change isLoading; for example, update(mileageKm = "500") leaves
 * every other field as it was.
 */
fun MutableStateFlow<ValueYourLamboState>.update(
    sellRequests: List<SellRequest>? = null,
    isAfterSalesDealerLoading: Boolean? = null,
    isServiceDealerLoading: Boolean? = null,
    salesDealer: DealerDetails? = null,
    serviceDealer: DealerDetails? = null,
    dealersManuallySet: Boolean? = null,
    isRefreshing: Boolean? = null,
    isInitialLoading: Boolean? = null,
    desiredPrice: String? = null,
    garageVehicle: GarageVehicle? = null,
    desiredPriceCurrency: Currency? = null,
    mileageKm: String? = null,
    mileageMiles: String? = null,
    isMileageFromApi: Boolean? = null,
    desiredPriceFocused: Boolean? = null,
    mileageFocused: Boolean? = null,
    carImage: String? = null,
    lateralCarImage: String? = null,
    colorHex: Long? = null,
    vin: String? = null,
    carModel: CarModel? = null,
    modelTypeName: String? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    ) {
    // The lambda form resolves to the kotlinx.coroutines update, which retries on a
    // compare-and-set conflict, so this copy may be built more than once.
    update { state ->
        state.copy(
            sellRequests = sellRequests ?: state.sellRequests,
            isAfterSalesDealerLoading = isAfterSalesDealerLoading ?: state.isAfterSalesDealerLoading,
            isServiceDealerLoading = isServiceDealerLoading ?: state.isServiceDealerLoading,
            salesDealer = salesDealer ?: state.salesDealer,
            serviceDealer = serviceDealer ?: state.serviceDealer,
            dealersManuallySet = dealersManuallySet ?: state.dealersManuallySet,
            isRefreshing = isRefreshing ?: state.isRefreshing,
            isInitialLoading = isInitialLoading ?: state.isInitialLoading,
            desiredPrice = desiredPrice ?: state.desiredPrice,
            garageVehicle = garageVehicle ?: state.garageVehicle,
            desiredPriceCurrency = desiredPriceCurrency ?: state.desiredPriceCurrency,
            mileageKm = mileageKm ?: state.mileageKm,
            mileageMiles = mileageMiles ?: state.mileageMiles,
            isMileageFromApi = isMileageFromApi ?: state.isMileageFromApi,
            desiredPriceFocused = desiredPriceFocused ?: state.desiredPriceFocused,
            mileageFocused = mileageFocused ?: state.mileageFocused,
            carImage = carImage ?: state.carImage,
            lateralCarImage = lateralCarImage ?: state.lateralCarImage,
            colorHex = colorHex ?: state.colorHex,
            vin = vin ?: state.vin,
            carModel = carModel ?: state.carModel,
            modelTypeName = modelTypeName ?: state.modelTypeName,
            lengthMeasurementSystem = lengthMeasurementSystem
                ?: state.lengthMeasurementSystem,
        )
    }
}

/**
 * Sets only isLoading and leaves every other field of the current state unchanged.
 */
fun MutableStateFlow<ValueYourLamboState>.startLoading() {
    update { state -> state.copy(isLoading = true) }
}

/**
 * Clears the flag that startLoading sets; nothing counts nested calls, so one stop ends any number
 * of earlier starts.
 */
fun MutableStateFlow<ValueYourLamboState>.stopLoading() {
    update { state -> state.copy(isLoading = false) }
}
