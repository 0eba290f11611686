/*
 * Pairing outcomes, including deep-link start, success and failure, modelled as singleton data
 * objects that carry no payload.
 */
package com.dorrabex.qualaza.pairing.presentation.events

/*
 Manual Pairing (QR) - Events
 */
interface ManualPairingEvents {
    data object PairingSuccessful : ManualPairingEvents

    data object DeepLinkQrPairingStarted : ManualPairingEvents

    data object DeepLinkQrPairingSuccessful : ManualPairingEvents

    data object DeepLinkQrPairingFailed : ManualPairingEvents
}
