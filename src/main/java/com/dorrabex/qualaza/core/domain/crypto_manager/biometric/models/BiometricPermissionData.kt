/*
 * Serializable record of whether biometric permission was asked, and whether it was granted.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models

import kotlinx.serialization.Serializable

@Serializable
data class BiometricPermissionData(
    val asked: Boolean,
    val granted: Boolean
)
