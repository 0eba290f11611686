/*
 * Bundles the Android Keystore parameters for two AES cipher setups: GCM without padding and an
 * explicit 256-bit key, or CBC with PKCS7 padding and no key size set.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager

import android.security.keystore.KeyProperties

enum class CryptoConfiguration(
    val algorithm: String,
    val padding: String,
    val blockMode: String,
    val purpose: Int,
    val keySize: Int? = null
) {
    /**
     * GCM works as a stream mode and needs no padding, but each encryption under the same key
     * needs a fresh IV.
     */
    AES256_AND_BIOMETRIC_ENCRYPTION(
        algorithm = KeyProperties.KEY_ALGORITHM_AES,
        padding = KeyProperties.ENCRYPTION_PADDING_NONE,
        blockMode = KeyProperties.BLOCK_MODE_GCM,
        purpose = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        keySize = 256,
    ),

    /**
     * keySize keeps its null default here, so this entry names no key length.
     */
    AES256_ONLY_ENCRYPTION(
        algorithm = KeyProperties.KEY_ALGORITHM_AES,
        padding = KeyProperties.ENCRYPTION_PADDING_PKCS7,
        blockMode = KeyProperties.BLOCK_MODE_CBC,
        purpose = KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
    )

}
