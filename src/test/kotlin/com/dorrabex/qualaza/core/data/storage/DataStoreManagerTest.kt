/*
 * Checks the app's PreferencesManager from dataStoreModule, backed by a DataStore file on
 * Robolectric's file system that survives between tests, so both setUp and tearDown clear it. The
 * test scope is registered in Koin. tearDown cancels it first, which ends any observers running in
 * it, then clears the store and stops Koin. The cases cover typed round trips and defaults,
 * ordered string sets that move an existing value only on request, and a string observer that
 * reports the current value, then each change, and nothing once its handle is cancelled.
 */
package com.dorrabex.qualaza.core.data.storage

import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's preferences (dataStoreModule) on Robolectric's file system. */
@RunWith(RobolectricTestRunner::class)
class DataStoreManagerTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var prefs: PreferencesManager

    @Before
    fun setUp() {
        prefs = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataStoreModule, module { single { scope } })
        }.koin.get()
        // Clearing here as well starts each test from an empty store, whatever an earlier run left
        // in the file.
        runBlocking { prefs.clear() }
    }

    @After
    fun tearDown() {
        scope.cancel()
        runBlocking { prefs.clear() }
        stopKoin()
    }

    @Test
    fun valuesOfEachTypeComeBackAsStored() = runBlocking {
        prefs.putString("environment", "UAT")
        prefs.putInt("launches", 3)
        prefs.putBoolean("show_string_keys", true)
        prefs.putStringSet("recent", setOf("monza", "imola"))

        assertEquals("UAT", prefs.getStringOnce("environment"))
        assertEquals(3, prefs.getIntOnce("launches"))
        assertEquals(true, prefs.getBooleanOnce("show_string_keys"))
        assertEquals(setOf("monza", "imola"), prefs.getStringSetOnce("recent", emptySet()))
        // Absent keys give the defaults.
        assertEquals("en", prefs.getStringOnce("language", "en"))
        assertEquals(7, prefs.getIntOnce("missing", 7))

        prefs.remove("environment")
        // After remove, the read falls back to the default, since the call passes none of its own.
        assertEquals("", prefs.getStringOnce("environment"))
    }

    @Test
    fun stringSetsKeepOrderAndMoveAnExistingValueOnlyWhenAsked() = runBlocking {
        prefs.addToStringSet("searches", "urus", moveToEndIfExists = true)
        prefs.addToStringSet("searches", "revuelto", moveToEndIfExists = true)
        // Re-adding urus with moveToEndIfExists false leaves [urus, revuelto]; with true, urus
        // moves behind revuelto. The returned set keeps insertion order, and the stored set
        // matches it.
        assertEquals(listOf("urus", "revuelto"), prefs.addToStringSet("searches", "urus", moveToEndIfExists = false).toList())
        assertEquals(listOf("revuelto", "urus"), prefs.addToStringSet("searches", "urus", moveToEndIfExists = true).toList())
        assertEquals(listOf("revuelto", "urus"), prefs.getStringSetOnce("searches", emptySet()).toList())

        // Removing returns the remaining set; on a key never written it gives an empty set instead
        // of failing.
        assertEquals(setOf("urus"), prefs.removeFromStringSet("searches", "revuelto"))
        assertEquals(emptySet<String>(), prefs.removeFromStringSet("never", "x"))
    }

    @Test
    fun observersSeeChangesUntilCancelled() = runBlocking {
        // Unlimited capacity, so trySend in the callback never drops a value.
        val seen = Channel<String>(Channel.UNLIMITED)
        val handle = prefs.observeString("pref_current_language", "en") { seen.trySend(it) }

        withTimeout(5_000) {
            // The first delivery is the default, en, before anything has been written.
            assertEquals("en", seen.receive())
            prefs.putString("pref_current_language", "de")
            assertEquals("de", seen.receive())
        }
        handle.cancel()
        prefs.putString("pref_current_language", "it")
        // A fixed pause gives a still-active observer time to deliver "it"; nothing must arrive.
        Thread.sleep(200)
        assertEquals(null, seen.tryReceive().getOrNull())
    }
}
