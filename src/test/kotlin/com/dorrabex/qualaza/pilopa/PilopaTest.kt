/*
 * Starts a Koin graph with the HTTP, data-store, translation and park-assist modules, pointed
 * through LOCAL_BACKEND_PROPERTY at a local BackendStandIn that serves a few English labels.
 * Repositories outside these modules are JDK proxies that return null or throw on use. setUp
 * blocks until a seeded label translates, so the tutorial titles read in the tests are already
 * available. The tests check the tutorial story lists, the configuration PilopaMainViewModel
 * builds for the park-assist SDK, and the toolbar's icon tint. tearDown undoes setUp in reverse
 * order.
 */
package com.dorrabex.qualaza.pilopa

import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import backend.standin.BackendStandIn
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.data.pilopaModule
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.abort.PilopaAbortFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.correction_drive.PilopaCorrectionDriveFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.engine_start.PilopaEngineStartFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.finish.PilopaFinishFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.lock_screen.PilopaLockScreenFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.parking_drive.PilopaParkingDriveFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.pullout_drive.PilopaPulloutDriveFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.reconnect_screen.PilopaReconnectScreenFragment
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar
import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainViewModel
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.data.di.pilopaTutorialStoriesModule
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.actions.PilopaTutorialStoriesActions.Interaction
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models.PilopaTutorialType
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.view_models.PilopaTutorialStoriesViewModel
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.mbbauth.AppInformation

/**
 * Park assist through the part's Koin modules: the tutorial stories of each kind
 * (pilopaTutorialStoriesModule), and the session PilopaActivity starts (pilopaModule): the one
 * PilopaMainViewModel configures the park-assist SDK with the app's own screens, from the lock
 * screen to the abort screen.
 */
@RunWith(RobolectricTestRunner::class)
class PilopaTest {

    /**
     * Started when the test instance is built, so its url is ready in setUp; closed in tearDown.
     */
    private val standIn = BackendStandIn().start()
    /**
     * A SupervisorJob lets one failing child fail without cancelling its siblings. The scope is
     * offered to Koin as the CoroutineScope single and cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set from startKoin in setUp and used by every test to resolve instances.
     */
    private lateinit var koin: Koin

    /**
     * Builds a proxy for interface T in which every method call returns answer(methodName).
     * reified provides T::class.java, and crossinline is needed because answer runs inside the
     * proxy's lambda. With error(it), any call throws with the method's name.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Before
    fun setUp() {
        // Set before the graph is built and cleared in tearDown, so later tests do not inherit it.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Every key read by the first test is served here for "en", so titles, CTA and button
        // texts can be compared as exact strings.
        standIn.labels["en"] = mapOf(
            "pilopa_tutorial_exit_parking_1_title" to "Leave the space",
            "pilopa_tutorial_exit_parking_4_title" to "Ready to go",
            "pilopa_tutorial_exit_parking_4_cta" to "See the other tutorials",
            "pilopa_tutorial_enter_parking_1_title" to "Find a space",
            "pilopa_tutorial_enter_parking_5_button" to "Start remote parking",
        )
        val app = RuntimeEnvironment.getApplication()
        // startKoin is global. tearDown's stopKoin is needed, or the next test's startKoin would
        // fail because a Koin application is already started.
        koin = startKoin {
            androidContext(app)
            // The extra module provides the scope, device and app information, and the proxies for
            // the four repositories that the listed modules do not provide.
            modules(httpModule, dataStoreModule, translationModule, pilopaModule, pilopaTutorialStoriesModule, module {
                single { scope }
                single { DeviceInformation("phone", "Unica", "maker", "model", "15", "5.0.2") }
                single {
                    AppInformation("Unica", "5.0.2", app.packageName, AppInformation.Brand.LAMBORGHINI,
                        AppInformation.AppPlatform.GOOGLE, AppInformation.PushPlatform.GOOGLE, "it.lamborghini.unica")
                }
                // Every method on this proxy returns null.
                single<ConnectivityRepository> { answering { null } }
                // Throws on any call, so a test that reaches this repository fails.
                single<DashboardRepository> { answering { error(it) } }
                single<UserPreferencesRepository> { answering { error(it) } }
                // The only call allowed is getCurrentLocale, which returns null; any other call
                // throws. Labels were seeded for "en" only.
                single<UserRepository> { answering { if (it == "getCurrentLocale") null else error(it) } }
            })
        }.koin
        // Translations are not ready right after start. This polls every 20 ms for up to 10 s, and
        // withTimeout fails setUp if the label never arrives.
        runBlocking { withTimeout(10_000) { while (TranslationProvider.translateString("pilopa_tutorial_exit_parking_1_title") != "Leave the space") delay(20) } }
    }

    /**
     * The order matters: preferences are cleared while Koin can still provide PreferencesManager,
     * and the server is closed only after the graph that calls it is stopped.
     */
    @After
    fun tearDown() {
        // Cancelled first, so that no coroutine on the shared scope outlives the graph.
        scope.cancel()
        // Clears stored preferences so the next test starts empty.
        runBlocking { koin.get<PreferencesManager>().clear() }
        stopKoin()
        standIn.close()
        // Removes the backend URL set in setUp.
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    @Test
    fun eachTutorialTellsItsStoriesAndEndsWithTheStartOfRemoteParking() {
        // parametersOf passes the tutorial type to the view model's definition. The state is read
        // right away, so the stories must already be built when the view model is constructed.
        val exit = koin.get<PilopaTutorialStoriesViewModel> { parametersOf(PilopaTutorialType.ExitParking) }.state.value.stories
        // The exit tutorial has 4 stories; the enter tutorial below has 5.
        assertEquals(4, exit.size)
        assertEquals("Leave the space", exit.first().title)
        // The first story's image is the drawable pilopa_tutorial_exit_parking_1.
        assertEquals(R.drawable.pilopa_tutorial_exit_parking_1, exit.first().imageRes)
        // Only the last story carries actions: the other tutorials, and starting remote parking.
        assertEquals(listOf(null, null, null, Interaction.OnSeeOtherTutorials), exit.map { it.ctaAction })
        // The CTA text of the fourth story comes from the label
        // pilopa_tutorial_exit_parking_4_cta.
        assertEquals("See the other tutorials", exit.last().ctaText)
        // The same last story also carries the button that starts remote parking.
        assertEquals(Interaction.OnStartRemoteParking, exit.last().buttonAction)

        val enter = koin.get<PilopaTutorialStoriesViewModel> { parametersOf(PilopaTutorialType.EnterParking) }.state.value.stories
        assertEquals(5, enter.size)
        assertEquals("Find a space", enter.first().title)
        // Only the fifth story has a button action, and its text comes from
        // pilopa_tutorial_enter_parking_5_button.
        assertEquals(listOf(null, null, null, null, Interaction.OnStartRemoteParking), enter.map { it.buttonAction })
        assertEquals("Start remote parking", enter.last().buttonText)
        // Unlike the exit tutorial, no enter story offers the other tutorials.
        assertTrue(enter.all { it.ctaAction == null })
    }

    @Test
    fun theSessionRunsOnTheAppsOwnScreens() {
        // The start screens and PilopaActivity share one view model: the activity drives what the
        // screens prepared.
        val viewModel = koin.get<PilopaMainViewModel>()
        // Both lookups return the same instance, so the view model is a single in the graph.
        assertSame(viewModel, koin.get<PilopaMainViewModel>())
        // PilopaActivity hands itself in as the screens' navigation before the session starts.
        viewModel.setAppNavigation(object : AppNavigation {
            override fun closeFragment() = Unit
            override fun closeFragment(fragment: Fragment) = Unit
            override fun closeRPAFragment() = Unit
            override fun showFragment(fragment: Fragment, tag: String, replaceFragment: Boolean, addToBackStack: Boolean) = Unit
            override fun showRPAFragment(fragment: Fragment) = Unit
        })
        // Built with the application context.
        val configuration = viewModel.createRemoteParkAssistConfiguration(RuntimeEnvironment.getApplication())
        assertEquals("Environment.gltf", configuration.sceneConfiguration.environmentFileName)
        // The factory the SDK asks for each screen.
        val screens = configuration.screenFragmentFactory
        // Each factory method below must return the app's own fragment class.
        assertTrue(screens.lockFragment() is PilopaLockScreenFragment)
        assertTrue(screens.reconnectScreenFragment() is PilopaReconnectScreenFragment)
        assertTrue(screens.engineStartFragment() is PilopaEngineStartFragment)
        assertTrue(screens.parkingDriveFragment() is PilopaParkingDriveFragment)
        assertTrue(screens.pulloutDriveFragment() is PilopaPulloutDriveFragment)
        assertTrue(screens.finishFragment() is PilopaFinishFragment)
        assertTrue(screens.abortFragment() is PilopaAbortFragment)
        // correctionDriveFragment takes the SDK's Scene3DFragment, which is constructed directly
        // here.
        assertTrue(screens.correctionDriveFragment(technology.cariad.cat.remoteparkassist.Scene3DFragment()) is PilopaCorrectionDriveFragment)
    }

    @Test
    fun theToolbarsMenuIconsStandOutFromItsBackground() {
        // Wraps the application in a MaterialComponents NoActionBar theme before the toolbar view
        // is built.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        val toolbar = LamboToolbar(context)
        // The item is added to the inner toolbar's menu, which is where the tint is applied.
        val item = toolbar.innerToolbar.menu.add("info").setIcon(R.drawable.ic_info)
        // On a black background the icon tint is white.
        toolbar.setOnBlack(true)
        assertEquals(ContextCompat.getColor(context, R.color.white), item.iconTintList?.defaultColor)
        // Switching back turns the tint to black, so the tint follows each call.
        toolbar.setOnBlack(false)
        assertEquals(ContextCompat.getColor(context, R.color.black), item.iconTintList?.defaultColor)
    }
}
