package com.dorrabex.qualaza.dealer

import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.data.di.dealerModule
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The dealer lookup the home, garage and beyond screens use (DealerRepository of dealerModule),
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DealerRepositoryTest {

    /**
     * Started when the test instance is built; its url is published to the HTTP module through the
     * property in setUp.
     */
    private val standIn = BackendStandIn().start()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Read on every getAccessToken call, so setting it to null mid-test makes later requests
     * unauthenticated.
     */
    private var accessToken: String? = null
    private lateinit var koin: Koin
    /**
     * A getter, so each use resolves from the Koin instance of the current test.
     */
    private val dealers get() = koin.get<DealerRepository>()

    @Before
    fun setUp() {
        // Set before startKoin and cleared last in tearDown, so it does not outlive this test.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        val tokens = object : AccessTokenRepository {
            override suspend fun getAccessToken() = accessToken
            override suspend fun setAccessToken(token: String) { accessToken = token }
            override suspend fun getResetPasswordToken(): String? = null
            override suspend fun setResetPasswordToken(token: String) = Unit
        }
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, dealerModule, module {
                single<AccessTokenRepository> { tokens }
                single { scope }
            })
        }.koin
        // Clears stored preferences so a favourite or dealer cached by an earlier test cannot
        // answer this one's lookups.
        runBlocking { koin.get<PreferencesManager>().clear() }
        listOf(
            Triple("D1_Sales", "Lamborghini Milano", "Milano"),
            Triple("D1_Service", "Lamborghini Milano Service", "Milano"),
            Triple("D2_Sales", "Lamborghini Roma", "Roma"),
        ).forEach { (id, name, city) ->
            standIn.dashboards.dealers[id] = buildJsonObject { put("id", id); put("companyName", name); put("city", city) }
        }
        // Favourite flags per dealer id for anna: only D1_Service starts as a favourite.
        standIn.dashboards.myDealers["anna"] = mutableMapOf("D1_Sales" to false, "D1_Service" to true, "D2_Sales" to false)
        accessToken = standIn.sessions.issue("anna").token
    }

    @After
    fun tearDown() {
        runBlocking { koin.get<PreferencesManager>().clear() }
        scope.cancel()
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun choosingAFavouriteDealerIsWhatTheCachedLookupsReturn() = runBlocking {
        // All three seeded dealers, in the order D1_Sales, D1_Service, D2_Sales.
        assertEquals(listOf("D1_Sales", "D1_Service", "D2_Sales"), (dealers.getAllDealers() as Result.Success).data.map { it.id })
        assertEquals("Roma", (dealers.getDealerDetails("D2_Sales") as Result.Success).data.city)

        // Favouriting D2_Sales makes it the cached sales favourite while the service favourite
        // stays D1_Service. The same call both sets and clears: the first D1_Sales call below
        // switches the sales favourite to it, and the second leaves none.
        assertEquals(Result.Success(Unit), dealers.setOrUnsetFavouriteDealer("D2_Sales"))
        assertEquals("Lamborghini Roma", dealers.getCachedFavoriteSalesDealer()?.companyName)
        assertEquals("D1_Service", dealers.getCachedFavoriteServiceDealer()?.id)
        assertEquals("Milano", dealers.getCachedDealerDetails("D1_Sales")?.city)

        dealers.setOrUnsetFavouriteDealer("D1_Sales")
        assertEquals("D1_Sales", dealers.getCachedFavoriteSalesDealer()?.id)
        dealers.setOrUnsetFavouriteDealer("D1_Sales")
        assertNull(dealers.getCachedFavoriteSalesDealer())
    }

    @Test
    fun anUnknownDealerOrAFailedRefreshIsAnErrorAndLeavesTheCacheAsItWas() = runBlocking {
        // Fills the cache, including the service favourite D1_Service, before the failures.
        dealers.refreshDealersCache()
        val unknown = dealers.getDealerDetails("D9_Sales") as Result.Error
        assertEquals("DEALER_NOT_FOUND", (unknown.error as DataError.Network.ApiError).errorResponse.errorCode)

        // Without a token the refresh fails with a 401 wrapped in ApiError. The service favourite
        // cached by the earlier refresh is still returned.
        accessToken = null
        assertEquals(401, ((dealers.refreshDealersCache() as Result.Error).error as DataError.Network.ApiError).errorResponse.status)
        assertEquals("D1_Service", dealers.getCachedFavoriteServiceDealer()?.id)
    }
}
