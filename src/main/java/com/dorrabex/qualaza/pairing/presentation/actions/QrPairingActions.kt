/*
 * Groups QR pairing screen actions into sealed interaction and navigation branches, so a when over
 * either branch can be exhaustive.
 */
package com.dorrabex.qualaza.pairing.presentation.actions

interface QrPairingActions {

    sealed interface Interaction : QrPairingActions {
        /**
         * The callback is nullable, so consumers must handle a null initializer.
         */
        data class OnScannerInitializerReady(val initializer: (() -> Unit)?) : Interaction
        data class OnScanSuccess(val content: String) : Interaction
    }

    sealed interface Navigation : QrPairingActions {
        data object GoBack : Navigation
        data object GoToSuccessPairing : Navigation
        data object GoToCustomerCare : Navigation
    }
}
