package technology.cariad.cat.remoteparkassist

/**
 * An interface which represents a vehicle that can be used for transmitting and receiving messages.
 * It shall be implemented to provide a vehicle that can be used with [RemoteParking].
 */
interface RemoteVehicleConforming {
    fun connect()
    fun disconnect()
    /**
     * Parameter order differs from the wrapper's sendData(address, priority, payload); callers
     * pass arguments by name.
     */
    fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte)
    fun setDelegate(delegate: RemoteVehicleDelegate)
}
