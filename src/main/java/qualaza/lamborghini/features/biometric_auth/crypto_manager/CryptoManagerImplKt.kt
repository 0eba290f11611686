@file:JvmName("CryptoManagerImplKt")

package qualaza.lamborghini.features.biometric_auth.crypto_manager

/**
 * Creates a `CryptoManager` instance.
 *
 * This function encapsulates the logic for creating a `CryptoManager` for a given [configuration].
 *
 * @param configuration The cryptographic settings for the manager to use.
 * @return A new `CryptoManager` instance.
 */
fun CryptoManager(configuration: CryptoConfiguration): CryptoManager =
    CryptoManagerImpl(configuration)
