/*
 * Contract an app's vehicle link fulfils: connection control, sending addressed payloads, and
 * reporting back through a delegate.
 */
package de.ixmevex.remoteparkassist

import technology.cariad.cat.remoteparkassist.*

import java.util.ArrayList

interface RemoteVehicleConforming {
    fun connect()
    fun disconnect()
    fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte)
    fun setDelegate(delegate: RemoteVehicleDelegate)
}
