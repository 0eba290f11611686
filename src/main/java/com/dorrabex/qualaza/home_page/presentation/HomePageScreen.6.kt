package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.connectivity.utils.getDefaultTemperatureValue
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.modals.modalTemperature
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import kotlinx.coroutines.CoroutineScope

private fun handleEditLicensePlate(
    scope: CoroutineScope,
    editLicensePlateVehicle: (String) -> Unit,
    newLicensePlate: String,
) {
    // The success screen view is logged before the sheet is shown.
    AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.EditLicensePlateSuccess)

    // Both OK and dismiss apply the new plate, so closing the sheet never discards the edit; only
    // OK logs the analytics event.
    scope.successBottomSheet(
        pageTitle = TranslationProvider.translateString("license_plate_update_success_title"),
        paragraph = TranslationProvider.translateString("license_plate_update_success_desc"),
        primaryButtonLabel = TranslationProvider.translateString("ok"),
        onPrimaryButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.EditLicensePlateSuccessOk)
            editLicensePlateVehicle(newLicensePlate)
        },
        onDismiss = {
            editLicensePlateVehicle(newLicensePlate)
        },
    )
}

private fun handleHonkAndFlash(
    scope: CoroutineScope,
    vehicleDistance: Float?,
    onHonkAndFlash: () -> Unit,
    onFlash: () -> Unit,
) {
    vehicleDistance?.let {
        // Above 500 the command runs straight away; at 500 or closer the user picks between flash
        // only and honk plus flash.
        if (vehicleDistance > 500) {
            onHonkAndFlash()
        } else {
            scope.honkAndFlashBottomSheet(
                onFlash = { onFlash() },
                onHonk = { onHonkAndFlash() },
            )
        }
    } ?: run {
        // In case vehicle position is null we apply the behaviour of a distance greater than 500m
        onHonkAndFlash()
    }
}

private fun handleRemoteClima(
    scope: CoroutineScope,
    remotePreTripClimaServiceState: RemotePreTripClimaServiceState,
    onStopClima: () -> Unit,
    onStartClima: (Float) -> Unit,
) {
    when (remotePreTripClimaServiceState.status) {
        // An active service is stopped with no modal; every other status opens the temperature
        // picker.
        ConnectedServiceStatus.ACTIVE -> onStopClima()
        else -> {
            AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.RemoteHeatingTemperature)
            // With no target temperature set, the modal starts from the default for the state's
            // measurement system. The scale is Celsius only for INTERNATIONAL, otherwise not.
            scope.modalTemperature(
                title = TranslationProvider.translateString("clima_modal_external"),
                temperature = remotePreTripClimaServiceState.externalTemperature,
                primaryButtonLabel = TranslationProvider.translateString("confirm"),
                targetTemperature = remotePreTripClimaServiceState.targetTemperature ?: remotePreTripClimaServiceState.temperatureMeasurementSystem.getDefaultTemperatureValue(),
                minHint = TranslationProvider.translateString("clima_modal_min_temperature"),
                maxHint = TranslationProvider.translateString("clima_modal_max_temperature"),
                inCelsiousDegree = remotePreTripClimaServiceState.temperatureMeasurementSystem == MeasurementSystem.INTERNATIONAL,
                onPrimaryButtonClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.RemoteHeatingTemperatureConfirm)
                    onStartClima.invoke(it)
                },
            )
        }
    }
}


@PreviewAllDevices
@Composable
private fun HomePageScreenPreview() {
    PreviewScaffold {
    }

}
