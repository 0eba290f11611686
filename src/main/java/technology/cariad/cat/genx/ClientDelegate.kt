package technology.cariad.cat.genx

/**
 * Receives what a Client reports: connection, discovered channels, data and advertisements.
 */
interface ClientDelegate {
    fun onClientConnected()
    fun onClientDisconnected()
    fun onClientDiscoveredChannel(channel: Channel, success: Boolean, message: String)
    fun onClientReceivedDataOnChannel(data: ByteArray, channel: Channel)
    fun onClientUpdated(advertisement: ByteArray)
    fun shouldClientBeRemovedAfterAdvertisementStopped(): Boolean
}
