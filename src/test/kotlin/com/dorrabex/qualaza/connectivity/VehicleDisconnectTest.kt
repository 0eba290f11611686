package com.dorrabex.qualaza.connectivity

import backend.standin.BackendStandIn
import com.dorrabex.qualaza.connectivity.domain.ConnectorsEndpoints
import com.dorrabex.qualaza.connectivity.domain.DisconnectDataSourceImpl
import com.dorrabex.qualaza.connectivity.domain.onLocalBackend
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.models.Environment
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/**
 * Disconnecting a vehicle (ConnectivityRepositoryImpl.disconnectVehicle): the primary user role is
 * revoked and then assigned again on the SDP connector's roles-and-rights routes, which the
 * connector endpoints reach on the backend stand-in through the local-backend setting.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleDisconnectTest {

    private val standIn = BackendStandIn().start()
    private lateinit var koinApp: KoinApplication
    private lateinit var dataSource: DisconnectDataSourceImpl

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // A standalone koinApplication instead of the global context, so tearDown closes it
        // without stopKoin.
        koinApp = koinApplication { modules(httpModule) }
        // koin.get() resolves the constructor's parameter type from httpModule.
        dataSource = DisconnectDataSourceImpl(koinApp.koin.get())
        standIn.vehicles.primaryUsers[VIN] = "anna"
    }

    @After
    fun tearDown() {
        koinApp.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /** The routes as disconnectVehicle builds them on the FAL base of the SDP connector. */
    private fun route(version: String, userId: String, action: String): String {
        // Takes the SDP connector's PROD endpoints, moved onto the local backend. getValue throws
        // if either key is missing. No separator is added, so falBaseURL must end in a slash. For
        // example, route("v1", "anna", "revoked") ends in
        // .../vehicles/ZHWUT5ZF0PLA00001/users/anna/revoked.
        val falBaseURL = ConnectorsEndpoints.connectorsEndpoints.getValue(ConnectorType.SDP)
            .getValue(Environment.PROD).onLocalBackend().falBaseURL
        return "${falBaseURL}rolesrights/primaryuser/$version/Lamborghini/IT/vehicles/$VIN/users/$userId/$action"
    }

    @Test
    fun thePrimaryUserIsRevokedThenAssignedAgain() = runBlocking {
        val token = standIn.sessions.issue("anna").token

        assertTrue(dataSource.revokePrimaryUser(route("v1", "anna", "revoked"), "5.0.2", token))
        // A successful revoke leaves the vehicle with no primary user until assign runs.
        assertEquals(null, standIn.vehicles.primaryUsers[VIN])
        assertTrue(dataSource.assignPrimaryUser(route("v2", "anna", "assigned"), "5.0.2", token))
        assertEquals("anna", standIn.vehicles.primaryUsers[VIN])
    }

    @Test
    fun anotherUserNeitherRevokesNorTakesTheVehicle() = runBlocking {
        val token = standIn.sessions.issue("marco").token

        // Marco's token on marco's own path is refused for both calls, and anna stays the primary
        // user.
        assertFalse(dataSource.revokePrimaryUser(route("v1", "marco", "revoked"), "5.0.2", token))
        assertFalse(dataSource.assignPrimaryUser(route("v2", "marco", "assigned"), "5.0.2", token))
        assertEquals("anna", standIn.vehicles.primaryUsers[VIN])
    }

    private companion object {
        const val VIN = "ZHWUT5ZF0PLA00001"
    }
}
