/*
 * Marks the permission denied in the data store, then reports true to the listener if one is
 * given.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

internal suspend fun BiometricAuthManagerImpl.enrollPermissionDeniedAlt(onPermissionDenied: ((Boolean) -> Unit)?) {
    biometricDataStoreHandler.setPermissionGrantedFor(false, biometricDataType)
    onPermissionDenied?.invoke(true)
}
