package com.dorrabex.qualaza.marketplace

import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import backend.standin.Product
import com.dorrabex.qualaza.contact_and_help.ContactTestApp
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.TextSection
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransactionStatus
import com.dorrabex.qualaza.marketplace.domain.repository.MarketplaceRepository
import com.dorrabex.qualaza.marketplace.presentation.marketplace.MarketplaceActions
import com.dorrabex.qualaza.marketplace.presentation.marketplace.MarketplaceScreenRoot
import com.dorrabex.qualaza.marketplace.presentation.marketplace.MarketplaceViewModel
import com.dorrabex.qualaza.marketplace.presentation.orders_history.OrdersHistoryEvents
import com.dorrabex.qualaza.marketplace.presentation.orders_history.OrdersHistoryViewModel
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The connected-services shop against the backend stand-in, through marketplaceModule: the services
 * of the dashboard's car, buying one through the payment provider's page, the order history with a
 * withdrawal, and setup guides.
 */
@RunWith(RobolectricTestRunner::class)
class MarketplaceTest {

    @get:Rule
    val compose = createComposeRule()

    private val app = ContactTestApp()
    private val shop get() = app.standIn.contact.shop
    private val marketplace: MarketplaceRepository = app.get()
    /**
     * Payments are dated from today, so statuses do not depend on the run date.
     */
    private val today = LocalDate.now()

    @Before
    fun setUp() {
        app.standIn.dashboards.addCar("anna", car(VIN, "810"))
        // The other user's car, used to check both that its purchase does not count for VIN and
        // that access is refused.
        app.standIn.dashboards.addCar("marco", car(OTHER_VIN, "900"))
        // The three-year pack is attached only as CS_REMOTE's related option and is not listed on
        // its own.
        shop.products += Product("CS_REMOTE", "Remote services", 99.0, services = listOf("remote_lock", "honk_flash"),
            related = listOf("CS_REMOTE_3Y"), setupGuide = "Open the app and pair the car.")
        shop.products += Product("CS_REMOTE_3Y", "Remote services, three years", 249.0, validityMonths = 36)
        shop.products += Product("CS_TRACK", "Vehicle tracking", 149.0)
        shop.products += Product("CS_WIFI", "Wi-Fi hotspot", 59.0)
        shop.products += Product("CS_NAV", "Online navigation", 79.0)
        // Five days ago gives ACTIVE, 13 months ago gives EXPIRED, and 12 months less 10 days ago
        // gives EXPIRING.
        shop.pay(VIN, "CS_TRACK", today.minusDays(5))
        shop.pay(VIN, "CS_WIFI", today.minusMonths(13))
        shop.pay(VIN, "CS_NAV", today.minusMonths(12).plusDays(10))
        // Paid only on the other car, so CS_REMOTE stays BUYABLE for VIN.
        shop.pay(OTHER_VIN, "CS_REMOTE", today.minusDays(1))
        app.signIn("anna")
        // Sign-in must come first, because the dashboard fetch is made as the signed-in user.
        runBlocking { app.get<DashboardRepository>().fetchMyDashboardData() }
    }

    @After
    fun tearDown() = app.close()

    private fun car(vin: String, model: String) = buildJsonObject {
        put("vin", vin)
        put("type", "default")
        put("modelType", model)
        put("modelYear", "2024")
        put("colorHex", "FF1E3A5F")
        putJsonObject("connectivity") { put("isConnectible", true) }
        putJsonObject("widgetConfiguration") {
            put("backgroundColor", "FF1E3A5F")
            putJsonObject("widgetSettings") { putJsonObject("property1") { put("size", "M") } }
        }
    }

    /**
     * Casts to Success, so an error result fails the test with a cast exception.
     */
    private fun transactions() = runBlocking { (marketplace.fetchMarketplaceTransactions(VIN) as Result.Success).data }

    @Test
    fun theServicesOfTheCarAreListedAndOneIsBoughtThroughThePaymentPage() {
        val screen: MarketplaceViewModel = app.get()
        app.awaitUntil { screen.state.value.marketplaceTransactions.isNotEmpty() && !screen.state.value.isLoading }
        val listed = screen.state.value.marketplaceTransactions.associate { it.productCode to it.status }
        assertEquals(
            mapOf(
                "CS_REMOTE" to MarketplaceTransactionStatus.BUYABLE, "CS_TRACK" to MarketplaceTransactionStatus.ACTIVE,
                "CS_WIFI" to MarketplaceTransactionStatus.EXPIRED, "CS_NAV" to MarketplaceTransactionStatus.EXPIRING,
            ),
            listed,
        )
        val pack = screen.state.value.marketplaceTransactions.single { it.productCode == "CS_REMOTE" }
        // 36 validity months give 3 years.
        assertEquals(listOf("CS_REMOTE_3Y" to 3), pack.relatedTransactions!!.map { it.productCode to it.validityYears })

        val buyUrl = runBlocking { marketplace.getBuyUrl("mk-token", "CS_REMOTE", "en", VIN, "PURCHASE", null) }
        assertTrue(buyUrl, buyUrl.startsWith("${app.standIn.url}/unicapay/user-info?token=mk-token&prodottoId=CS_REMOTE"))
        // A lambda so each call reloads the page and shows the current payment state.
        val page = { runBlocking { app.get<HttpClient>().get(buyUrl).bodyAsText() } }
        assertTrue(page().contains("\"UNPAID\""))

        // Paid without a date, so the service becomes ACTIVE and is not expiring.
        shop.pay(VIN, "CS_REMOTE")
        assertTrue(page().contains("\"PAID\""))
        val bought = transactions().single { it.productCode == "CS_REMOTE" }
        assertEquals(MarketplaceTransactionStatus.ACTIVE, bought.status)
        assertTrue(bought.isExpiring().not())
    }

    @Test
    fun theShopPageShowsTheCarsServicesAndOpensTheOneTapped() {
        val went = mutableListOf<MarketplaceActions.Navigation>()
        compose.setContent { MarketplaceScreenRoot(onNavigation = { went += it }) }
        // Each poll idles the main looper first, so posted work runs before the text is looked up.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("REMOTE SERVICES").fetchSemanticsNodes().isNotEmpty() }
        // The pack is offered from the price of its cheapest option.
        compose.onNodeWithText(": 99€", substring = true).assertExists()
        // Tracking is scrolled into view before it is clicked.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("VEHICLE TRACKING"))
        compose.onNodeWithText("VEHICLE TRACKING").performClick()
        val tracking = transactions().single { it.productCode == "CS_TRACK" }.transactionId
        // Navigation carries the transaction id that the repository reports for CS_TRACK.
        assertEquals(listOf(MarketplaceActions.Navigation.OnGoToMarketplaceDetail(tracking)), went)
    }

    @Test
    fun ordersHistoryGroupsTheOrdersAndARecentOneCanBeWithdrawnOnce() {
        val boughtNow = transactions()
        val history: OrdersHistoryViewModel = app.get()
        // Three orders: CS_TRACK, CS_WIFI and CS_NAV, the ones paid for VIN.
        app.awaitUntil { history.state.value.orders.size == 3 }
        // The view model reads its car's VIN from the dashboard in its own coroutine; a withdrawal sent
        // before that reloads the list for no car (the list then keeps the old status).
        val vin = OrdersHistoryViewModel::class.java.getDeclaredField("vin").apply { isAccessible = true }
        app.awaitUntil { vin.get(history) == VIN }
        assertEquals(listOf("CS_WIFI"), history.state.value.expiredOrders.map { it.productCode })
        assertEquals(listOf("CS_NAV"), history.state.value.expiringOrders.map { it.productCode })

        val tracking = boughtNow.single { it.productCode == "CS_TRACK" }.transactionId
        history.rescindPurchase(tracking, "Vehicle tracking")
        // The success event carries the product's name.
        assertEquals(OrdersHistoryEvents.OnWithdrawTransactionSuccess("Vehicle tracking"), app.next(history.events))
        app.awaitUntil {
            // The reload after the withdrawal shows the order as REQUEST_FOR_WITHDRAWAL.
            history.state.value.orders.singleOrNull { it.productCode == "CS_TRACK" }?.status == MarketplaceTransactionStatus.REQUEST_FOR_WITHDRAWAL
        }

        val wifi = boughtNow.single { it.productCode == "CS_WIFI" }.transactionId
        // The Wi-Fi order, paid 13 months ago, is refused, and the error event carries both its id
        // and its name.
        history.rescindPurchase(wifi, "Wi-Fi hotspot")
        assertEquals(OrdersHistoryEvents.OnWithdrawTransactionError(wifi, "Wi-Fi hotspot"), app.next(history.events))
    }

    @Test
    fun setupGuidesAreFoundByProductAndAnotherUsersCarIsRefused() = runBlocking {
        // Only CS_REMOTE has a setup guide, and its text arrives as a single text section.
        val guide = (marketplace.getSetupGuides() as Result.Success).data.single()
        assertEquals("CS_REMOTE", guide.productCode)
        assertEquals("Open the app and pair the car.", (guide.cmsItems!!.single() as TextSection).description)

        val refused = marketplace.fetchMarketplaceTransactions(OTHER_VIN) as Result.Error
        assertEquals(403, (refused.error as DataError.Network.ApiError).errorResponse.status)
    }

    private companion object {
        const val VIN = "ZHWUC1ZF5LLA00001"
        const val OTHER_VIN = "ZPBUA1ZL0RLA00002"
    }
}
