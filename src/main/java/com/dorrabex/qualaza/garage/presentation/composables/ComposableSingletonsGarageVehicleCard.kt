/*
 * Defines a composable lambda that renders GarageVehicleCard with one fixed GarageVehicle and
 * empty click handlers, so the card can be drawn from hard-coded data.
 */
package com.dorrabex.qualaza.garage.presentation.composables

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.Connectivity

/**
 * Only id, year, model, vin, connectivity, the paired token and the dealer request flag are set;
 * every other optional field is null and isOnDashboard is false. Both click handlers do nothing.
 */
internal val lambda_1362722508: @Composable() () -> Unit = {
    val model = CarModel.TEMERARIO
    val connectivity = Connectivity(false)
    GarageVehicleCard(
        garageVehicle = GarageVehicle(
            id = "1",
            year = "2024",
            model = model,
            vin = "NIDNJSJ2342JOJNVJN23",
            connectivity = connectivity,
            goodyearPairedToken = 4281440756L,
            isDealerCarConfigurationRequestEnabled = true,
            thingKey = null,
            variant = null,
            subtitle = null,
            fuelType = null,
            operatingSystem = null,
            alarmSettings = null,
            thingArn = null,
            deviceFirmware = null,
            services = null,
            isOnDashboard = false,
            goodyearPairedTokenName = null,
        ),
        handleVehicleConfigurationClick = {},
        handleDealerConfigurationClick = {},
    )
}
