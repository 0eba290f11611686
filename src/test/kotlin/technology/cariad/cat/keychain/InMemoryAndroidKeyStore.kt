// Stands in for the device keystore under Robolectric, which has no "AndroidKeyStore" provider
// (robolectric issue #1518): a provider of that name whose KeyStore keeps secret keys in memory and
// whose AES KeyGenerator takes a KeyGenParameterSpec, makes the key with the JDK's AES generator and
// stores it under the spec's alias, as the device keystore does.
package technology.cariad.cat.keychain

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Makes KeyStore.getInstance("AndroidKeyStore") and the AES KeyGenerator of that provider resolve
 * to a memory-backed pair that shares one map of keys.
 */
object InMemoryAndroidKeyStore {
    private const val NAME = "AndroidKeyStore"

    /** Registers a fresh, empty provider ahead of all others (call from @Before). */
    fun install() {
        // The JDK does not insert a provider whose name is already registered, so the old one is
        // removed first. This also leaves the new provider with an empty map.
        Security.removeProvider(NAME)
        // Position 1 puts it ahead of every provider, so even an AES KeyGenerator requested
        // without a provider name resolves here.
        Security.insertProviderAt(KeyStoreProvider(), 1)
    }

    fun uninstall() {
        Security.removeProvider(NAME)
    }

    /**
     * One map per provider instance, handed to every KeyStore and generator it creates, so keys a
     * generator makes are visible through the KeyStore.
     */
    private class KeyStoreProvider : Provider(NAME, "1.0", "in-memory AndroidKeyStore for tests") {
        val secretKeys = ConcurrentHashMap<String, SecretKey>()

        init {
            // newInstance is overridden to pass the shared map, since the SPI classes have no
            // no-argument constructor.
            putService(object : Service(this, "KeyStore", NAME, Spi::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Spi(secretKeys)
            })
            putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Generator(secretKeys)
            })
        }
    }

    /**
     * Keeps the spec from init; generateKey fails until init has been called with a spec.
     */
    private class Generator(private val secretKeys: MutableMap<String, SecretKey>) : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any other parameter type fails here with a ClassCastException.
            spec = params as KeyGenParameterSpec
        }

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("AndroidKeyStore needs a KeyGenParameterSpec")

        /**
         * A bare key size is refused the same way, because the alias comes only from the spec.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "not initialised" }
            // The device keystore makes 128-bit AES keys when no size is given.
            val size = if (spec.keySize > 0) spec.keySize else 128
            // SunJCE is named explicitly. An unnamed request would resolve back to this provider,
            // which rejects a plain size.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey()
            // Generating again under the same alias replaces the earlier key.
            secretKeys[spec.keystoreAlias] = key
            return key
        }
    }

    /**
     * Keys live only in the shared map for the provider's lifetime; passwords and protection
     * parameters are ignored.
     */
    private class Spi(private val secretKeys: MutableMap<String, SecretKey>) : KeyStoreSpi() {
        /**
         * Loading and storing do nothing, so load(null) is enough before use.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineGetKey(alias: String, password: CharArray?): Key? = secretKeys[alias]
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            secretKeys[alias]?.let { KeyStore.SecretKeyEntry(it) }

        /**
         * Entries can be added only through the generator; every explicit set call throws.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException()

        override fun engineDeleteEntry(alias: String) {
            secretKeys.remove(alias)
        }

        /**
         * Enumerates a snapshot, so deleting while iterating, as the keychain test does, is
         * allowed.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(secretKeys.keys.toList())
        override fun engineContainsAlias(alias: String) = secretKeys.containsKey(alias)
        override fun engineSize() = secretKeys.size
        /**
         * Every entry is a secret key, so any present alias is a key entry and none is a
         * certificate entry.
         */
        override fun engineIsKeyEntry(alias: String) = secretKeys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Reports the time of the query, not when the key was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (secretKeys.containsKey(alias)) Date() else null
    }
}
