package com.dorrabex.qualaza.core.data.crypto_manager.biometric

// Stores the permission state for the current biometric data type, then signals completion.
private class InvalidKeyCallback(
    private val impl: BiometricAuthManagerImpl,
    private val onCompletion: () -> Unit,
) {

    suspend operator fun invoke(permissionGranted: Boolean) {
        impl.biometricDataStoreHandler
            .setPermissionGrantedFor(permissionGranted, impl.biometricDataType)
        // Runs only after the permission write returns; if that write throws, completion is never
        // signalled.
        onCompletion()
    }
}
