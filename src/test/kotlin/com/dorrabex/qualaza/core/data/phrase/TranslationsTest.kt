package com.dorrabex.qualaza.core.data.phrase

import backend.standin.BackendStandIn
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** Labels downloaded from the (stand-in) Phrase service through the app's translation module. */
@RunWith(RobolectricTestRunner::class)
class TranslationsTest {

    private val standIn = BackendStandIn().start()
    /**
     * SupervisorJob keeps one failing child from cancelling the rest; cancelling the scope in
     * tearDown stops whatever the modules launched in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        standIn.labels["en"] = mapOf("welcome_title" to "Welcome", "garage" to "Garage")
        // German lacks the garage key and holds two_lines with a backslash-n written as two
        // characters, which the test expects shown as a real newline.
        standIn.labels["de"] = mapOf("welcome_title" to "Willkommen", "two_lines" to "Erste\\nZweite")
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpModule, dataStoreModule, translationModule, module { single { scope } })
        }.koin
    }

    @After
    fun tearDown() {
        // The app's DataStore is one per process: what a test saved is cleared for the next.
        scope.cancel()
        // runBlocking because tearDown is not a suspend function; the clear comes after the scope
        // is cancelled but before stopKoin, while the manager can still be resolved.
        runBlocking { koin.get<PreferencesManager>().clear() }
        stopKoin()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /** The repository loads the saved language's labels when it starts; waits for that. */
    private suspend fun startedRepository(): TranslationsRepository {
        // Resolving the repository starts its load; the loop checks the provider every 20 ms and
        // fails after ten seconds if English never arrives.
        val repository = koin.get<TranslationsRepository>()
        withTimeout(10_000) {
            while (TranslationProvider.translateString("welcome_title") != "Welcome") delay(20)
        }
        return repository
    }

    @Test
    fun changingLanguageDownloadsAndKeepsItsLabels() = runBlocking {
        val repository = startedRepository()
        assertEquals("Garage", TranslationProvider.translateString("garage"))

        // The checks below do not wait, so the German labels are expected to be in the provider as
        // soon as changeLanguage returns.
        assertEquals(Result.Success(Unit), repository.changeLanguage("de"))

        assertEquals("Willkommen", TranslationProvider.translateString("welcome_title"))
        assertEquals("Erste\nZweite", TranslationProvider.translateString("two_lines"))
        // A key the labels lack shows as the key itself.
        assertEquals("garage", TranslationProvider.translateString("garage"))
        // A null key gives null, not the key fallback used for missing labels.
        assertEquals(null, TranslationProvider.translateStringOptional(null))
        // The chosen language is saved for the next start.
        withTimeout(5_000) {
            while (koin.get<PreferencesManager>().getStringOnce("pref_current_language") != "de") delay(20)
        }
        assertTrue(standIn.received.contains("GET /v2/projects/YOUR_PHRASE_PROJECT_ID/locales/de/download"))
    }

    @Test
    fun aFailedDownloadSwitchesLanguageButKeepsTheOldLabels() = runBlocking {
        val repository = startedRepository()

        val result = repository.changeLanguage("fr")

        assertEquals(404, ((result as Result.Error).error as DataError.Network.ApiError).errorResponse.status)
        // The English labels stay in use, although the preference below still moves to fr.
        assertEquals("Welcome", TranslationProvider.translateString("welcome_title"))
        withTimeout(5_000) {
            while (koin.get<PreferencesManager>().getStringOnce("pref_current_language") != "fr") delay(20)
        }
    }

    @Test
    fun theShowKeysSettingShowsRawKeys() = runBlocking {
        startedRepository()
        // No repository call follows, so the change to raw keys that the loop waits for is driven
        // by the preference alone.
        koin.get<PreferencesManager>().putBoolean("show_string_keys", true)
        withTimeout(5_000) {
            while (TranslationProvider.translateString("welcome_title") != "welcome_title") delay(20)
        }
    }
}
