/*
 * Empty subtype of BiometricAuthManager that gives token managers their own injection type.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.BiometricAuthManager

interface TokenBiometricAuthManager : BiometricAuthManager
