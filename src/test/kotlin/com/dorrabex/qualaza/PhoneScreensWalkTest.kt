/*
 * Walks the app by touch from its first screen, checking each screen on the way with fits and
 * moving on with touch, tapTab, tapIcon and back. fits only prints each element's place in dp and
 * records problems in the shared faults list, so one run reports every screen that does not fit;
 * touch fails at once, as the walk cannot go past a control it cannot reach. The park assist
 * activity, built of views, is checked through its view tree by the second fits.
 */
package com.dorrabex.qualaza

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import com.dorrabex.qualaza.pilopa.presentation.custom_flow.PilopaActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.host.AppHost
import start.host.ShadowCredentialManager
import start.host.StandIns

/**
 * The app on a phone of 360 by 740 dp, walked by touch from its first screen: welcome, login, the
 * permission sheets, the home, its tabs, the notifications, the garage, the controls, and park
 * assist's start and its own activity. On each screen every text and control must have a size, lie on the screen (or in
 * something that scrolls) and, where the walk goes on, take the touch at its middle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w360dp-h740dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneScreensWalkTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val faults = mutableListOf<String>()

    @Test
    fun `each screen from the start fits a 360 by 740 dp phone and takes its touches`() = AppHost(compose).use { host ->
        host.launch()
        fits("welcome")
        touch(host, "login")
        assertEquals(Destination.LoginRoutes.credentials.route, route(host))
        fits("login")
        host.type("username", StandIns.USER)
        host.type("password", StandIns.PASSWORD)
        touch(host, "sign_in")
        // Three permission sheets come in turn; each is waited for up to 15 s by its skip button's
        // text, then checked and skipped.
        repeat(3) {
            compose.waitUntil(15_000) { "ONBOARDING_PERMISSIONS_SKIP_BUTTON" in host.texts() }
            fits("permission sheet ${it + 1}")
            touch(host, "onboarding_permissions_skip_button")
        }
        fits("home")
        host.tapTab(1)
        fits("beyond")
        host.tapTab(3)
        fits("profile")
        host.tapTab(2)
        // This sheet shows only on some runs, so it is checked and cancelled only when its button
        // text is present.
        if ("POSITION_MODAL_CANCEL" in host.texts()) {
            fits("position sheet")
            touch(host, "POSITION_MODAL_CANCEL")
        }
        fits("home again")
        host.tapIcon(1)
        fits("notifications")
        host.back()
        // Park assist: the Urus made the home's car, its controls, the remote parking card, its start.
        touch(host, "Home Icon")
        assertEquals(Destination.GarageRoutes.ownerships.route, route(host))
        fits("garage")
        touch(host, "2022")
        touch(host, "quick_action#5")
        assertEquals(Destination.AuthenticatedRoutes.controls.route, route(host))
        fits("controls")
        val texts = host.texts()
        // Picks the discover_more button of the remote parking card: it counts the discover_more
        // texts before the first remote_parking text and takes the next one, so with two before it
        // the label becomes "discover_more#3". If no remote_parking text exists, indexOfFirst
        // gives -1 and subList throws.
        touch(host, "discover_more#${texts.subList(0, texts.indexOfFirst { it.equals("remote_parking", ignoreCase = true) }).count { it.equals("discover_more", ignoreCase = true) } + 1}")
        // Waits up to 20 s, settling 1 s per try, until exactly one clickable start_remote_parking
        // node exists without the Disabled property; singleOrNull gives null for none or several,
        // which keeps the wait going.
        compose.waitUntil(20_000) { host.settle(1_000); compose.onAllNodes(hasText("start_remote_parking", ignoreCase = true) and hasClickAction()).fetchSemanticsNodes().singleOrNull()?.config?.contains(SemanticsProperties.Disabled) == false }
        fits("park assist start")
        touch(host, "start_remote_parking")
        // Robolectric records the started intent rather than running the activity, so the intent
        // is taken here and checked to target PilopaActivity.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PilopaActivity::class.java.name, started?.component?.className)
        // Builds the activity from that same intent and runs it through setup, so its views exist
        // before fits walks them.
        val pilopa = Robolectric.buildActivity(PilopaActivity::class.java, started).setup()
        host.settle()
        fits("park assist", pilopa.get().window.decorView)
        pilopa.pause().stop().destroy()
        assertTrue("on a 360 by 740 dp phone:\n" + faults.joinToString("\n"), faults.isEmpty())
    }

    private fun route(host: AppHost) = host.activity.navController.currentDestination?.route

    /** Taps [label] (its text or description, any case; "#n" the n-th) where a finger would: it must have a size and lie on the screen. */
    private fun touch(host: AppHost, label: String) {
        // "quick_action#5" gives n = 5 and text "quick_action", so the fifth match is tapped;
        // "Home Icon" has no '#', the empty default gives n = null and the first match is used.
        val n = label.substringAfterLast('#', "").toIntOrNull()
        val text = if (n == null) label else label.substringBeforeLast('#')
        val node = compose.onAllNodes(hasText(text, ignoreCase = true) or hasContentDescription(text, ignoreCase = true))[(n ?: 1) - 1]
        // performScrollTo throws for a node with no scrollable ancestor, so runCatching lets such
        // a node be tapped where it is.
        runCatching { node.performScrollTo() }
        val found = node.fetchSemanticsNode()
        // The root of the node's semantics tree has its window's size, so a node in a dialog or
        // sheet is measured against its own window.
        val window = generateSequence(found) { it.parent }.last().size.let { Rect(0, 0, it.width, it.height) }
        val bounds = found.boundsInRoot.let { Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) }
        // Only the centre must lie in the window, as that is where the click lands; check fails
        // the test here, unlike the faults fits collects.
        check(bounds.width() > 0 && bounds.height() > 0 && window.contains(bounds.centerX(), bounds.centerY())) { "\"$label\" cannot be touched: $bounds in $window" }
        node.performClick()
        host.settle()
    }

    /** Every text and control of the screen's windows has a size and lies on its window, or in something that scrolls; each is printed. */
    private fun fits(screen: String) {
        // Density turns pixels into dp for the printed lines; at xxhdpi it is 3, so 360 dp is 1080
        // px.
        val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        val shown = SemanticsMatcher("shows a text or takes a touch") {
            it.config.contains(SemanticsProperties.Text) || it.config.contains(SemanticsProperties.ContentDescription) || it.config.contains(SemanticsActions.OnClick)
        }
        println("== $screen")
        // Nodes of every root are taken, dialogs and sheets included, and the fetch does not fail
        // when no root is found.
        compose.onAllNodes(shown).fetchSemanticsNodes(atLeastOneRootRequired = false).forEach { node ->
            val root = generateSequence(node) { it.parent }.last().size
            val at = node.positionInRoot
            val label = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
                ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() ?: "(control)"
            val place = "\"$label\" ${(at.x / density).toInt()},${(at.y / density).toInt()} ${(node.size.width / density).toInt()}x${(node.size.height / density).toInt()} dp"
            println("   $place")
            // A node below any ancestor with a ScrollBy action may lie outside its root, so only
            // its size is checked.
            val scrolls = generateSequence(node.parent) { it.parent }.any { it.config.contains(SemanticsActions.ScrollBy) }
            when {
                node.size.width == 0 || node.size.height == 0 -> faults += "$screen: 0 px $place"
                // One pixel of slack per edge covers rounding; on a 1080 px wide root a node at x
                // 1000 that is 100 px wide ends at 1100 and is recorded as off the screen.
                !scrolls && (at.x < -1 || at.y < -1 || at.x + node.size.width > root.width + 1 || at.y + node.size.height > root.height + 1) -> faults += "$screen: off the screen $place"
            }
        }
    }

    /** The same for an activity of views: each view that shows has a size and lies on the window, or in something that scrolls. */
    private fun fits(screen: String, window: View) {
        val density = window.resources.displayMetrics.density
        val frame = Rect(0, 0, window.width, window.height)
        println("== $screen")
        fun walk(view: View, scrolls: Boolean) {
            // A view that is not visible is skipped along with all its children.
            if (view.visibility != View.VISIBLE) return
            val place = Rect().also { view.getGlobalVisibleRect(it) }
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
            val line = "$name ${(at[0] / density).toInt()},${(at[1] / density).toInt()} ${(view.width / density).toInt()}x${(view.height / density).toInt()} dp"
            println("   $line")
            // Only leaves, views that are not groups or have no children, are checked; groups
            // matter only for the scroll flag.
            if (view !is ViewGroup || view.childCount == 0) when {
                view.width == 0 || view.height == 0 -> faults += "$screen: 0 px $line"
                // The view's window position and size form the rectangle tested against the frame;
                // the global visible rect is only printed.
                !scrolls && !frame.contains(Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)) -> faults += "$screen: off the screen $line ($place)"
            }
            // Once any ancestor is a scroll view or a RecyclerView, the flag holds for all its
            // descendants.
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), scrolls || view is ScrollView || view is NestedScrollView || view is HorizontalScrollView || view is RecyclerView)
        }
        walk(window, false)
    }

    companion object {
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
