/*
 * Checks CryptoManager under each CryptoConfiguration against an in-memory AndroidKeyStore that is
 * installed before each test and removed after it. The tests cover a round trip, a fresh IV per
 * encryption, rejection of tampered data or the wrong key, and key deletion. Keys are never made
 * directly: encrypting under a name creates the key. The results are then read back through the
 * same CryptoManager instance or a second one.
 */
package com.dorrabex.qualaza.core.data.crypto_manager

import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoConfiguration
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoManager
import javax.crypto.AEADBadTagException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.keychain.InMemoryAndroidKeyStore

/** core's CryptoManager (both configurations) over an in-memory AndroidKeyStore. */
@RunWith(RobolectricTestRunner::class)
class CryptoManagerTest {

    @Before
    fun setUp() = InMemoryAndroidKeyStore.install()

    @After
    fun tearDown() = InMemoryAndroidKeyStore.uninstall()

    @Test
    fun aValueEncryptedThenDecryptedComesBackUnderEachConfiguration() {
        // The configuration's name is used as the key name, so each configuration gets its own
        // key, and the first encryption under that name finds no key yet.
        CryptoConfiguration.entries.forEach { configuration ->
            val key = configuration.name
            val encrypting = CryptoManager(configuration)
            assertFalse(encrypting.secretKeyExists(key))

            // Encrypting under a name that has no key creates it, as the assertions on either side
            // of this call expect.
            val sealed = encrypting.encryptData("refresh-token ünïcode", key)
            assertTrue(encrypting.secretKeyExists(key))
            assertTrue(encrypting.isSecretKeyValid(key))

            // Another instance finds the key by name; the cipher-taking overloads agree with the
            // key-name ones.
            val decrypting = CryptoManager(configuration)
            assertEquals("refresh-token ünïcode", decrypting.decryptData(sealed, key))
            // A decryption cipher has to be built with the IV stored beside the ciphertext. The
            // key-name decryptData above takes that IV from sealed by itself.
            val cipher = decrypting.getCipherForDecryption(key, sealed.initializationVector)
            assertEquals("refresh-token ünïcode", decrypting.decryptData(sealed.ciphertext, cipher))

            // Data encrypted through a cipher from getCipherForEncryption is still readable by the
            // key-name decryptData on the second instance.
            val viaCipher = encrypting.encryptData("pin", encrypting.getCipherForEncryption(key))
            assertEquals("pin", decrypting.decryptData(viaCipher, key))
        }
    }

    @Test
    fun eachEncryptionTakesAFreshIvAndDecryptionNeedsThatIv() {
        // Two encryptions of the same text under one key must differ in both IV and ciphertext.
        // Pairing the first ciphertext with the second IV fails the GCM tag check, so decryption
        // throws rather than returning garbage.
        val crypto = CryptoManager(CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION)
        val first = crypto.encryptData("same", "k")
        val second = crypto.encryptData("same", "k")

        assertFalse(first.initializationVector.contentEquals(second.initializationVector))
        assertFalse(first.ciphertext.contentEquals(second.ciphertext))
        assertThrows(AEADBadTagException::class.java) {
            crypto.decryptData(first.copy(initializationVector = second.initializationVector), "k")
        }
    }

    @Test
    fun tamperedDataOrAnotherKeyIsRejected() {
        val crypto = CryptoManager(CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION)
        val sealed = crypto.encryptData("secret", "k")
        // Making a second key named "other" means the last assertion decrypts under a real key
        // that is simply the wrong one.
        crypto.encryptData("other data", "other")

        // Flipping the lowest bit of the first ciphertext byte is enough for the GCM tag check to
        // reject the data.
        val tampered = sealed.ciphertext.copyOf().also { it[0] = (it[0].toInt() xor 1).toByte() }
        assertThrows(AEADBadTagException::class.java) {
            crypto.decryptData(sealed.copy(ciphertext = tampered), "k")
        }
        assertThrows(AEADBadTagException::class.java) { crypto.decryptData(sealed, "other") }
    }

    @Test
    fun aDeletedKeyIsGoneAndItsDataCannotBeRead() {
        val crypto = CryptoManager(CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION)
        // A name that has never been used has no valid key.
        assertFalse(crypto.isSecretKeyValid("k"))
        val sealed = crypto.encryptData("secret", "k")

        assertTrue(crypto.deleteSecretKey("k"))
        assertFalse(crypto.secretKeyExists("k"))
        assertFalse(crypto.isSecretKeyValid("k"))
        // Decrypting makes a new key under the name, which fails only at doFinal.
        assertThrows(AEADBadTagException::class.java) { crypto.decryptData(sealed, "k") }
        assertTrue(crypto.secretKeyExists("k"))
    }
}
