@file:JvmName("CryptoManagerImplKt")

package com.dorrabex.qualaza.core.data.crypto_manager

import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoConfiguration
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoManager

/**
 * Factory function to create a [CryptoManager] instance with the given [CryptoConfiguration].
 *
 * This provides a clean, concise way to instantiate the [CryptoManager]
 * implementation without exposing its internal class implementation.
 *
 * @param configuration The cryptographic configuration to use
 * @return A new [CryptoManager] instance configured with the specified parameters
 */
fun CryptoManager(
    configuration: CryptoConfiguration
): CryptoManager {
    // Each call creates a separate instance with its own loaded keystore handle. Keys are still
    // shared between instances by name.
    return CryptoManagerImpl(configuration)
}
