/*
 * Holds one composable lambda that draws LamboCardConfiguration with fixed sample values: a red
 * VIN label, a set VIN, plate and model, the CopyVin analytics event, and empty lambdas for the
 * other three actions.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues

internal object ComposableSingletonsLamboCardConfiguration {
	internal val lambda_1075169824: @Composable () -> Unit = @Composable {
		LamboCardConfiguration(
			isDemoVehicle = false,
			vinLabelColor = Color.Red,
			vin = "KHBSVB2093U092U5",
			plate = "test123",
			model = "Sterrato",
			copyVinAction = AnalyticsValues.VehicleInformation.Event.CopyVin,
			previousVinAction = {},
			editNicknameAction = {},
			changeBackgroundAction = {},
		)
	}
}
