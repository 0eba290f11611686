package com.dorrabex.qualaza.pairing.presentation.events

/*
 Pairing flow with Dealer - Events
 */
interface DealerPairingEvents {
    /**
     * Not sealed, so a when expression over these events needs an else branch.
     */
    data object RequestSentSuccessfully : DealerPairingEvents

    data object RequestFailed : DealerPairingEvents
}
