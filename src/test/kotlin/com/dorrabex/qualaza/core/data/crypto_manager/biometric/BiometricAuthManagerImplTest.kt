/*
 * Drives BiometricAuthManagerImpl through enroll and authenticate. It uses the real
 * preferences-backed BiometricDataStoreHandler built from Koin's dataStoreModule, an in-memory
 * CryptoManager and Robolectric's shadowed BiometricManager. enrollOutcome and authOutcome turn
 * the callback-based calls into plain return values by blocking on a CompletableDeferred until a
 * callback fires or ten seconds pass. The preferences are cleared both in setUp and in tearDown.
 * Every manager a test builds shares one crypto fake, so a key made while enrolling is the key
 * that authenticate later finds.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoManager
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.BiometricDataStoreHandler
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricEnrollCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_.BiometricDataType
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricEncryptedData
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Enroll and decrypt outcomes of the AES256-only configuration (PASSWORD), with the real
 * preferences-backed data store; keys live in memory since AndroidKeyStore is absent here.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricAuthManagerImplTest {

    /** AES/GCM keys by name in memory; [invalid] names a key whose biometrics changed. */
    private class InMemoryCryptoManager : CryptoManager {
        /**
         * Keys are held by name. Each key is created on first use through key(), so any cipher
         * request under a new name makes that key exist.
         */
        val keys = mutableMapOf<String, SecretKey>()
        /**
         * Names whose keys still exist but which isSecretKeyValid reports as invalid. Tests add
         * names here directly to mimic changed biometrics, and deleteSecretKey drops the name
         * again.
         */
        val invalid = mutableSetOf<String>()
        /**
         * getOrPut makes a new 256-bit AES key the first time a name is asked for, so encryption
         * and decryption ciphers alike create a missing key.
         */
        private fun key(name: String) = keys.getOrPut(name) { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() }
        override fun secretKeyExists(keyName: String) = keyName in keys
        override fun deleteSecretKey(keyName: String): Boolean { keys.remove(keyName); invalid.remove(keyName); return true }
        /**
         * Cipher.init in ENCRYPT_MODE with no parameters lets the provider choose a fresh random
         * IV, which encryptData then stores from cipher.iv.
         */
        override fun getCipherForEncryption(keyName: String): Cipher =
            Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key(keyName)) }
        /**
         * The 128 is the GCM tag length in bits. Decryption must be given the same IV that
         * encryption chose.
         */
        override fun getCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher =
            Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.DECRYPT_MODE, key(keyName), GCMParameterSpec(128, initializationVector)) }
        override fun encryptData(plaintext: String, keyName: String) = encryptData(plaintext, getCipherForEncryption(keyName))
        /**
         * Kotlin's toByteArray() and String(ByteArray) both default to UTF-8, so the encoding here
         * and the decoding below match.
         */
        override fun encryptData(plaintext: String, cipher: Cipher) = BiometricEncryptedData(cipher.doFinal(plaintext.toByteArray()), cipher.iv)
        override fun decryptData(encryptedData: BiometricEncryptedData, keyName: String) =
            decryptData(encryptedData.ciphertext, getCipherForDecryption(keyName, encryptedData.initializationVector))
        override fun decryptData(ciphertext: ByteArray, cipher: Cipher) = String(cipher.doFinal(ciphertext))
        /**
         * A key counts as valid only if it exists and has not been added to invalid.
         */
        override fun isSecretKeyValid(keyName: String) = keyName in keys && keyName !in invalid
    }

    /**
     * The same scope is bound in Koin for the data store and handed to every manager.
     * SupervisorJob keeps one failed child from cancelling the rest, and tearDown cancels the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * One fake per test instance, shared by every manager the test builds.
     */
    private val crypto = InMemoryCryptoManager()
    private lateinit var prefs: PreferencesManager
    private lateinit var store: BiometricDataStoreHandler

    @Before
    fun setUp() {
        // startKoin returns the application, from which the PreferencesManager built by
        // dataStoreModule is fetched. The extra module supplies the test's scope as a
        // CoroutineScope single.
        prefs = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataStoreModule, module { single { scope } })
        }.koin.get()
        // Clearing first removes anything a previous test left in the preferences.
        runBlocking { prefs.clear() }
        // ignoreUnknownKeys lets stored JSON that carries fields the models lack still decode.
        store = BiometricDataStoreHandlerImpl(prefs, Json { ignoreUnknownKeys = true })
    }

    @After
    fun tearDown() {
        // The preferences are cleared while Koin and the scope they were built with are still
        // active. Only then is the scope cancelled and Koin stopped.
        runBlocking { prefs.clear() }
        scope.cancel()
        stopKoin()
    }

    /**
     * Configures the shadowed framework BiometricManager before androidx BiometricManager.from
     * wraps it. The manager therefore sees whether biometrics can authenticate, as set by
     * hardware, and a strong authenticator type.
     */
    private fun manager(type: BiometricDataType, hardware: Boolean = true): BiometricAuthManagerImpl {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).apply {
            setCanAuthenticate(hardware)
            setAuthenticatorType(BIOMETRIC_STRONG)
        }
        return BiometricAuthManagerImpl(type, BiometricManager.from(app), store, crypto, scope)
    }

    /** The enroll outcome: null on success, else the error. */
    private fun BiometricAuthManagerImpl.enrollOutcome(value: String, force: Boolean = false): BiometricEnrollError? = runBlocking {
        val outcome = CompletableDeferred<BiometricEnrollError?>()
        enroll(null, value, force, object : BiometricEnrollCallback() {
            override fun onEnrollSucceeded() { outcome.complete(null) }
            override fun onEnrollFailed(outcome2: BiometricEnrollError) { outcome.complete(outcome2) }
        })
        // withTimeout turns a callback that never fires into a TimeoutCancellationException
        // instead of a test that hangs.
        withTimeout(10_000) { outcome.await() }
    }

    /** The decrypted value, or the error. */
    private fun BiometricAuthManagerImpl.authOutcome(): Any = runBlocking {
        val outcome = CompletableDeferred<Any>()
        authenticate(object : BiometricAuthCallback() {
            override fun onAuthenticationSucceeded(secure: String) { outcome.complete(secure) }
            override fun onAuthenticationFailed(outcome2: BiometricAuthError) { outcome.complete(outcome2) }
        })
        withTimeout(10_000) { outcome.await() }
    }

    @Test
    fun silentEnrollThenDecryptGivesTheValueBack() {
        val password = manager(BiometricDataType.PASSWORD)
        // A null result means enrollment succeeded, and the same manager then decrypts the stored
        // value.
        assertEquals(null, password.enrollOutcome("s3cret"))
        assertEquals("s3cret", password.authOutcome())
    }

    @Test
    fun reEnrollKeepsTheStoredValueUnlessForced() {
        val password = manager(BiometricDataType.PASSWORD)
        password.enrollOutcome("first")
        // Without force, a second enroll reports RE_ENROLL_NO_OVERWRITE and the first value stays
        // readable. With force = true, "second" replaces it.
        assertEquals(BiometricEnrollError.RE_ENROLL_NO_OVERWRITE, password.enrollOutcome("second"))
        assertEquals("first", password.authOutcome())
        assertEquals(null, password.enrollOutcome("second", force = true))
        assertEquals("second", password.authOutcome())
    }

    @Test
    fun missingRequisitesAreReportedInOrder() {
        val password = manager(BiometricDataType.PASSWORD)
        // Before any enroll, no key exists, so authenticate fails first with NO_SECRET_KEY_FOUND.
        assertEquals(BiometricAuthError.NO_SECRET_KEY_FOUND, password.authOutcome())
        password.enrollOutcome("value")
        // Marking the enrolled key invalid leaves it existing but failing isSecretKeyValid, which
        // the manager reports as INVALID_SECRET_KEY.
        crypto.invalid += BiometricDataType.PASSWORD.secretKeyId
        assertEquals(BiometricAuthError.INVALID_SECRET_KEY, password.authOutcome())
        // Without an activity the biometric configuration (SPIN) cannot prompt at all.
        assertEquals(BiometricAuthError.AUTHENTICATION_INCOMPATIBLE, manager(BiometricDataType.SPIN).authOutcome())
    }

    @Test
    fun enrollFailsWithoutBiometricHardware() {
        // setCanAuthenticate(false) makes the shadow report that biometrics cannot authenticate,
        // which enroll reports as BIOMETRIC_HARDWARE_NOT_AVAILABLE.
        assertEquals(
            BiometricEnrollError.BIOMETRIC_HARDWARE_NOT_AVAILABLE,
            manager(BiometricDataType.PASSWORD, hardware = false).enrollOutcome("value")
        )
    }
}
