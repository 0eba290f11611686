/*
 * Callback contract through which an app's vehicle link reports connection state, sliding-window
 * state, connection errors and received messages. RemoteVehicleConformingWrapper installs its own
 * implementation through RemoteVehicleConforming.setDelegate. It then forwards each event to the
 * generated delegate on its "RPA" dispatcher.
 */
package de.ixmevex.remoteparkassist

import technology.cariad.cat.remoteparkassist.*

import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionErrorType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ConnectionState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.SlidingWindowState

import java.util.ArrayList

interface RemoteVehicleDelegate {
    fun vehicleChangedConnectionState(connectionState: ConnectionState)
    fun vehicleChangedSlidingWindowState(slidingWindowState: SlidingWindowState)
    fun vehicleDidDetectConnectionError(
        connectionErrorType: ConnectionErrorType,
        connectionErrorDescription: String
    )
    fun vehicleDidReceiveMessage(payload: ArrayList<Byte>, address: Long, priority: Byte)
}
