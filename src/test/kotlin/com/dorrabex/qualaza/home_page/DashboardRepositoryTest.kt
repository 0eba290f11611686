/*
 * Tests a real DashboardRepositoryImpl, built from DashboardDataSourceImpl and
 * MyDashboardLocalDatasourceImpl. The data source's HTTP client comes from Koin's httpModule and
 * talks to a BackendStandIn server; the local source sits over an in-memory Room database.
 * LOCAL_BACKEND_PROPERTY carries the server's URL and is set before any client is taken from Koin.
 * MemoryTokens holds the bearer token, and signIn swaps it to act as another user. setUp seeds
 * cars, a selected car and an image list on the server. Each test fetches through the repository,
 * then compares the result with what the cache returns. tearDown undoes Koin, the database, the
 * server and the property.
 */
package com.dorrabex.qualaza.home_page

import androidx.room.Room
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.data.local.my_dashboard.MyDashboardLocalDatasourceImpl
import com.dorrabex.qualaza.home_page.data.remote.DashboardDataSourceImpl
import com.dorrabex.qualaza.home_page.data.repository.DashboardRepositoryImpl
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.TextSection
import com.dorrabex.qualaza.home_page.domain.models.TilesReadOnlySection
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The selected car's dashboard as the home page loads it: DashboardRepositoryImpl over the gateway
 * (DashboardDataSourceImpl, against the backend stand-in) and the Room caches of the dashboard and
 * the car's images.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardRepositoryTest {

    /**
     * Only the access token is stored. The reset-password token always reads null and writes are
     * dropped. The field can be set to null directly to send requests with no token.
     */
    private class MemoryTokens : AccessTokenRepository {
        var accessToken: String? = null
        override suspend fun getAccessToken() = accessToken
        override suspend fun setAccessToken(token: String) { accessToken = token }
        override suspend fun getResetPasswordToken(): String? = null
        override suspend fun setResetPasswordToken(token: String) = Unit
    }

    /**
     * JUnit creates a new test instance per test method, so each test gets a fresh server and a
     * fresh in-memory database.
     */
    private val standIn = BackendStandIn().start()
    private val tokens = MemoryTokens()
    /**
     * Under Robolectric the test thread is the main thread. Room rejects queries there unless
     * allowMainThreadQueries is set, and the cache is read from runBlocking on that thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * Set in setUp because the data source needs a client from Koin, which only exists after
     * startKoin.
     */
    private lateinit var repository: DashboardRepositoryImpl

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // The only binding added to httpModule is AccessTokenRepository, answered by the in-memory
        // token holder.
        val koin = startKoin { modules(httpModule, module { single<AccessTokenRepository> { tokens } }) }.koin
        repository = DashboardRepositoryImpl(
            DashboardDataSourceImpl(koin.get()),
            MyDashboardLocalDatasourceImpl(db.myDashboardDao, db.vehicleImagesDao, db.picklistsDao)
        )
        // The first user gets two cars. The selected VIN set below must win over insertion order
        // when the dashboard is fetched.
        standIn.dashboards.addCar("anna", car(vin = "ZHWUC1ZF5LLA00001", model = "900", color = "FF1E3A5F", plate = "AB123CD"))
        standIn.dashboards.addCar("anna", car(vin = "ZHWUT5ZF0PLA00002", model = "810", color = "FFFFC000", plate = "EF456GH"))
        // The second user's car has no VIN, only an order number, and its type is "order".
        standIn.dashboards.addCar("marco", car(order = "ORD-77", model = "585", color = "FF000000", type = "order"))
        standIn.dashboards.selected["anna"] = "ZHWUT5ZF0PLA00002"
        // The two image types use different letter cases. The image test expects both to land in
        // the side and three-quarter-front fields.
        standIn.dashboards.images["ZHWUT5ZF0PLA00002"] = listOf(image("ext side", "https://img/side.png"), image("EXT 3/4 FRONT", "https://img/front.png"))
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * Null arguments are left out of the JSON entirely, so an order-only car carries no vin key.
     * One colour string fills both colorHex and the widget's backgroundColor.
     */
    private fun car(vin: String? = null, order: String? = null, model: String, color: String, plate: String? = null, type: String = "default") =
        buildJsonObject {
            vin?.let { put("vin", it) }
            order?.let { put("orderNumber", it) }
            put("type", type)
            put("modelType", model)
            put("modelYear", "2024")
            put("colorHex", color)
            plate?.let { put("licensePlate", it) }
            putJsonObject("connectivity") { put("isConnectible", true) }
            putJsonObject("widgetConfiguration") {
                put("backgroundColor", color)
                putJsonObject("widgetSettings") { putJsonObject("property1") { put("size", "M") } }
            }
        }

    private fun image(type: String, url: String) = buildJsonObject { put("type", type); put("url", url) }

    /**
     * Issues a server session for the user id and stores its token. Every later request is made as
     * that user until the next call.
     */
    private fun signIn(userId: String) {
        tokens.accessToken = standIn.sessions.issue(userId).token
    }

    /** What the dashboard shows of a car (the cache keeps a missing ownership id as ""). */
    private fun MyDashboard.shown() = listOf(vin, orderNumber, type, modelType, licensePlate, connectivity, widgetConfiguration)

    /**
     * The cast fails the test with a ClassCastException on any Result.Error, so callers get the
     * dashboard directly.
     */
    private fun fetch(): MyDashboard = runBlocking { (repository.fetchMyDashboardData() as Result.Success).data }

    @Test
    fun eachUserSeesTheCarTheirDashboardShowsAndItIsKeptInTheCache() = runBlocking {
        signIn("anna")
        val anna = fetch()
        // The selected car, not the first one added, is returned, and its model string "810" is
        // mapped to a CarModel value.
        assertEquals("ZHWUT5ZF0PLA00002" to CarModel.REVUELTO, anna.vin to anna.modelType)
        // The hex string "FFFFC000" is parsed to the Long 0xFFFFC000, which is 4294950912.
        assertEquals(0xFFFFC000, anna.widgetConfiguration?.backgroundColor)
        // After fetching, the first value of the cache flow holds the same dashboard that was
        // fetched.
        assertEquals(anna.shown(), repository.getMyDashboardData().first()?.shown())

        // The non-null assertion is safe here because the selected car was seeded with a VIN.
        val images = (repository.fetchVehicleImages(anna.vin!!) as Result.Success).data
        assertEquals("https://img/side.png" to "https://img/front.png", images.externSide to images.externThreeQuartersFront)
        // Fetching images also stores them, and the cached copy equals the fetched one.
        assertEquals(images, repository.getVehicleImagesCached())

        signIn("marco")
        val marco = fetch()
        // The order-only car maps "585" to its CarModel value and type "order" to
        // DashboardType.ORDER.
        assertEquals(Triple("ORD-77", CarModel.TEMERARIO, DashboardType.ORDER), Triple(marco.orderNumber, marco.modelType, marco.type))
        // After the second user's fetch, the cache yields that user's order dashboard instead of
        // the earlier car.
        assertEquals(marco.shown(), repository.getMyDashboardData().first()?.shown())
    }

    @Test
    fun aNewPlateAndTheOrderTimelineComeFromTheGateway() = runBlocking {
        signIn("anna")
        val change = repository.changeVehicleInfo("ZHWUT5ZF0PLA00002", UpdateVehicleInfoRequestBody(licensePlate = "ZZ999ZZ"))
        assertEquals(Result.Success(Unit), change)
        // A fresh fetch returns the new plate, so the change reached the server rather than only
        // the cache.
        assertEquals("ZZ999ZZ", fetch().licensePlate)

        // Timelines are keyed by order number. The second entry has no type but has a text section
        // with a numeric id.
        standIn.dashboards.timelines["ORD-77"] = listOf(
            buildJsonObject { put("id", "1"); put("title", "Order confirmed"); put("type", "order") },
            buildJsonObject {
                put("id", "2"); put("title", "In production")
                putJsonArray("sections") { add(buildJsonObject { put("type", "text"); put("id", 7); put("title", "Paint shop") }) }
            },
        )
        signIn("marco")
        val timeline = (repository.getTimelineData("ORD-77", "marco") as Result.Success).data
        assertEquals(listOf("Order confirmed", "In production"), timeline.map { it.title })
        assertEquals("Paint shop", (timeline[1].sections!!.single() as TextSection).title)

        // The token is still the second user's. Only the user-id argument changes, and the server
        // refuses it with FORBIDDEN.
        val ofAnother = repository.getTimelineData("ORD-77", "anna") as Result.Error
        assertEquals("FORBIDDEN", (ofAnother.error as DataError.Network.ApiError).errorResponse.errorCode)
    }

    @Test
    fun aFailedFetchKeepsTheDashboardAlreadyCached() = runBlocking {
        signIn("anna")
        val cached = fetch()

        // This user has no car on the server, so the fetch fails with DASHBOARD_NOT_FOUND.
        signIn("lucia")
        val noCar = repository.fetchMyDashboardData() as Result.Error
        assertEquals("DASHBOARD_NOT_FOUND", (noCar.error as DataError.Network.ApiError).errorResponse.errorCode)
        // With no token the request is unauthenticated, and the error carries HTTP status 401.
        tokens.accessToken = null
        assertEquals(401, ((repository.fetchMyDashboardData() as Result.Error).error as DataError.Network.ApiError).errorResponse.status)

        // Neither failed fetch cleared or replaced the dashboard cached by the first fetch.
        assertEquals(cached.shown(), repository.getMyDashboardData().first()?.shown())
    }

    @Test
    fun readOnlyTilesOfTheDashboardTimelineAreKeptInTheCache() = runBlocking {
        // The timeline nests items, then sections, then tiles, with one "tiles-read-only" section
        // holding one tile.
        val timeline = buildJsonObject {
            putJsonArray("items") {
                add(buildJsonObject {
                    put("id", "3"); put("title", "Delivery")
                    putJsonArray("sections") {
                        add(buildJsonObject {
                            put("type", "tiles-read-only"); put("id", 9)
                            putJsonArray("tiles") { add(buildJsonObject { put("id", "t1"); put("title", "Handover") }) }
                        })
                    }
                })
            }
        }
        // JsonObject is a Map, so adding a pair and wrapping the result gives the car JSON with an
        // extra idpTimeline key.
        standIn.dashboards.addCar("sofia", JsonObject(car(vin = "ZHWUC1ZF5LLA00003", model = "900", color = "FF1E3A5F") + ("idpTimeline" to timeline)))
        signIn("sofia")
        val shown = fetch().idpTimeline
        assertEquals("Handover", (shown!!.single().sections!!.single() as TilesReadOnlySection).tiles!!.single().title)
        // The timeline read back from the cache must equal the parsed one, section models
        // included.
        assertEquals(shown, repository.getMyDashboardData().first()?.idpTimeline)
    }
}
