/*
 * Adds no members to BiometricAuthManager and only gives it a distinct type.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.BiometricAuthManager

interface SpinBiometricAuthManager: BiometricAuthManager
