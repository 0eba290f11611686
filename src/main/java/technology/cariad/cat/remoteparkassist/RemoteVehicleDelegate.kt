/*
 * Defines the callbacks that a vehicle implementation uses to report received messages, connection
 * state, connection errors and sliding window state back to the park assist code.
 */
package technology.cariad.cat.remoteparkassist

import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionErrorType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.SlidingWindowState

/**
 * Receives messages and state changes from a [RemoteVehicleConforming] vehicle.
 */
interface RemoteVehicleDelegate {
    /**
     * Uses the same payload, address and priority order as RemoteVehicleConforming.sendData.
     */
    fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte)
    fun vehicleChangedConnectionState(connectionState: ConnectionState)
    fun vehicleDidDetectConnectionError(connectionErrorType: ConnectionErrorType, connectionErrorDescription: String)
    fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState)
}
