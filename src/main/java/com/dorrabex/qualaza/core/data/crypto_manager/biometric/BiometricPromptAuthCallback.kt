/*
 * Turns BiometricPrompt authentication events into calls on a BiometricAuthCallback. Cancellations
 * and other errors become failures carrying a BiometricAuthError. A successful scan passes the
 * stored encrypted data to the manager's processAuthData, and the manager's crypto configuration
 * picks which overload is called.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

import androidx.biometric.BiometricPrompt
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoConfiguration
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.print
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricEncryptedData

class BiometricPromptAuthCallback(
    private val authCallback: BiometricAuthCallback,
    private val impl : BiometricAuthManagerImpl,
    private val encryptedData : BiometricEncryptedData)
    : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
            authCallback.onAuthenticationFailed(BiometricAuthError.AUTHENTICATION_CANCELED.print(false, "BIOMETRIC_AUTH"))
        } else {
            // Any error other than user cancellation becomes AUTHENTICATION_FAILED, with the
            // prompt's own error text set as its message.
            authCallback.onAuthenticationFailed(BiometricAuthError.AUTHENTICATION_FAILED.apply {
                message = errString.toString()
            })
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        when(impl.biometricDataType.cryptoConfiguration){
            CryptoConfiguration.AES256_ONLY_ENCRYPTION -> impl.processAuthData(encryptedData, authCallback)
            // Only this configuration forwards result.cryptoObject, paired with the ciphertext
            // alone rather than the whole encrypted data.
            CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION ->
                impl.processAuthData(encryptedData.ciphertext, result.cryptoObject, authCallback)
        }
    }

    /**
     * BiometricPrompt calls this for an unrecognized biometric while the prompt stays open, so it
     * can fire several times per prompt.
     */
    override fun onAuthenticationFailed() {
        authCallback.onAuthenticationFailed(BiometricAuthError.UNRECOGNIZED.print(false, "BIOMETRIC_AUTH"))
    }

}
