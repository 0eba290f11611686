package de.ixmevex.remoteparkassist

import de.ixmevex.remoteparkassist.generatedviewmodels.ConnectionErrorType
import de.ixmevex.remoteparkassist.generatedviewmodels.ConnectionState
import de.ixmevex.remoteparkassist.generatedviewmodels.SlidingWindowState

import java.util.ArrayList

/**
 * Implemented inside the library and handed to the vehicle via setDelegate. Each call is
 * re-dispatched before it reaches the generated delegate.
 */
interface RemoteVehicleDelegate {
    fun vehicleChangedConnectionState(connectionState: ConnectionState)
    fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState)
    fun vehicleDidDetectConnectionError(
        connectionErrorType: ConnectionErrorType,
        connectionErrorDescription: String
    )
    fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte)
}
