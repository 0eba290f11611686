/*
 * Marks the permission granted in the data store, then always reports false to the callback.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

internal suspend fun BiometricAuthManagerImpl.enrollPermissionGrantedAlt(onPermissionGranted: (Boolean) -> Unit) {
    biometricDataStoreHandler.setPermissionGrantedFor(true, biometricDataType)
    onPermissionGranted(false)
}
