package com.dorrabex.qualaza.marketplace

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * The marketplace (route marketplace) in the running app, signed in with the stand-ins' user: a
 * service withdrawn from the orders history, and one bought through the payment page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
// The same sandbox as the start's: the app loads its native library once per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MarketplaceScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Built on the compose rule, which it uses to launch and drive the activity.
     */
    private val host = AppHost(compose)

    @After
    fun tearDown() = host.close()

    /**
     * The order is fixed: the app must be launched and logged in before the marketplace route can
     * be navigated to, and settle lets the screen load before any tap.
     */
    private fun openMarketplace() {
        host.launch()
        host.logIn()
        host.activity.navController.navigate(Destination.MarketplaceRoutes.marketplaceScreen.route)
        host.settle()
    }

    @Test
    fun aServiceBoughtDaysAgoIsWithdrawnAndTheConfirmationClosesForItsOutcome() {
        openMarketplace()
        // The orders history's entry follows the services.
        host.swipe("up")
        host.tap("marketplace_screen_history_title")
        host.tap("marketplace_rescind_purchase_title")
        host.tap("marketplace_cancel_subscription_confirm_button")
        // The withdrawal reached the backend as a PUT on a path ending in /withdrawal.
        assertTrue(standIns.backend.received.any { it.startsWith("PUT") && it.endsWith("/withdrawal") })
        // The order is pending; the sheet now shown is the outcome's, with its one button.
        assertTrue("marketplace_service_tag_pending" in host.texts())
        // The outcome sheet has no cancel button.
        assertFalse("MARKETPLACE_CANCEL_SUBSCRIPTION_CANCEL_BUTTON" in host.texts())
        host.tap("marketplace_cancel_subscription_confirm_button")
        // Its single button closes the sheet entirely.
        assertFalse("MARKETPLACE_CANCEL_SUBSCRIPTION_TITLE" in host.texts())
    }

    @Test
    fun buyingAServiceOpensThePaymentPageForTheCarWhereThePhoneIs() {
        openMarketplace()
        host.tap("REMOTE SERVICES")
        host.tap("marketplace_service_details_buy_button")
        // The payment page is found by searching the window's view tree for a WebView.
        val page = checkNotNull(webViewIn(host.activity.window.decorView)) { "no payment page" }
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.startsWith("${standIns.backend.url}/unicapay/user-info?token=mk-${StandIns.USER}&prodottoId=CS_REMOTE&"))
        assertTrue(url, "&vin=${StandIns.VIN}&purchaseType=PURCHASE&lat=" in url)
        // Opening the page does not mark the product paid.
        assertEquals(false, standIns.backend.contact.shop.isPaid(StandIns.VIN, "CS_REMOTE"))
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null if there is
     * none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        /**
         * Set in startStandIns before any test runs and closed after the last one.
         */
        private lateinit var standIns: StandIns

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standIns = StandIns()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standIns.close()
    }
}
