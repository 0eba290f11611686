package com.dorrabex.qualaza.core.data.crypto_manager.biometric

// Stores the granted permission, then notifies the caller with false.
suspend fun BiometricAuthManagerImpl.enrollPermissionGranted(onPermissionGranted: (Boolean) -> Unit) {
    biometricDataStoreHandler.setPermissionGrantedFor(true, biometricDataType)
    // The flag is written before the caller hears back with false.
    onPermissionGranted(false)
}
