package com.dorrabex.qualaza.connectivity.domain

import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.coroutines.flow.StateFlow
import technology.cariad.cat.bleident.BLEIdent
import technology.cariad.cat.hereconnector.Here

/**
 * Defines the contract for managing vehicle connectivity, lifecycle, and state.
 *
 * This repository abstracts the lower-level vehicle connectivity
 * logic necessary for establishing a connection, acquiring authentication tokens,
 * managing the vehicle's lifecycle (connect/disconnect), and handling global logout.
 */
interface ConnectivityRepository {

    // --- Vehicle Connectivity Management ---

    /**
     * Connects to the vehicle using the specified connector.
     *
     * @param connectorType The type of connection method used.
     * @param vin The Vehicle Identification Number of the target vehicle.
     * @param carModel The model of the car.
     * @param modelYear The model year of the car.
     */
    suspend fun connectVehicle(connectorType: ConnectorType, vin: String, carModel: CarModel, modelYear: String)

    /**
     * Disconnects the specified vehicle from the current session.
     *
     * @param buildCountry The country of origin.
     * @param connectorType The connector type used to establish the initial connection.
     * @param vin The Vehicle Identification Number of the vehicle requesting disconnection.
     * @return True if the disconnection was successfully processed, false otherwise.
     */
    suspend fun disconnectVehicle(buildCountry: String, connectorType: ConnectorType, vin: String): Boolean

    /**
     * Connects to the specified vehicle and returns the corresponding connected vehicle.
     *
     * @param connectorType The type of connection method used.
     * @param vin The Vehicle Identification Number of the target vehicle.
     * @param carModel The model of the car.
     * @param modelYear The model year of the car.
     * @return The connected vehicle wrapper that holds the live vehicle connection.
     */
    suspend fun connectAndGetConnectedVehicle(
        connectorType: ConnectorType,
        vin: String,
        carModel: CarModel,
        modelYear: String
    ): ConnectedVehicle

    /** Vehicle connection/state flow exposed from the data layer. */
    val connectedVehicleStateFlow: StateFlow<ConnectedVehicle?>

    /** Resets the repository backing vehicle object/state. */
    fun resetConnectedVehicle()

    // --- BLE / Authentication Utilities ---

    /**
     * Creates a connector for key-less entry using BLEIdent technology.
     *
     * @param keyPairProvider A provider for the security keys required for authentication.
     * @return The Bluetooth connector for key-less entry.
     */
    suspend fun createBLEIdentConnector(keyPairProvider: BLEIdent.KeyPairProvider): BLEIdent.Connector?

    /**
     * Determines if the current active user profile is currently associated with the vehicle.
     *
     * @param connectorType The method used to verify the user status.
     * @param vin The Vehicle Identification Number to check.
     * @return True if the current user is "in the vehicle," false otherwise.
     */
    suspend fun isUserInVehicle(connectorType: ConnectorType, vin: String): Boolean

    /**
     * Retrieves the specific authentication token required for the given connector type and vehicle.
     *
     * @param connectorType The connector type for which the token is needed.
     * @param vin The target vehicle's VIN.
     * @return The authentication token string.
     */
    suspend fun getTokenForConnector(connectorType: ConnectorType, vin: String): String?

    /**
     * Gets the MBB user identifier associated with the current session.
     *
     * @param type The type of connection method used.
     * @return The MBB user ID.
     */
    suspend fun getMBBUserID(type: ConnectorType): String?

    /**
     * Retrieves the HERE connector instance.
     *
     * @param type The type of connection method used.
     * @return The HERE Connector.
     */
    suspend fun getHereConnector(type: ConnectorType): Here.Connector

    /**
     * Terminates the entire user session, including any active vehicle connections.
     */
    suspend fun logout()
}
