/*
 * Manages the BLE link to one vehicle through a GenX VehicleManager: scanning for it, registering
 * it, connecting and sending messages. The init block starts two collectors on a background scope
 * that log manager errors and start a scan each time the manager reports it is enabled. The order
 * of calls matters: setVehicleInformation must run before registerVehicle, a successful
 * registerVehicle before connect, and a successful connect before sendData. disconnect,
 * stopScanningVicinity, unregisterVehicle and close each release only their own piece of state.
 */
package com.dorrabex.qualaza.pilopa.domain

import android.content.Context
import com.dorrabex.qualaza.pilopa.data.VehicleBleInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import technology.cariad.cat.genx.Antenna
import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.ScanningManager
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.VehicleManager
import technology.cariad.cat.genx.bluetooth.Bluetooth
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.genx.protocol.Address
import technology.cariad.cat.genx.protocol.Message
import technology.cariad.cat.genx.protocol.Priority
import technology.cariad.cat.genx.protocol.data.LinkParameters
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.lccutility.securestorage.keychain.KeychainSecureStorage
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

internal class BleService(
    val applicationContext: Context,
    deviceInformation: DeviceInformation,
    keyPair: EdDSASigning.KeyPair,
) {

    /**
     * SupervisorJob keeps one failing collector from cancelling the other, and IO runs them off
     * the main thread.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val vehicleManager: VehicleManager = VehicleManager(
        applicationContext,
        keyPair,
        deviceInformation,
        LinkParameters.RequestValues(),
        WorkerHandler,
        KeychainSecureStorage(Keychain(applicationContext)),
        Bluetooth.ScanMode.BALANCED,
    )

    /**
     * Holds the most recent scanning token, so at most one is kept open at a time.
     */
    private var result: ScanningManager.ScanningToken? = null

    private var connection: Vehicle.Connection? = null

    /**
     * Set by a successful registerVehicle and cleared by a successful unregisterVehicle. connect
     * works only while it is non-null.
     */
    var vehicle: Vehicle? = null
        private set

    /**
     * Reports only whether a connection object is held. It does not query the link itself.
     */
    val isConnected: Boolean
        get() = connection != null

    init {
        vehicleManager.vehicleErrors.onEach { error ->
            L.e { "***Pilopa*** onVehicleManagerEncounteredError(): GenXVehicleManager encountered error: $error" }
        }.launchIn(serviceScope)

        vehicleManager.isEnabled().onEach { isEnabled ->
            L.d { "***Pilopa*** onVehicleManagerStateUpdated(): GenXVehicleManager enabled changed to isEnabled='$isEnabled'" }
            if (isEnabled) {
                // Runs on every change to enabled, so toggling the manager off and on starts a new
                // scan.
                startScanningVicinity()
            }
        }.launchIn(serviceScope)
    }

    fun startScanningVicinity() {
        vehicleManager.startScanningForClients { result ->
            when (result) {
                is Success -> {
                    L.d { "***Pilopa*** startScanningVicinity(): GenXVehicleManager did find a vehicle in vicinity" }
                    // close the previous token if exists
                    this.result?.close()
                    this.result = result.result
                }
                is Failure -> {
                    L.e { "***Pilopa*** startScanningVicinity(): GenXVehicleManager scan failed with error: ${result.error}" }
                }
            }
        }
    }

    fun stopScanningVicinity() {
        result?.close()
        result = null
    }

    /**
     * Registers the shared companion vehicleInformation, not the vin. The vin is used only to look
     * the vehicle up afterwards on the OUTER antenna. If setVehicleInformation was never called,
     * reading the lateinit property throws. Success may carry a null vehicle, because the Result
     * type allows it.
     */
    fun registerVehicle(vin: String, completion: (Result<Vehicle?, GenXError>) -> Unit) {
        vehicleManager.registerVehicles(
            listOf(vehicleInformation)
        ) { error ->
            if (error == null) {
                val registeredVehicle = vehicleManager.vehicle(
                    Vehicle.Identifier(
                        vin = vin,
                        antenna = Antenna.OUTER,
                    )
                )

                vehicle = registeredVehicle

                L.d { "***Pilopa*** registerGenTwoVehicles successful" }
                completion.invoke(Success(registeredVehicle))

            } else {
                L.e { "***Pilopa*** registerGenTwoVehicles(): registration did fail with error: $error" }
                completion.invoke(Failure(error))
            }
        }
    }

    /**
     * Clears vehicle only on success. Any open connection is left as it is.
     */
    fun unregisterVehicle(vin: String) {
        vehicleManager.unregisterVehicle(
            vin = vin
        ) { error ->
            if (error == null) {
                vehicle = null
                L.d { "***Pilopa*** unregisterVehicle(): removal successful" }
            } else {
                L.e { "***Pilopa*** unregisterVehicle(): removal did fail with error: $error" }
            }
        }
    }

    fun connect(
        connectionDelegate: Vehicle.Connection.Delegate,
        addresses: Set<Address>,
        resultHandler: (result: Result<Unit, GenXError>) -> Unit,
    ) {
        // If no vehicle is registered, this does nothing and resultHandler is never called.
        vehicle?.connect(
            connectionDelegate = connectionDelegate,
            addresses = addresses,
            resultHandler = {
                if (it is Success) {
                    // The identity check keeps a connection from being closed when the same object
                    // is reported again. A different object replaces the old one, which is closed
                    // first.
                    if (connection !== it.result) connection?.close()
                    connection = it.result
                    L.d { "***Pilopa*** connect(): connection was successfully established" }
                    resultHandler(Success(Unit))
                } else if (it is Failure) {
                    // On failure, any earlier connection is closed too, so isConnected becomes
                    // false.
                    connection?.close()
                    connection = null
                    L.e { "***Pilopa*** connect(): connection did fail with error: ${it.error}" }
                    resultHandler(Failure(it.error))
                }
            }
        )
    }

    fun disconnect() {
        connection?.close()
        connection = null
    }

    fun sendData(
        payload: ArrayList<Byte>,
        address: Long,
        priority: Byte,
        sendCompletionHandler: (GenXError?) -> Unit,
    ) {
        // Every message is queued, whatever its priority.
        val message = Message(
            address.toGenXAddress(),
            priority.toGenXPriority(),
            requiresQueuing = true,
            payload.toByteArray(),
        )
        // The address packs three service-ID bytes (bits 56–63, 48–55, 40–47), a message ID (bits
        // 32–39) and a direction byte (bits 24–31). For example, 0x0102030401000000 gives service
        // 01 02 03, message 04 and VehicleToPhone. Without a connection, nothing is sent and the
        // handler is not called.
        connection?.send(message, completion = sendCompletionHandler)
    }

    /**
     * Any value outside 1 to 3 maps to LOW. For example, 0, 4 or -1 all give LOW.
     */
    private fun Byte.toGenXPriority(): Priority {
        return when (this) {
            1.toByte() -> Priority.MIDDLE
            2.toByte() -> Priority.HIGH
            3.toByte() -> Priority.HIGHEST
            else -> Priority.LOW
        }
    }

    fun close() {
        // Cancels only the two flow collectors started in init.
        serviceScope.cancel()
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every BleService instance.
         */
        lateinit var vehicleInformation: VehicleManager.VehicleInformation

        fun setVehicleInformation(bleInfo: VehicleBleInformation, carAntennaInformation: Vehicle.AntennaInformation) {
            vehicleInformation = VehicleManager.VehicleInformation(
                bleInfo.vin,
                null,
                carAntennaInformation
            )
        }
    }
}
