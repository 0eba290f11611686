/*
 * Stores a secret string behind device authentication for one BiometricDataType and reads it back.
 * Enrollment checks the hardware and clears any stale key and ciphertext. It then takes one of two
 * paths: ask permission and encrypt through a BiometricPrompt CryptoObject cipher
 * (AES256_AND_BIOMETRIC_ENCRYPTION), or encrypt directly with the key id (AES256_ONLY_ENCRYPTION),
 * saving the result through BiometricDataStoreHandler. Authentication runs
 * checkForAuthenticationMissingRequisites first, then decrypts the stored BiometricEncryptedData
 * with the prompt's cipher or by key id. The permission flags, the secret key and the stored
 * ciphertext are shared state that is wiped together, and every result reaches callers only
 * through callbacks.
 */
package com.dorrabex.qualaza.core.data.crypto_manager.biometric

import android.content.Intent
import android.provider.Settings.ACTION_BIOMETRIC_ENROLL
import android.provider.Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoConfiguration.AES256_ONLY_ENCRYPTION
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoManager
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.BiometricDataStoreHandler
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricEnrollCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_.BiometricAvailability
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_.BiometricDataType
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError.AUTHENTICATION_FAILED
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError.AUTHENTICATION_INCOMPATIBLE
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError.BIOMETRIC_HARDWARE_NOT_ENROLLED_BUT_ENROLL_IS_COMPULSORY
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError.INVALID_SECRET_KEY
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError.NO_ENCRYPTED_DATA_FOUND
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricAuthError.NO_SECRET_KEY_FOUND
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError.ENROLL_CANCELED
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError.ENROLL_FAILED
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError.ENROLL_INCOMPATIBLE
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError.PERMISSION_DENIED
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError.RE_ENROLL_NO_OVERWRITE
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.print
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricEncryptedData
import com.dorrabex.qualaza.core.presentation.crypto_manager.biometric.biometricPermissionBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_biometric_bottom_sheet.enableBiometricBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each instance is bound to one biometricDataType, whose secretKeyId and cryptoConfiguration
 * choose the key and the encryption path used throughout; asynchronous work is launched on the
 * injected scope.
 */
class BiometricAuthManagerImpl(
    internal val biometricDataType: BiometricDataType,
    private val biometricManager: BiometricManager,
    internal val biometricDataStoreHandler: BiometricDataStoreHandler,
    private val cryptoManager: CryptoManager,
    private val scope: CoroutineScope
) : SpinBiometricAuthManager,
    PasswordBiometricAuthManager,
    TokenBiometricAuthManager,
    ResetPasswordTokenBiometricAuthManager {

    companion object {
        private const val LOGS_ACTIVE = false
        private const val TAG = "BIOMETRIC_AUTH"
        /**
         * One mask is passed unchanged to canAuthenticate, setAllowedAuthenticators and the system
         * enrollment intent, so the availability check, the prompt and system enrollment all use
         * the same authenticator set.
         */
        private const val ALLOWED_AUTHENTICATORS = 15
    }
    //region Enrollment methods
    override fun enroll(
        activity: FragmentActivity?,
        value: String,
        callback: BiometricEnrollCallback
    ) = enroll(activity, value, false, callback)

    /**
     * With forceOverwrite false, a working enrollment is kept and reported as
     * RE_ENROLL_NO_OVERWRITE. With it true, any existing key and ciphertext are replaced.
     */
    override fun enroll(
        activity: FragmentActivity?,
        value: String,
        forceOverwrite: Boolean,
        callback: BiometricEnrollCallback
    ) {
        // Checked before any coroutine starts, so a device without usable hardware fails at once;
        // AVAILABLE_BUT_INACTIVE passes here and is handled later by system enrollment.
        val biometricAvailability = checkBiometricAvailability()
        if (biometricAvailability == BiometricAvailability.NOT_AVAILABLE) {
            enrollFailure(callback, BiometricEnrollError.BIOMETRIC_HARDWARE_NOT_AVAILABLE)
            return
        }

        // An existing key survives only when overwrite is off, the key is valid and ciphertext is
        // stored. A key invalidated by a new fingerprint, or one with no stored data, is deleted
        // together with its data before re-encrypting.
        scope.launch {
            // Secret key already present
            if (cryptoManager.secretKeyExists(biometricDataType.secretKeyId)) {
                // If the secret key is valid and overwrite is not allowed and the encrypted data exists then fail
                if (forceOverwrite.not() && cryptoManager.isSecretKeyValid(biometricDataType.secretKeyId) && biometricDataStoreHandler.getEncryptedData(
                        biometricDataType
                    ) != null) {
                    enrollFailure(callback, RE_ENROLL_NO_OVERWRITE)
                    return@launch
                }
                // Delete both the key and the stored encrypted data
                deleteSecretKeyAndBiometricData()
            }

            // Only the biometric configuration needs an activity, a permission answer and a
            // prompt. The AES-only configuration encrypts silently.
            when (biometricDataType.cryptoConfiguration) {
                AES256_AND_BIOMETRIC_ENCRYPTION -> {
                    // The prompt needs a FragmentActivity to attach to; without one the biometric
                    // path cannot run, so it fails as ENROLL_INCOMPATIBLE.
                    if (activity == null) {
                        enrollFailure(callback, ENROLL_INCOMPATIBLE)
                        return@launch
                    }
                    // For real biometric enrollment Biometric permissions are needed
                    enrollPermissionCheck(
                        onPermissionDenied = {
                            enrollFailure(
                                callback,
                                when (it) {
                                    // A denial flagged true maps to a cancel and false to a
                                    // refusal; every denial passed by enrollPermissionCheck here
                                    // carries false.
                                    true -> ENROLL_CANCELED
                                    false -> PERMISSION_DENIED
                                }
                            )
                        },
                        onPermissionGranted = {
                            actualBiometricEnroll(activity, biometricAvailability, value, callback)
                        }
                    )
                }

                AES256_ONLY_ENCRYPTION -> {
                    // No permission or prompt is involved: the value is encrypted straight away
                    // with the key id.
                    actualSilentEnroll(value, callback)
                }
            }
        }
    }

    /**
     * True only when canAuthenticate returns BIOMETRIC_SUCCESS. Unlike isBiometricActive, it
     * ignores the stored permission, key and ciphertext.
     */
    override fun isBiometricEnabled(): Boolean = checkBiometricAvailability() == BiometricAvailability.AVAILABLE_AND_ACTIVE

    /**
     * Shows the permission sheet at most once per data type, because the asked flag is stored
     * before the sheet appears. Later calls replay the stored granted flag through the same
     * callbacks without any UI.
     */
    override fun enrollPermissionCheck(
        flow: BiometricManagerFlow,
        onPermissionDenied: ((Boolean) -> Unit)?,
        onPermissionGranted: (Boolean) -> Unit,
    ) {
        scope.launch {
            val permissionData = biometricDataStoreHandler.getPermissionData(biometricDataType)
            // Once asked, the stored granted flag decides. Granted calls
            // onPermissionGranted(true); anything else calls onPermissionDenied(false).
            if (permissionData.asked) {
                if (permissionData.granted) {
                    onPermissionGranted(true)
                } else {
                    onPermissionDenied?.invoke(false)
                }
                return@launch
            }
            // Set before the sheet is shown, so a later call replays the stored granted flag
            // instead of asking again.
            biometricDataStoreHandler.setPermissionAskedFor(true, biometricDataType)
            when (flow) {
                BiometricManagerFlow.DASHBOARD -> {
                    // Each button first stores the answer with setBiometricAuthGrantedPreference
                    // and then calls back, so the next check replays the same decision.
                    scope.enableBiometricBottomSheet(
                        onEnableClick = {
                            scope.launch {
                                setBiometricAuthGrantedPreference(true)
                                onPermissionGranted(true)
                            }
                        },
                        onSkipClick = {
                            scope.launch {
                                setBiometricAuthGrantedPreference(false)
                                onPermissionDenied?.invoke(false)
                            }
                        }
                    )
                }

                // Same contract as the dashboard branch, with a different sheet.
                BiometricManagerFlow.GENERIC -> {
                    scope.biometricPermissionBottomSheet(
                        onGranted = {
                            scope.launch {
                                setBiometricAuthGrantedPreference(true)
                                onPermissionGranted(true)
                            }
                        },
                        onDeclined = {
                            scope.launch {
                                setBiometricAuthGrantedPreference(false)
                                onPermissionDenied?.invoke(false)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * System enrollment runs first when no biometric is registered. The prompt is only shown when
     * that step reports true; otherwise the failure is BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED.
     */
    private fun actualBiometricEnroll(
        activity: FragmentActivity,
        biometricAvailability: BiometricAvailability,
        value: String,
        callback: BiometricEnrollCallback
    ) {
        tryBiometricSystemEnrollmentIfNecessary(activity, biometricAvailability) {
            if (it) {
                val promptInfo = createPromptInfo()
                val biometricPromptCallback = createBiometricPromptEnrollCallback(value, callback)
                val biometricPrompt = createBiometricPrompt(activity, biometricPromptCallback)

                // The encryption cipher is created before the prompt and wrapped in a
                // CryptoObject. processEnrollData encrypts with the cipher returned in the
                // authentication result.
                val cipherToEncrypt = cryptoManager.getCipherForEncryption(
                    biometricDataType.secretKeyId
                )
                // The prompt is shown from the UI thread because this code can be reached from
                // coroutines launched on scope.
                activity.runOnUiThread {
                    biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipherToEncrypt))
                }
            } else {
                enrollFailure(callback, BiometricEnrollError.BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED)
            }
        }
    }

    /**
     * Translates prompt outcomes into enrollment results. A successful scan moves on to encryption
     * and storage.
     */
    private fun createBiometricPromptEnrollCallback(
        value: String,
        callback: BiometricEnrollCallback
    ): BiometricPrompt.AuthenticationCallback =
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int, errString: CharSequence
            ) {
                // Only ERROR_USER_CANCELED becomes ENROLL_CANCELED. Every other code, including
                // the negative button's, becomes ENROLL_FAILED.
                if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    enrollFailure(callback, ENROLL_CANCELED)
                } else {
                    // The shared ENROLL_FAILED constant briefly carries the system's errString
                    // while it is reported. Its default message is restored afterwards, so later
                    // failures show the usual text.
                    val defaultMessage = ENROLL_FAILED.message
                    enrollFailure(callback, ENROLL_FAILED.apply { message = errString.toString() })
                    ENROLL_FAILED.message = defaultMessage
                }
            }

            // The value is encrypted with the cipher that the successful scan unlocked.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                processEnrollData(
                    value, result.cryptoObject, callback
                )
            }

            // Called for a readable but unrecognised scan. The prompt stays open, so no result is
            // reported and the user can retry.
            override fun onAuthenticationFailed() {
                // This is called when the biometric is valid but not recognized
                // We don't want to do anything here since the user will still have the possibility to reactivate the scanner
            }
        }

    /**
     * Encryption and saving run in a coroutine, and every exception ends as ENROLL_FAILED with the
     * exception attached. A save that returns false is also reported as ENROLL_FAILED.
     */
    private fun processEnrollData(
        value: String,
        cryptoObject: BiometricPrompt.CryptoObject?,
        callback: BiometricEnrollCallback
    ) {
        scope.launch {
            try {
                // A result without a CryptoObject or cipher throws here, and the catch below turns
                // that into ENROLL_FAILED.
                val cipher = cryptoObject?.cipher!!
                val encryptedData = cryptoManager.encryptData(value, cipher)
                if (biometricDataStoreHandler.saveEncryptedData(
                        biometricDataType,
                        encryptedData
                    )
                ) enrollSuccess(callback)
                else enrollFailure(callback, ENROLL_FAILED)
            } catch (exception: Exception) {
                enrollFailure(callback, ENROLL_FAILED, exception)
            }
        }
    }

    /**
     * Same save-and-report steps as processEnrollData, but encryption uses the key id with no
     * authenticated cipher.
     */
    private fun actualSilentEnroll(
        value: String,
        callback: BiometricEnrollCallback
    ) {
        scope.launch {
            try {
                val encryptedData = cryptoManager.encryptData(value, biometricDataType.secretKeyId)
                if (biometricDataStoreHandler.saveEncryptedData(
                        biometricDataType,
                        encryptedData
                    )
                ) enrollSuccess(callback)
                else enrollFailure(callback, ENROLL_FAILED)
            } catch (exception: Exception) {
                enrollFailure(callback, ENROLL_FAILED, exception)
            }
        }
    }

    /**
     * onEnrollCompleted always fires before the outcome callback, on success and on failure.
     */
    private fun enrollSuccess(callback: BiometricEnrollCallback) {
        callback.onEnrollCompleted()
        callback.onEnrollSucceeded()
    }

    /**
     * Every failure passes the value returned by print for the error (and the optional exception)
     * to onEnrollFailed.
     */
    private fun enrollFailure(callback: BiometricEnrollCallback, error: BiometricEnrollError, exception: Exception? = null) {
        callback.onEnrollCompleted()
        callback.onEnrollFailed(error.print(false, TAG, exception))
    }
    //endregion enroll methods

    //region Authentication methods
    override suspend fun canAuthenticate(): Boolean = (checkForAuthenticationMissingRequisites() == null)

    /**
     * Returns the first missing requisite, or null. Hardware and enrollment checks apply only to
     * the biometric configuration; for example, an AES-only type on a device without sensors
     * passes straight to the key checks. Data presence is tested before key validity, so a missing
     * ciphertext reports NO_ENCRYPTED_DATA_FOUND even when the key is invalid.
     */
    private suspend fun checkForAuthenticationMissingRequisites(biometricAuthNotPossible: Boolean = false): BiometricAuthError? {
        val isBiometricRequired = biometricDataType.cryptoConfiguration == AES256_AND_BIOMETRIC_ENCRYPTION
        val biometricAvailability = checkBiometricAvailability()

        // If biometric is required, but the parameters could not allow biometric authentication an error is returned
        if (isBiometricRequired && biometricAuthNotPossible) return AUTHENTICATION_INCOMPATIBLE
        // If biometric is required, but the phone has no biometric hardware available an error is returned
        if (isBiometricRequired && biometricAvailability == BiometricAvailability.NOT_AVAILABLE) return BiometricAuthError.BIOMETRIC_HARDWARE_NOT_AVAILABLE
        // If biometric is required, the phone has a biometric hardware available but the user did not enable it an error is returned
        if (isBiometricRequired && biometricAvailability == BiometricAvailability.AVAILABLE_BUT_INACTIVE) return BIOMETRIC_HARDWARE_NOT_ENROLLED_BUT_ENROLL_IS_COMPULSORY

        // If the secret key is not present means that the encrypted data is no longer valid
        if (!cryptoManager.secretKeyExists(biometricDataType.secretKeyId)) return NO_SECRET_KEY_FOUND
        // Check if there is some encrypted data to actually decrypt, otherwise return an error
        biometricDataStoreHandler.getEncryptedData(biometricDataType) ?: return NO_ENCRYPTED_DATA_FOUND
        // "isSecretKeyValid" is false when the secret key is present but is invalid (i.e. new fingerprint is added so a new key needs to be generated & old removed)
        if (!cryptoManager.isSecretKeyValid(biometricDataType.secretKeyId)) return INVALID_SECRET_KEY

        // No missing requisites
        return null
    }

    /**
     * Interactive authentication. Requisites are checked first, then the stored ciphertext is
     * decrypted after a prompt, or after system enrollment when needed.
     */
    override fun authenticate(activity: FragmentActivity, callback: BiometricAuthCallback) {
        scope.launch {
            // For the biometric configuration, an invalid key is not merely reported.
            // showAuthenticationError wipes the key and ciphertext and shows an error sheet, and
            // the failure is delivered once the sheet is answered.
            checkForAuthenticationMissingRequisites()?.let { missingRequisite ->
                if (missingRequisite == INVALID_SECRET_KEY && biometricDataType.cryptoConfiguration == AES256_AND_BIOMETRIC_ENCRYPTION) {
                    showAuthenticationError {
                        callback.onAuthenticationFailed(missingRequisite.print(false, TAG))
                    }
                }
                else callback.onAuthenticationFailed(missingRequisite.print(false, TAG))
                return@launch
            }
            // The ciphertext is read again here to hand it to the prompt flow.
            biometricDataStoreHandler.getEncryptedData(biometricDataType)?.let { encryptedData ->
                actualAuthenticate(activity, checkBiometricAvailability(), encryptedData, callback)
            }
        }
    }

    /**
     * Authentication without an activity or prompt. Passing true makes every biometric-configured
     * type fail with AUTHENTICATION_INCOMPATIBLE, so only AES-only types decrypt here.
     */
    override fun authenticate(callback: BiometricAuthCallback) {
        scope.launch {
            checkForAuthenticationMissingRequisites(true)?.let { missingRequisite ->
                callback.onAuthenticationFailed(missingRequisite.print(false, TAG))
                return@launch
            }
            biometricDataStoreHandler.getEncryptedData(biometricDataType)?.let { encryptedData ->
                processAuthData(encryptedData, callback)
            }
        }
    }

    /**
     * Runs the optional system-enrollment step, then shows the prompt; the configuration decides
     * whether a cipher is attached.
     */
    private fun actualAuthenticate(
        activity: FragmentActivity,
        biometricAvailability: BiometricAvailability,
        encryptedData: BiometricEncryptedData,
        callback: BiometricAuthCallback
    ) {
        tryBiometricSystemEnrollmentIfNecessary(activity, biometricAvailability) {
            if (it) {
                val promptInfo = createPromptInfo()
                val biometricPromptCallback =
                    createBiometricPromptAuthCallback(encryptedData, callback)
                val biometricPrompt = createBiometricPrompt(activity, biometricPromptCallback)
                // The configuration decides whether the key itself requires the scan (CryptoObject
                // attached) or the scan only gates a key-id decryption.
                when(biometricDataType.cryptoConfiguration){
                    AES256_AND_BIOMETRIC_ENCRYPTION -> {
                        // The decryption cipher is initialised with the stored initialization
                        // vector, and it can only be used after the scan authorises it.
                        val cipherToDecrypt = cryptoManager.getCipherForDecryption(
                            biometricDataType.secretKeyId,
                            encryptedData.initializationVector
                        )
                        activity.runOnUiThread {
                            biometricPrompt.authenticate(
                                promptInfo,
                                BiometricPrompt.CryptoObject(cipherToDecrypt)
                            )
                        }
                    }
                    // No CryptoObject: the scan only gates access, and decryption happens by key
                    // id in the success callback.
                    AES256_ONLY_ENCRYPTION -> {
                        activity.runOnUiThread {
                            biometricPrompt.authenticate(
                                promptInfo
                            )
                        }
                    }
                }
            } else {
                // Reached when system enrollment was launched. Its outcome cannot be observed, so
                // the attempt is reported as failed.
                callback.onAuthenticationFailed(
                    BiometricAuthError.BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED.print(
                        false, TAG
                    )
                )
            }
        }
    }

    /**
     * Any prompt error, including a user cancel, is reported as AUTHENTICATION_FAILED. Success
     * decrypts according to the configuration.
     */
    private fun createBiometricPromptAuthCallback(
        encryptedData: BiometricEncryptedData, authCallback: BiometricAuthCallback
    ): BiometricPrompt.AuthenticationCallback =
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                authCallback.onAuthenticationFailed(AUTHENTICATION_FAILED.print(false, TAG))
            }

            // The biometric configuration needs the cipher from the result; the AES-only one
            // decrypts the whole stored record by key id.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                when (biometricDataType.cryptoConfiguration) {
                    AES256_AND_BIOMETRIC_ENCRYPTION -> processAuthData(encryptedData.ciphertext, result.cryptoObject, authCallback)
                    AES256_ONLY_ENCRYPTION -> processAuthData(encryptedData, authCallback)
                }
            }

            // The prompt stays open after an unrecognised scan, so nothing is reported.
            override fun onAuthenticationFailed() {
                // The user can still retry with the scanner
            }
        }

    /**
     * Decrypts the ciphertext with the cipher of the authenticated crypto object
     * If the decrypt is successful then callback onAuthenticationSucceeded else callback onAuthenticationFailed
     */
    internal fun processAuthData(
        ciphertext: ByteArray,
        cryptoObject: BiometricPrompt.CryptoObject?,
        callback: BiometricAuthCallback,
    ) {
        // A missing CryptoObject or cipher throws here. Any decryption exception is likewise
        // turned into AUTHENTICATION_FAILED instead of propagating.
        try {
            val cipher = cryptoObject?.cipher!!
            callback.onAuthenticationSucceeded(cryptoManager.decryptData(ciphertext, cipher))
        } catch (exception: Exception) {
            callback.onAuthenticationFailed(
                    AUTHENTICATION_FAILED.print(
                        false, TAG, exception
                    )
                )
        }
    }

    /**
     * Decrypts the full stored record with the key id; no authenticated cipher is involved.
     * Exceptions become AUTHENTICATION_FAILED.
     */
    internal fun processAuthData(
        encryptedData: BiometricEncryptedData,
        callback: BiometricAuthCallback
    ) {
        try {
            callback.onAuthenticationSucceeded(
                cryptoManager.decryptData(
                    encryptedData, biometricDataType.secretKeyId
                )
            )
        } catch (exception: Exception) {
            callback.onAuthenticationFailed(
                AUTHENTICATION_FAILED.print(false, TAG, exception)
            )
        }
    }

    /**
     * Handles an invalidated biometric key. Whichever button the user picks, or a dismiss, is
     * stored as the granted preference (dismiss counts as false), and then onCompletion runs.
     */
    private fun showAuthenticationError(onCompletion: () -> Unit) {
        scope.launch {
            val callback: suspend (Boolean) -> Unit = { granted ->
                setBiometricAuthGrantedPreference(granted)
                onCompletion()
            }
            // The key and ciphertext are deleted before the sheet appears, so a later authenticate
            // reports NO_SECRET_KEY_FOUND until the user enrolls again.
            deleteSecretKeyAndBiometricData()
            scope.errorBottomSheet(title = TranslationProvider.translateString("biometric_error_on_pin_title"),
                             subtitle = TranslationProvider.translateString("biometric_error_on_pin_description"),
                             firstButtonText = TranslationProvider.translateString("biometric_recognition_button"),
                             secondButtonText = TranslationProvider.translateString("biometric_recognition_later_button"),
                             hasCloseIcon = true,
                             onFirstButtonClick = { scope.launch { callback(true) } },
                             onSecondButtonClick = { scope.launch { callback(false) } },
                             onDismiss = { scope.launch { callback(false) } })
        }
    }
    //endregion

    //region Utils methods
    override suspend fun deleteSecretKeyAndBiometricData(): Boolean =
        if (cryptoManager.deleteSecretKey(biometricDataType.secretKeyId)) biometricDataStoreHandler.deleteEncryptedData(biometricDataType) else false

    /**
     * All three conditions must hold. The checks short-circuit, so the key is not inspected when
     * permission is missing, and the data is not read when the key is invalid.
     */
    override suspend fun isBiometricActive(): Boolean {
        // The biometric is active if all the following are true:
        // We obtained the permission to activate the biometric
        // The secret key is valid
        // The encrypted data is present
        return if (biometricDataStoreHandler.getPermissionData(biometricDataType).granted && cryptoManager.isSecretKeyValid(biometricDataType.secretKeyId)) biometricDataStoreHandler.getEncryptedData(biometricDataType) != null else false
    }

    /**
     * Writes only the asked flag for this data type. enrollPermissionCheck reads that flag to
     * decide whether to show a sheet.
     */
    override suspend fun setBiometricAuthAskedPreference(asked: Boolean): Boolean = biometricDataStoreHandler.setPermissionAskedFor(asked, biometricDataType)

    /**
     * Writes the granted flag that enrollPermissionCheck replays and isBiometricActive requires.
     */
    override suspend fun setBiometricAuthGrantedPreference(granted: Boolean): Boolean = biometricDataStoreHandler.setPermissionGrantedFor(granted, biometricDataType)
    //endregion Utils methods

    //region Biometric handling methods
    private fun createBiometricPrompt(
        activity: FragmentActivity, biometricPromptCallback: BiometricPrompt.AuthenticationCallback
    ): BiometricPrompt {
        // Callbacks run on the main executor, so enrollment and authentication results arrive on
        // the main thread.
        val executor = ContextCompat.getMainExecutor(activity)
        return BiometricPrompt(activity, executor, biometricPromptCallback)
    }

    /**
     * Title, subtitle and negative button come from translations. Allowed authenticators are set
     * only for the biometric configuration; the AES-only prompt keeps the builder's default.
     */
    private fun createPromptInfo(): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder().setTitle(TranslationProvider.translateString("biometric_confirm_your_identity_title"))
            .setSubtitle(TranslationProvider.translateString("biometric_confirm_your_identity_subtitle"))
            .setNegativeButtonText(TranslationProvider.translateString("cancel")).let { biometricPromptBuilder ->
                if (biometricDataType.cryptoConfiguration == AES256_AND_BIOMETRIC_ENCRYPTION) biometricPromptBuilder.setAllowedAuthenticators(ALLOWED_AUTHENTICATORS)
                else biometricPromptBuilder
            }.build()

    /**
     * Maps canAuthenticate to three states. Any status other than success, missing or unavailable
     * hardware, or no enrollment (for example a required security update) counts as NOT_AVAILABLE.
     */
    private fun checkBiometricAvailability(): BiometricAvailability {
        val status = biometricManager.canAuthenticate(ALLOWED_AUTHENTICATORS)
        return when (status) {
            //SUCCESS
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.AVAILABLE_AND_ACTIVE
            //NO HW
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE, BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> BiometricAvailability.NOT_AVAILABLE
            //HAS HW BUT NOT ENROLLED
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.AVAILABLE_BUT_INACTIVE
            //OTHER ERROR
            else -> BiometricAvailability.NOT_AVAILABLE
        }
    }

    /**
     * Only AVAILABLE_BUT_INACTIVE triggers system enrollment, and it always completes with false,
     * whether the intent started or threw. Any other availability completes with true.
     */
    private fun tryBiometricSystemEnrollmentIfNecessary(
        activity: FragmentActivity,
        biometricAvailability: BiometricAvailability,
        onCompletion: (Boolean) -> Unit
    ) {
        if (biometricAvailability == BiometricAvailability.AVAILABLE_BUT_INACTIVE) {
            try {
                // The system settings screen is started without waiting for a result, so the
                // caller cannot know if the user enrolled.
                enrollBiometrics(activity)
                //From this point we can't obtain the biometric status
                onCompletion(false)
            } catch (e: Exception) {
                onCompletion(false)
            }
        } else onCompletion(true)
    }

    /**
     * Opens the system biometric enrollment screen, restricted to the same authenticator mask as
     * the availability check.
     */
    private fun enrollBiometrics(activity: FragmentActivity) {
        activity.startActivity(Intent(ACTION_BIOMETRIC_ENROLL).apply {
            putExtra(
                EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, ALLOWED_AUTHENTICATORS
            )
        })
    }
    //endregion
}
