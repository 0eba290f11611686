package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration

/**
 * A val in an object, so every caller shares one lambda instance rather than creating a new one
 * per use.
 */
object ComposableSingletonsYourConfigurationScreen {
    // Preview content: the screen with a default configuration and a no-op action handler
    internal val `lambda$-124851003`: @Composable () -> Unit = {
        YourConfigurationScreen(
            state = YourConfigurationScreenState(
                vehicleConfiguration = VehicleConfiguration()
            ),
            onAction = { }
        )
    }
}
