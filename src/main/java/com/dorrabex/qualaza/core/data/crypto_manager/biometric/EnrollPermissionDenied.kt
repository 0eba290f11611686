package com.dorrabex.qualaza.core.data.crypto_manager.biometric

// Stores the denied permission, then notifies the caller with true if a listener is set.
suspend fun BiometricAuthManagerImpl.enrollPermissionDenied(onPermissionDenied: ((Boolean) -> Unit)?) {
    biometricDataStoreHandler.setPermissionGrantedFor(false, biometricDataType)
    // The denial is stored even when no listener is given.
    onPermissionDenied?.invoke(true)
}
