package qualaza.lamborghini.core.domain.repository.connected_car

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import kotlinx.coroutines.flow.SharedFlow
import technology.cariad.cat.hereconnector.Here
import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbbauth.AuthenticationManager

/**
 * This is the module for getting all the SDK related stuff
 */
interface QuartettRepository {

    /**
     * Provide the HTTP client
     */
    fun getHttpClient(): HttpClient?

    /**
     * Provide the Here connector
     */
    suspend fun getHereConnector(lamboBackend: LamboBackend): Here.Connector

    /**
     * Get or generate MBB connector for this lambo backend
     *
     * @return connection to MBB
     */
    suspend fun getMbbConnector(lamboBackend: LamboBackend): MBBConnector

    /**
     * Success for the given connector and backend is reported as a Boolean the caller must check.
     */
    suspend fun initMBBConnector(mbbConnector: MBBConnector, lamboBackend: LamboBackend): Boolean

    /**
     * Token for a backend as a whole; the overload below also takes a VIN. Both return a non-null
     * String.
     */
    suspend fun getMBBToken(lamboBackend: LamboBackend): String?

    suspend fun getMBBToken(vin: String, lamboBackend: LamboBackend): String?

    /**
     * returns the backend specific authentication manager
     */
    fun getAuthentificationManager(lamboBackend: LamboBackend): AuthenticationManager

    /**
     * One Boolean per LamboBackend, streamed as a SharedFlow of the whole map.
     */
    fun getConnectorsAuthentication(): SharedFlow<Map<LamboBackend, Boolean>>

    /**
     * logout from all MBB
     */
    suspend fun logout()

}
