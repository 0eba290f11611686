@file:JvmName("CryptoConfigurationKt")

package com.dorrabex.qualaza.core.domain.crypto_manager

/**
 * Generates the transformation string for the [javax.crypto.Cipher].
 * Example Output: "AES/GCM/NoPadding".
 */
fun CryptoConfiguration.getTransformation(): String =
    "$algorithm/" + "$blockMode/" + padding
