/*
 * Runs the keychain against the in-memory keystore provider, installed before each test and
 * removed after it, with files under the app's files directory. Tests check storing, reading,
 * overwriting and removing one item; that accessibilities keep separate items; that items read as
 * absent once their master keys are deleted; and how tampered or unreadable files are reported.
 * Each test wipes the keychain before the provider goes, so the next test starts with no files and
 * no keys.
 */
package technology.cariad.cat.keychain

import java.io.File
import java.security.KeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success

/** The SDK keychain: encrypted files under filesDir, master keys in the (in-memory) AndroidKeyStore. */
@RunWith(RobolectricTestRunner::class)
class KeychainTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var keychain: Keychain

    @Before
    fun setUp() {
        // Must run before the Keychain is built, so that any master key it makes goes into the
        // fresh provider.
        InMemoryAndroidKeyStore.install()
        keychain = Keychain(context)
    }

    @After
    fun tearDown() {
        // Wipes the keychain before the provider is removed, while its keys can still be deleted.
        keychain.nuke()
        InMemoryAndroidKeyStore.uninstall()
    }

    /**
     * Expects exactly one file in the keychain directory; single() throws on none or several.
     */
    private fun storedFile() = File(context.filesDir, "KeychainObjectsAPI23").listFiles()!!.single()

    @Test
    fun anItemIsStoredReadOverwrittenAndRemoved() {
        assertEquals(Success<Boolean, Keychain.Error>(false), keychain.contains("token"))
        // store returns null on success.
        assertNull(keychain.store("token", "secret-value"))

        assertEquals(Success<Boolean, Keychain.Error>(true), keychain.contains("token"))
        assertEquals(Success<String?, Keychain.Error>("secret-value"), keychain.retrieve<String>("token"))
        // Stored encrypted: the value is not in the file.
        assertFalse(storedFile().readText().contains("secret-value"))

        // Storing again under the same key replaces the value.
        assertNull(keychain.store("token", "def"))
        assertEquals(Success<String?, Keychain.Error>("def"), keychain.retrieve<String>("token"))

        assertEquals(Success<Boolean, Keychain.Error>(true), keychain.remove("token"))
        assertEquals(Success<Boolean, Keychain.Error>(false), keychain.contains("token"))
        assertEquals(Success<String?, Keychain.Error>(null), keychain.retrieve<String>("token"))
        // Removing what is not there succeeds.
        assertEquals(Success<Boolean, Keychain.Error>(true), keychain.remove("token"))
    }

    @Test
    fun oneKeyUnderTwoAccessibilitiesIsTwoItems() {
        // Without an accessibility argument the default one is used, so these two calls make two
        // separate items.
        keychain.store("token", "always")
        keychain.store("token", "authenticated", KeyAccessibilityWhenUserAuthenticated())

        assertEquals(Success<String?, Keychain.Error>("always"), keychain.retrieve<String>("token"))
        assertEquals(
            Success<String?, Keychain.Error>("authenticated"),
            keychain.retrieve<String>("token", KeyAccessibilityWhenUserAuthenticated())
        )
        // Removing under the default accessibility leaves the authenticated item in place.
        keychain.remove("token")
        assertEquals(
            Success<Boolean, Keychain.Error>(true),
            keychain.contains("token", KeyAccessibilityWhenUserAuthenticated())
        )
    }

    @Test
    fun itemsWhoseMasterKeyIsGoneReadAsAbsentAndNukeStartsOver() {
        keychain.store("token", "abc")
        // Deleting every alias removes the master keys while the encrypted file stays.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.run {
            aliases().toList().forEach { deleteEntry(it) }
        }

        assertEquals(Success<Boolean, Keychain.Error>(false), keychain.contains("token"))
        assertEquals(Success<String?, Keychain.Error>(null), keychain.retrieve<String>("token"))

        // nuke reports success and removes the whole keychain directory.
        assertTrue(keychain.nuke())
        assertFalse(File(context.filesDir, "KeychainObjectsAPI23").exists())
        // Another key: the failed read posted a late removal of "token".
        assertNull(keychain.store("pin", "new"))
        assertEquals(Success<String?, Keychain.Error>("new"), keychain.retrieve<String>("pin"))
    }

    @Test
    fun aTamperedFileFailsAsDeserialisationAndAnUnreadableOneAsDecryption() {
        keychain.store("token", "abc")
        val file = storedFile()
        val json = file.readText()
        // Takes the Base64 content field from the stored JSON and flips the lowest bit of its
        // first decoded byte.
        val content = Regex("\"content\":\"([^\"]+)\"").find(json)!!.groupValues[1]
        val flipped = android.util.Base64.decode(content, android.util.Base64.NO_WRAP)
            .also { it[0] = (it[0].toInt() xor 1).toByte() }
        file.writeText(json.replace(content, android.util.Base64.encodeToString(flipped, android.util.Base64.NO_WRAP)))

        // The file still parses as JSON, yet the changed content is reported as a deserialisation
        // error.
        assertTrue((keychain.retrieve<String>("token") as Failure).error is Keychain.Error.ObjectDeserialization)

        // Neither JSON nor long enough for the legacy IV-then-content format.
        file.writeText("short")
        // Plain text that is not JSON is reported as a decryption error instead.
        assertTrue((keychain.retrieve<String>("token") as Failure).error is Keychain.Error.Decryption)
    }
}
