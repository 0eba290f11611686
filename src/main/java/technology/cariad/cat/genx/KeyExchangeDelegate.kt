package technology.cariad.cat.genx

/**
 * Told how a key exchange started with VehicleManager.startKeyExchange goes.
 */
interface KeyExchangeDelegate {
    fun onKeyExchangeStarted()
    fun onKeyExchangeFailed(vin: String, error: GenXError)
    fun onKeyExchangeSucceeded(newVehicleInformation: List<KeyExchangeInformation>)
}
