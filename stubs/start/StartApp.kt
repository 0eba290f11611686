/*
 * The start command (README, "Start the program"): runs the app in Robolectric, its host here.
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dlink=URL] [-Dsteps="..."]
 * Robolectric creates LamborghiniUnicaApp (named below), then MainActivity starts through its
 * activity controller, with -Dlink as the launch intent's deep link when given. -Dsteps holds the
 * steps, ";"-separated: "tap:<text or content description>[#n]", "tab:<n>", "icon:<n>",
 * "swipe:<up|down|left|right>", "type:<field label or #n>=<text>" ("{code}": the last code sent),
 * "back", "notification:<action>" (a notification's action, e.g. a recording's Stop), "link:<url>" (a link opened while the app runs). Without steps it logs in with the seeded user. After the start and after each step it
 * prints the texts on screen, the icons' content descriptions in brackets and the messages sent to
 * the person, and saves target/start/<n>.png. Its name does not end in Test: the test run leaves
 * it out.
 */
package start.host

import com.dorrabex.qualaza.core.presentation.components.ShadowBitmapDescriptorFactory
import com.dorrabex.qualaza.core.presentation.components.ShadowCameraUpdateFactory
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import com.dorrabex.qualaza.LamborghiniUnicaApp
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = LamborghiniUnicaApp::class, qualifiers = "w411dp-h891dp-xxhdpi", shadows = [ShadowCredentialManager::class, ShadowCameraUpdateFactory::class, ShadowBitmapDescriptorFactory::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    // v2: the app's effects resume on the main thread, as on a device (v1's unconfined dispatcher
    // resumed them on the thread that woke them, and navigation then threw).
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val steps = System.getProperty("steps")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?: listOf("tap:login", "type:username=${StandIns.USER}", "type:password=${StandIns.PASSWORD}", "tap:sign_in")
        AppHost(compose).use { host ->
            host.launch(link = System.getProperty("link"))
            show(host, 0, "start")
            steps.forEachIndexed { index, step ->
                when {
                    step == "back" -> host.back()
                    step.startsWith("tap:") -> host.tap(step.removePrefix("tap:"))
                    step.startsWith("tab:") -> host.tapTab(step.removePrefix("tab:").toInt())
                    step.startsWith("icon:") -> host.tapIcon(step.removePrefix("icon:").toInt())
                    step.startsWith("swipe:") -> host.swipe(step.removePrefix("swipe:"))
                    step.startsWith("notification:") -> host.tapNotification(step.removePrefix("notification:"))
                    step.startsWith("link:") -> host.newIntent(link = step.removePrefix("link:"))
                    // "{code}" is the last code a message brought (the person reads it in her mail or SMS).
                    step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2)
                        .let { host.type(it[0], it.getOrElse(1) { "" }.replace("{code}", standIns.backend.accounts.outbox.lastOrNull()?.text.orEmpty())) }
                    else -> error("unknown step \"$step\" (tap:<text>[#n], tab:<n>, icon:<n>, swipe:<direction>, type:<label>=<text>, back, notification:<action>, link:<url>)")
                }
                show(host, index + 1, step)
            }
        }
    }

    /** How many of the messages the stand-ins sent (codes, usernames) were printed: the person's mail and SMS. */
    private var messagesShown = 0

    private fun show(host: AppHost, number: Int, step: String) {
        val png = File("target/start/$number.png")
        host.screenshot(png)
        println("== $number: $step -> $png")
        host.texts().forEach { println("   $it") }
        host.descriptions().forEach { println("   [$it]") }
        standIns.backend.accounts.outbox.drop(messagesShown).forEach { println("   ${it.channel} to ${it.contact}: ${it.text}") }
        // The app's activities that it started and the host does not run (park assist's).
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.mapNotNull { it.component }.forEach { println("   started ${it.className}") }
        messagesShown = standIns.backend.accounts.outbox.size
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
