/*
 * Defines the closed set of events the VIN camera screen can send: Interaction events carry scan
 * results, flash and tab changes and camera or scanner handles, while Navigation events only ask
 * to leave the screen, and sealed types let a handler's when stay exhaustive.
 */
package com.dorrabex.qualaza.garage.presentation.actions

import androidx.camera.core.CameraControl
import com.dorrabex.qualaza.garage.domain.models.VinCameraTab

sealed interface VinCameraScreenActions {

    sealed interface Interaction : VinCameraScreenActions {
        data class OnScanSuccess(val content: String) : Interaction
        data object OnToggleFlash : Interaction
        data class OnTabSelected(val tab: VinCameraTab) : Interaction
        data class OnCameraControllerReady(val cameraController: CameraControl) : Interaction
        data class OnScannerInitializerReady(val initializer: (() -> Unit)?) : Interaction
    }

    sealed interface Navigation : VinCameraScreenActions {
        data object GoBack : Navigation
        data object GoToCustomerCare : Navigation
    }
}
