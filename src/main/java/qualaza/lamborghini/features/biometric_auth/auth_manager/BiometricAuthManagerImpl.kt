/*
 * Stores one secret string for a single data type under a key managed by CryptoManager, and later
 * gives it back to the caller after a biometric prompt. Enrollment checks hardware availability
 * and then handles any existing key: it either deletes it or refuses to replace it. In the
 * biometric configuration it asks consent once through BiometricAuthDialog and encrypts with a
 * cipher returned by a strong-biometric prompt; in the silent configuration it encrypts directly
 * with the named key. Authentication runs ordered prerequisite checks, shows the prompt and
 * decrypts the stored ciphertext in the prompt callback. The prefs handler, system manager and
 * current prompt are fields shared by every call, and results reach the caller only through the
 * enroll and auth callbacks.
 */
package qualaza.lamborghini.features.biometric_auth.auth_manager

import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.biometric_auth.BiometricAuthDialog
import qualaza.lamborghini.features.biometric_auth.crypto_manager.CryptoConfiguration
import qualaza.lamborghini.features.biometric_auth.crypto_manager.CryptoManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricAvailability
import qualaza.lamborghini.features.biometric_auth.model.BiometricAvailability.AVAILABLE_AND_ACTIVE
import qualaza.lamborghini.features.biometric_auth.model.BiometricAvailability.AVAILABLE_BUT_INACTIVE
import qualaza.lamborghini.features.biometric_auth.model.BiometricAvailability.NOT_AVAILABLE
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEncryptedData
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricAuthCallback
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.features.biometric_auth.model.error.BiometricAuthError
import qualaza.lamborghini.features.biometric_auth.model.error.BiometricEnrollError
import qualaza.lamborghini.features.biometric_auth.model.error.print
import qualaza.lamborghini.features.biometric_auth.shared_prefs_handler.BiometricSharedPrefsHandler

/**
 * Bound to one fragment and one data type; the data type supplies both the key alias (secretKeyId)
 * and the crypto configuration that selects the biometric or silent path throughout.
 */
internal class BiometricAuthManagerImpl(
    private val fragment: Fragment,
    val biometricDataType: BiometricDataType,
    private val entryPoint: BiometricEntryPoint,
    private val orientation: Int
) : BiometricAuthManager {

    companion object {
        private const val TAG = "BIOMETRIC_AUTH"
        /**
         * Used in three places: the availability query, the prompt's allowed authenticators in
         * biometric mode, and the extra on the Android R enrollment intent.
         */
        private const val ALLOWED_AUTHENTICATORS: Int = BIOMETRIC_STRONG
        private const val LOGS_ACTIVE = false
        /**
         * Defaults are captured here so the shared enum messages can be restored after an error
         * callback has overwritten them with the system's error string.
         */
        private val DEFAULT_ENROLL_FAILED_MESSAGE = BiometricEnrollError.ENROLL_FAILED.message
        private val DEFAULT_AUTHENTICATION_FAILED_MESSAGE = BiometricAuthError.AUTHENTICATION_FAILED.message
    }

    /**
     * Replaced on every enroll or authenticate attempt, so cancelAuthentication only affects the
     * most recent prompt.
     */
    private var biometricPrompt: BiometricPrompt? = null
    private val cryptoManager: CryptoManager = CryptoManager(biometricDataType.cryptoConfiguration)
    private var biometricSharedPrefsHandler: BiometricSharedPrefsHandler? = null
    private var biometricManager: BiometricManager? = null

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached; the
     * exception is swallowed and both fields stay null. A null manager then makes availability
     * NOT_AVAILABLE, and a null prefs handler makes every save or lookup fail.
     */
    init {
        try {
            biometricSharedPrefsHandler = BiometricSharedPrefsHandler(fragment.requireActivity())
            biometricManager = BiometricManager.from(fragment.requireActivity())
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Does nothing if no prompt has been created yet.
     */
    override fun cancelAuthentication() {
        biometricPrompt?.cancelAuthentication()
    }

    override fun enroll(value: String, callback: BiometricEnrollCallback) {
        enroll(value, false, callback)
    }

    /**
     * Order: availability check, handling of any existing key, then the path for the
     * configuration; every early exit reports through enrollFailure, so onEnrollCompleted is
     * called on each outcome.
     */
    override fun enroll(value: String, forceOverwrite: Boolean, callback: BiometricEnrollCallback) {
        val biometricAvailability = checkBiometricAvailability()
        // This check applies to the silent configuration too, so a device without usable strong
        // biometrics cannot enroll in either mode.
        if (biometricAvailability == NOT_AVAILABLE) {
            enrollFailure(callback, BiometricEnrollError.BIOMETRIC_HARDWARE_NOT_AVAILABLE)
            return
        }

        // An existing valid key with stored data is kept unless overwrite is forced
        if (cryptoManager.secretKeyExists(biometricDataType.secretKeyId)) {
            // Example: the key exists and is valid, stored data is present and forceOverwrite is
            // false, so the result is RE_ENROLL_NO_OVERWRITE. If the prefs data is missing, or the
            // handler is null (null == null), the stale key is deleted and enrollment continues.
            if (forceOverwrite || !cryptoManager.isSecretKeyValid(biometricDataType.secretKeyId) || biometricSharedPrefsHandler?.getEncryptedData(
                    biometricDataType
                ) == null
            ) {
                // The Boolean result is ignored; enrollment goes on even if a delete fails.
                deleteSecretKeyAndBiometricData()
            } else {
                enrollFailure(callback, BiometricEnrollError.RE_ENROLL_NO_OVERWRITE)
                return
            }
        }

        when (biometricDataType.cryptoConfiguration) {
            CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION -> {
                // isFromUserIntention is true only when the user declines in the dialog
                // (ENROLL_CANCELED); a refusal stored earlier or missing permission data gives
                // PERMISSION_DENIED.
                enrollPermissionCheck(
                    onPermissionDenied = { isFromUserIntention ->
                        val error = if (isFromUserIntention) BiometricEnrollError.ENROLL_CANCELED
                        else BiometricEnrollError.PERMISSION_DENIED
                        enrollFailure(callback, error)
                    },
                    onPermissionGranted = {
                        actualBiometricEnroll(biometricAvailability, value, callback)
                    })
                return
            }

            // The silent path skips both the consent dialog and the biometric prompt.
            CryptoConfiguration.AES256_ONLY_ENCRYPTION -> {
                actualSilentEnroll(value, callback)
                return
            }
        }
    }

    /**
     * Three outcomes: never asked, so the dialog is shown; granted earlier, so
     * onPermissionGranted(true) runs; anything else goes to onPermissionDenied(false).
     * onPermissionGranted receives false when consent was just given in the dialog.
     */
    override fun enrollPermissionCheck(
        onPermissionDenied: ((Boolean) -> Unit)?,
        onPermissionGranted: (Boolean) -> Unit
    ) {
        val permissionData =
            biometricSharedPrefsHandler?.getPermissionData(biometricDataType)

        // Null permission data skips both branches and lands in the denied branch.
        if (permissionData != null && !permissionData.asked) {
            // Marked as asked before the dialog appears, so the dialog is not shown again until
            // setBiometricAuthAskedPreference(false) resets the flag.
            biometricSharedPrefsHandler?.setPermissionAskedFor(true, biometricDataType)
            BiometricAuthDialog.Builder(orientation)
                .forDataType(biometricDataType)
                .setOnAcceptListener {
                    biometricSharedPrefsHandler?.setPermissionGrantedFor(
                        true,
                        biometricDataType
                    )
                    // Reports the entry point's analytics value only when consent is accepted in
                    // the dialog.
                    FirebaseUtils.sendAction(entryPoint.analyticsValue)
                    onPermissionGranted(false)
                }.setOnDeclineListener {
                    biometricSharedPrefsHandler?.setPermissionGrantedFor(
                        false,
                        biometricDataType
                    )
                    onPermissionDenied?.invoke(true)
                }.show(fragment.childFragmentManager)
        } else if (permissionData != null && permissionData.granted) {
            onPermissionGranted(true)
        } else { // Permission denied, apply denied action
            onPermissionDenied?.invoke(false)
        }
    }

    private fun actualBiometricEnroll(
        biometricAvailability: BiometricAvailability,
        value: String,
        callback: BiometricEnrollCallback
    ) {
        // With biometrics available but none enrolled, this opens system settings and ends in
        // BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED; the user must enroll again afterwards.
        tryBiometricSystemEnrollmentIfNecessary(biometricAvailability, { isAbleToAuthenticate ->
            if (isAbleToAuthenticate) {
                val promptInfo = createPromptInfo()
                val biometricPromptCallback =
                    createBiometricPromptEnrollCallback(value, callback)
                biometricPrompt =
                    createBiometricPrompt(biometricPromptCallback)
                // The encryption cipher goes to the prompt inside a CryptoObject and comes back in
                // the success result, where processEnrollData uses it.
                val cipher = cryptoManager.getCipherForEncryption(
                    biometricDataType.secretKeyId
                )
                biometricPrompt?.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            } else enrollFailure(
                callback,
                BiometricEnrollError.BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED
            )
        })
    }

    private fun createBiometricPromptEnrollCallback(
        value: String,
        callback: BiometricEnrollCallback
    ): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int, errString: CharSequence
            ) {
                if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    enrollFailure(callback, BiometricEnrollError.ENROLL_CANCELED)
                } else {
                    // ENROLL_FAILED is a single shared enum entry, so this system message stays on
                    // it until processEnrollData or actualSilentEnroll resets it.
                    enrollFailure(
                        callback,
                        BiometricEnrollError.ENROLL_FAILED.apply { this.message = errString.toString() }
                    )
                }
            }

            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult
            ) {
                processEnrollData(value, result.cryptoObject, callback)
            }

            /**
             * During enrollment, an unrecognized attempt is not reported to the caller; only a
             * final error or a success ends the flow.
             */
            override fun onAuthenticationFailed() {
            }
        }
    }

    private fun processEnrollData(
        value: String,
        cryptoObject: BiometricPrompt.CryptoObject?,
        callback: BiometricEnrollCallback
    ) {
        // Clears any system message left on the shared enum by an earlier error callback before it
        // may be reported again.
        BiometricEnrollError.ENROLL_FAILED.message = DEFAULT_ENROLL_FAILED_MESSAGE
        try {
            // If the result carries no cryptoObject, the !! throws; the catch reports that as
            // ENROLL_FAILED together with the exception.
            val data = cryptoManager.encryptData(
                plaintext = value,
                cryptoObject?.cipher!!
            )

            // Comparing with true treats a null handler the same as a failed save.
            if (biometricSharedPrefsHandler?.saveEncryptedData(
                    biometricDataType = biometricDataType,
                    encryptedData = data
                ) == true
            ) {
                enrollSuccess(callback)
            } else {
                enrollFailure(callback, BiometricEnrollError.ENROLL_FAILED)
            }
        } catch (e: Exception) {
            enrollFailure(callback, BiometricEnrollError.ENROLL_FAILED, e)
        }
    }

    /**
     * Encrypts with the key looked up by its alias, so no prompt or user presence is needed.
     */
    private fun actualSilentEnroll(value: String, callback: BiometricEnrollCallback) {
        BiometricEnrollError.ENROLL_FAILED.message = DEFAULT_ENROLL_FAILED_MESSAGE
        try {
            val data = cryptoManager.encryptData(
                value,
                biometricDataType.secretKeyId
            )

            if (biometricSharedPrefsHandler?.saveEncryptedData(
                    biometricDataType = biometricDataType,
                    encryptedData = data
                ) == true
            ) {
                enrollSuccess(callback)
            } else {
                enrollFailure(callback, BiometricEnrollError.ENROLL_FAILED)
            }
        } catch (e: Exception) {
            enrollFailure(callback, BiometricEnrollError.ENROLL_FAILED, e)
        }
    }

    /**
     * Completed is always called before the outcome-specific callback, here and in enrollFailure.
     */
    private fun enrollSuccess(callback: BiometricEnrollCallback) {
        callback.onEnrollCompleted()
        callback.onEnrollSucceeded()
    }

    private fun enrollFailure(
        callback: BiometricEnrollCallback,
        error: BiometricEnrollError,
        throwable: Exception? = null
    ) {
        callback.onEnrollCompleted()
        // The caller receives the value built by print from the error, the tag and any caught
        // exception.
        callback.onEnrollFailed(error.print(false, TAG, throwable))
    }

    override fun canAuthenticate(): Boolean {
        // Returns true only when every check in checkForAuthenticationMissingRequisites passes.
        return checkForAuthenticationMissingRequisites() == null
    }

    /**
     * Checks run in order and the first failure wins. Example: a silent type on a device with no
     * enrolled biometrics gets the compulsory-enroll error even if its key and data exist. A
     * biometric type in the same state passes on to the key checks and is sent to system
     * enrollment later.
     */
    private fun checkForAuthenticationMissingRequisites(): BiometricAuthError? {
        val isSilentType =
            biometricDataType.cryptoConfiguration == CryptoConfiguration.AES256_ONLY_ENCRYPTION
        val biometricAvailability = checkBiometricAvailability()
        return if (biometricAvailability == NOT_AVAILABLE) {
            BiometricAuthError.BIOMETRIC_HARDWARE_NOT_AVAILABLE
        } else if (isSilentType && biometricAvailability == AVAILABLE_BUT_INACTIVE) {
            BiometricAuthError.BIOMETRIC_HARDWARE_NOT_ENROLLED_BUT_ENROLL_IS_COMPULSORY
        } else if (!cryptoManager.secretKeyExists(biometricDataType.secretKeyId)) {
            BiometricAuthError.NO_SECRET_KEY_FOUND
        } else if (biometricSharedPrefsHandler?.getEncryptedData(biometricDataType) == null) {
            BiometricAuthError.NO_ENCRYPTED_DATA_FOUND
        } else if (!cryptoManager.isSecretKeyValid(biometricDataType.secretKeyId)) {
            BiometricAuthError.INVALID_SECRET_KEY
        } else {
            null
        }
    }

    override fun authenticate(callback: BiometricAuthCallback) {
        val authenticationError = checkForAuthenticationMissingRequisites()
        if (authenticationError != null) {
            // Only an invalid key in biometric mode shows the error dialog, which deletes the key
            // and stored data; the caller's failure callback runs only after the user accepts or
            // declines that dialog.
            if (authenticationError == BiometricAuthError.INVALID_SECRET_KEY && biometricDataType.cryptoConfiguration == CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION) {
                showAuthenticationError {
                    callback.onAuthenticationFailed(
                        authenticationError.print(false, TAG)
                    )
                }
            } else {
                callback.onAuthenticationFailed(authenticationError.print(false, TAG))
            }
            return
        }

        // The stored data was already confirmed non-null by the checks above. Availability is
        // queried again here because the prompt path depends on whether biometrics are enrolled.
        biometricSharedPrefsHandler?.getEncryptedData(biometricDataType)?.let { encryptedData ->
            actualAuthenticate(
                checkBiometricAvailability(),
                encryptedData,
                callback
            )
        }
    }

    private fun actualAuthenticate(
        biometricAvailability: BiometricAvailability,
        encryptedData: BiometricEncryptedData,
        callback: BiometricAuthCallback
    ) {
        tryBiometricSystemEnrollmentIfNecessary(biometricAvailability, { isAbleToAuthenticate ->
            if (isAbleToAuthenticate) {
                val promptInfo = createPromptInfo()
                val biometricPromptCallback =
                    createBiometricPromptAuthCallback(encryptedData, callback)
                biometricPrompt =
                    createBiometricPrompt(biometricPromptCallback)
                when (biometricDataType.cryptoConfiguration) {
                    CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION -> {
                        // The decryption cipher is set up with the IV saved next to the ciphertext
                        // at enrollment; a different IV would make the decryption fail.
                        val cipher = cryptoManager.getCipherForDecryption(
                            biometricDataType.secretKeyId,
                            encryptedData.initializationVector
                        )
                        biometricPrompt?.authenticate(
                            promptInfo,
                            BiometricPrompt.CryptoObject(cipher)
                        )
                    }

                    CryptoConfiguration.AES256_ONLY_ENCRYPTION -> {
                        // In silent mode the prompt carries no CryptoObject: it only confirms the
                        // user, and decryption uses the key alias in the success callback.
                        biometricPrompt?.authenticate(promptInfo)
                    }
                }
            } else callback.onAuthenticationFailed(
                BiometricAuthError.BIOMETRIC_HARDWARE_SYSTEM_ENROLL_FAILED.print(
                    false,
                    TAG
                )
            )
        })
    }

    private fun createBiometricPromptAuthCallback(
        encryptedData: BiometricEncryptedData,
        authCallback: BiometricAuthCallback
    ): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int, errString: CharSequence
            ) {
                if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    authCallback.onAuthenticationFailed(
                        BiometricAuthError.AUTHENTICATION_CANCELED.print(
                            false,
                            TAG
                        )
                    )
                } else {
                    // This changes the shared enum's message the same way as in enrollment;
                    // processAuthData resets it before its next use.
                    authCallback.onAuthenticationFailed(
                        BiometricAuthError.AUTHENTICATION_FAILED
                            .apply { this.message = errString.toString() })
                }
            }

            override fun onAuthenticationSucceeded(
                result: BiometricPrompt.AuthenticationResult
            ) {
                // Dispatches on the configuration to the matching processAuthData overload: the
                // cipher from the prompt, or the key alias.
                when (biometricDataType.cryptoConfiguration) {
                    CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION -> {
                        processAuthData(
                            ciphertext = encryptedData.ciphertext,
                            result.cryptoObject,
                            authCallback
                        )
                    }

                    CryptoConfiguration.AES256_ONLY_ENCRYPTION -> {
                        processAuthData(encryptedData, authCallback)
                    }
                }
            }

            /**
             * Unlike enrollment, each unrecognized attempt is reported, so the caller can receive
             * UNRECOGNIZED several times before a final success or error.
             */
            override fun onAuthenticationFailed() {
                authCallback.onAuthenticationFailed(
                    BiometricAuthError.UNRECOGNIZED.print(
                        false,
                        TAG
                    )
                )
            }
        }
    }

    /**
     * Biometric-mode decryption uses the cipher unlocked by the prompt; a missing cryptoObject
     * throws at the !! and is reported as AUTHENTICATION_FAILED.
     */
    private fun processAuthData(
        ciphertext: ByteArray,
        result: BiometricPrompt.CryptoObject?,
        callback: BiometricAuthCallback
    ) {
        BiometricAuthError.AUTHENTICATION_FAILED.message = DEFAULT_AUTHENTICATION_FAILED_MESSAGE
        try {
            callback.onAuthenticationSucceeded(
                cryptoManager
                    .decryptData(
                        ciphertext = ciphertext,
                        cipher = result?.cipher!!
                    )
            )
        } catch (e: Exception) {
            callback.onAuthenticationFailed(
                BiometricAuthError.AUTHENTICATION_FAILED.print(
                    false,
                    TAG,
                    e
                )
            )
        }
    }

    /**
     * Silent-mode decryption uses the stored encrypted data and the key alias, with no cipher from
     * the prompt.
     */
    private fun processAuthData(
        encryptedData: BiometricEncryptedData,
        callback: BiometricAuthCallback
    ) {
        BiometricAuthError.AUTHENTICATION_FAILED.message = DEFAULT_AUTHENTICATION_FAILED_MESSAGE
        try {
            callback.onAuthenticationSucceeded(
                cryptoManager
                    .decryptData(
                        encryptedData = encryptedData,
                        keyName = biometricDataType.secretKeyId
                    )
            )
        } catch (e: Exception) {
            callback.onAuthenticationFailed(
                BiometricAuthError.AUTHENTICATION_FAILED.print(
                    false,
                    TAG,
                    e
                )
            )
        }
    }

    /**
     * The key and stored data are deleted before the dialog is shown, whatever the user chooses.
     * The lambda's isCancelled argument is true on accept and false on decline, and that value is
     * saved as the granted flag.
     */
    override fun showAuthenticationError(onCompletion: (() -> Unit)?) {
        deleteSecretKeyAndBiometricData()
        val invalidKeyCallback: (isCancelled: Boolean) -> Unit = {
            biometricSharedPrefsHandler?.setPermissionGrantedFor(it, biometricDataType)
            onCompletion?.invoke()
        }
        BiometricAuthDialog.Builder(orientation)
            .forDataType(biometricDataType)
            .withError()
            .setOnAcceptListener {
                invalidKeyCallback(true)
            }.setOnDeclineListener {
                invalidKeyCallback(false)
            }
            .show(fragment.childFragmentManager)
    }

    /**
     * Because of &&, the stored data is not deleted when the key deletion returns false; the
     * result is true only when both deletions succeed.
     */
    override fun deleteSecretKeyAndBiometricData(): Boolean {
        return if (cryptoManager.deleteSecretKey(biometricDataType.secretKeyId) &&
            biometricSharedPrefsHandler?.deleteEncryptedData(biometricDataType) == true
        ) {
            true
        } else false
    }

    /**
     * All three must hold: consent granted, key valid and encrypted data stored; a null prefs
     * handler makes the result false.
     */
    override fun isBiometricActive(): Boolean {
        return biometricSharedPrefsHandler?.getPermissionData(biometricDataType)?.granted == true
                && cryptoManager.isSecretKeyValid(biometricDataType.secretKeyId)
                && biometricSharedPrefsHandler?.getEncryptedData(biometricDataType) != null
    }

    /**
     * Comparing with true maps a null prefs handler to false.
     */
    override fun setBiometricAuthAskedPreference(asked: Boolean): Boolean {
        return biometricSharedPrefsHandler?.setPermissionAskedFor(
            asked,
            biometricDataType
        ) == true
    }

    /**
     * Comparing with true maps a null prefs handler to false.
     */
    override fun setBiometricAuthGrantedPreference(granted: Boolean): Boolean {
        return biometricSharedPrefsHandler?.setPermissionGrantedFor(
            granted,
            biometricDataType
        ) == true
    }

    private fun createBiometricPrompt(
        biometricPromptCallback: BiometricPrompt.AuthenticationCallback
    ): BiometricPrompt {
        // The main executor makes the prompt callbacks, and so the caller's callbacks, run on the
        // main thread.
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        return BiometricPrompt(fragment, executor, biometricPromptCallback)
    }

    private fun createPromptInfo(): BiometricPrompt.PromptInfo {
        // The negative button text is set on every prompt; the androidx builder requires it
        // whenever device credentials are not allowed.
        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(translateKey("biometric_confirm_your_identity_title"))
            .setSubtitle(translateKey("biometric_confirm_your_identity_subtitle"))
            .setNegativeButtonText(translateKey("cancel"))
            .apply {
                // Only the biometric configuration restricts the prompt to strong biometrics; the
                // silent configuration keeps the library default.
                if (biometricDataType.cryptoConfiguration == CryptoConfiguration.AES256_AND_BIOMETRIC_ENCRYPTION) {
                    this.setAllowedAuthenticators(ALLOWED_AUTHENTICATORS)
                }
            }
        return promptInfoBuilder.build()
    }

    private fun checkBiometricAvailability(): BiometricAvailability {
        // A null manager makes the subject null, which falls to the else branch and gives
        // NOT_AVAILABLE.
        return when (biometricManager?.canAuthenticate(ALLOWED_AUTHENTICATORS)) {
            BIOMETRIC_SUCCESS -> {
                AVAILABLE_AND_ACTIVE
            }

            BIOMETRIC_ERROR_NONE_ENROLLED -> {
                AVAILABLE_BUT_INACTIVE
            }

            // No hardware, hardware unavailable or any other result
            else -> {
                NOT_AVAILABLE
            }
        }
    }

    /**
     * Only AVAILABLE_AND_ACTIVE and AVAILABLE_BUT_INACTIVE reach here, since both callers stop
     * earlier on NOT_AVAILABLE. The inactive case opens settings and reports false even when the
     * launch succeeds, so the current attempt always fails and the caller must retry after
     * enrolling.
     */
    private fun tryBiometricSystemEnrollmentIfNecessary(
        biometricAvailability: BiometricAvailability,
        onCompletion: (isAbleToAuthenticate: Boolean) -> Unit
    ) {
        if (biometricAvailability == AVAILABLE_BUT_INACTIVE) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) enrollBiometricsAndroidR()
                else enrollBiometricsAndroidOlder()
                onCompletion(false)
            } catch (e: Exception) {
                onCompletion(false)
            }
        } else onCompletion(true)
    }

    private fun enrollBiometricsAndroidR() {
        // ACTION_BIOMETRIC_ENROLL exists from API 30; the extra asks settings to enroll a
        // biometric that meets the same strong class the prompt requires.
        val enrollBiometric = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
        enrollBiometric.putExtra(
            Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, ALLOWED_AUTHENTICATORS
        )
        fragment.startActivity(enrollBiometric)
    }

    private fun enrollBiometricsAndroidOlder() {
        // Before Android R there is no direct enrollment action, so the general settings screen is
        // opened instead.
        val biometricAuth = Intent(Settings.ACTION_SETTINGS)
        fragment.startActivity(biometricAuth)
    }
}
