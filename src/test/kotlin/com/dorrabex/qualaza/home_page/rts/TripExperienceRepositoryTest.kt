/*
 * Resolves TripExperienceRepository from httpModule and rtsModule against a local backend.
 * ConnectivityRepository is replaced by a proxy that answers only getTokenForConnector(SDP, vin),
 * looking the token up in sdpTokens. Each test seeds per-user driving-experience counts and
 * session tokens, then reads the counts by VIN. Counts come back only when the token given belongs
 * to the user whose counts list that VIN.
 */
package com.dorrabex.qualaza.home_page.rts

import backend.standin.BackendStandIn
import backend.standin.DrivingExperiences
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.rts.data.di.rtsModule
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData
import com.dorrabex.qualaza.home_page.rts.domain.repository.TripExperienceRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The trip experience hub's counts (TripExperienceRepository of rtsModule) from the SDP's driving
 * experiences, each car's by its VIN, with the car's SDP token.
 */
@RunWith(RobolectricTestRunner::class)
class TripExperienceRepositoryTest {

    /**
     * Field initializers run in declaration order, so the URL property is set before the
     * repository field below starts Koin.
     */
    private val standIn = BackendStandIn().start().also { System.setProperty(LOCAL_BACKEND_PROPERTY, it.url) }

    /** The SDP token the connector holds for each VIN (the connector itself needs the car's keystore). */
    private val sdpTokens = mutableMapOf<String, String>()

    /**
     * Koin starts in this initializer for each test instance, and tearDown stops it.
     */
    private val repository = startKoin {
        modules(httpModule, rtsModule, module {
            single {
                // Any other method, or a connector other than SDP, fails check with
                // IllegalStateException. A VIN with no entry in sdpTokens yields a null token.
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityRepository::class.java)) { _, method, args ->
                    check(method.name == "getTokenForConnector" && args[0] == ConnectorType.SDP) { "not used here: ${method.name}" }
                    sdpTokens[args[1]]
                } as ConnectivityRepository
            }
        })
    }.koin.get<TripExperienceRepository>()

    @After
    fun tearDown() {
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * Blocks on the suspend call and returns its Result as is.
     */
    private fun experiencesOf(vin: String) = runBlocking { repository.getTripExperienceData(vin) }

    @Test
    fun eachCarShowsItsOwnSessionCounts() {
        standIn.dashboards.experiences["anna"] = mutableMapOf(
            "VIN-A" to DrivingExperiences(telemetrySessions = 4, memoriesSessions = 2, boardDiaries = 0, dashcamSessions = 7),
            "VIN-B" to DrivingExperiences(telemetrySessions = 1, memoriesSessions = 9, boardDiaries = 3, dashcamSessions = 0),
        )
        standIn.dashboards.experiences["marco"] = mutableMapOf("VIN-M" to DrivingExperiences(5, 5, 5, 5))
        val anna = standIn.sessions.issue("anna").token
        // Both of anna's cars share her one token, yet each VIN must still return its own counts.
        listOf("VIN-A", "VIN-B").forEach { sdpTokens[it] = anna }
        sdpTokens["VIN-M"] = standIn.sessions.issue("marco").token

        assertEquals(Result.Success(TripExperienceData(4, 2, 0, 7)), experiencesOf("VIN-A"))
        assertEquals(Result.Success(TripExperienceData(1, 9, 3, 0)), experiencesOf("VIN-B"))
        assertEquals(Result.Success(TripExperienceData(5, 5, 5, 5)), experiencesOf("VIN-M"))
    }

    @Test
    fun aCarWithoutCountsOrWithoutATokenHasNone() {
        standIn.dashboards.experiences["anna"] = mutableMapOf("VIN-A" to DrivingExperiences(4, 2, 0, 7))
        sdpTokens["VIN-C"] = standIn.sessions.issue("anna").token

        // VIN-C has a token but no counts under anna, so the result is success with
        // TripExperienceData's default values.
        assertEquals(Result.Success(TripExperienceData()), experiencesOf("VIN-C"))
        // VIN-A has counts but no token in this test instance, so the result is TokenNotAvailable.
        assertEquals(Result.Error(DataError.Network.TokenNotAvailable), experiencesOf("VIN-A"))
    }
}
