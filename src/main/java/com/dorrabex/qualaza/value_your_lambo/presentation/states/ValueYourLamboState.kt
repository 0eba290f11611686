package com.dorrabex.qualaza.value_your_lambo.presentation.states

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.domain.currency.Currency
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest

/**
 * Both mileage fields are kept side by side, so changing the unit system alters only which one is
 * read.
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
     * Reads whichever stored value matches lengthMeasurementSystem. It is null when that one is
     * unset, even if the other unit's value is present.
     */
    val mileage: String?
        get() =
            when (lengthMeasurementSystem) {
                MeasurementSystem.INTERNATIONAL -> mileageKm
                MeasurementSystem.IMPERIAL -> mileageMiles
            }

    /**
     * Derived from the same lengthMeasurementSystem as mileage, so the label and value always
     * refer to one unit.
     */
    val mileageUnit: String
        get() = units(lengthMeasurementSystem).distance
}
