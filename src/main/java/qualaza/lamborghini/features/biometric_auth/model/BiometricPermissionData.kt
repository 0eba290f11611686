/*
 * Records whether the biometric permission was asked and whether it was granted.
 */
package qualaza.lamborghini.features.biometric_auth.model

data class BiometricPermissionData(
    val asked: Boolean,
    val granted: Boolean
)
