/*
 * Sealed set of singleton objects, each carrying one fixed endpoint path for pairing requests.
 */
package com.dorrabex.qualaza.pairing.data.utils

sealed class PairingApiRoutes(val path: String) {

    object VerifyPairingCode : PairingApiRoutes("/unica/auth/qr/device-verification")

    /**
     * The path holds a literal {identifier} placeholder that this class never fills in.
     */
    object SendDealerPairingRequest :
        PairingApiRoutes("/unica/my/vehicles/{identifier}/dealer-pairing-requests/")

    object GetDealerPairingRequestDetails :
        PairingApiRoutes("/unica/my/dealer-pairing-requests/")

    object DeleteDealerPairingRequest : PairingApiRoutes("/unica/my/dealer-pairing-requests/")
}
