/*
 * Moves a saved access token and password from an older app's storage into the current
 * biometric-protected storage, then deletes that app's database, at most once per install.
 * migrateFromUnica2IfNeeded checks and sets a done flag, then runs the token step, the password
 * step and the database cleanup in that order. Each credential step reads the legacy value,
 * removes it from its store, and passes it to a biometric auth manager's enroll, turning that
 * callback API into a suspending call. Each step catches and logs its own exceptions, so a failure
 * in one step does not stop the steps after it.
 */
package com.dorrabex.qualaza.core.data.migration

import android.content.Context
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.TokenBiometricAuthManager
import com.dorrabex.qualaza.core.domain.crypto_manager.CryptoManager
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricEnrollCallback
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.error.BiometricEnrollError
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricEncryptedData
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume

private const val TAG = "LegacyMigration"
/**
 * These names must match what the legacy app wrote; a mismatch makes each read find nothing, and
 * that step is silently skipped.
 */
private const val UNICA2_BIOMETRIC_PREF_FILE = "BIOMETRIC_AUTH_SHARED_PREFS"
private const val UNICA2_DATABASE_NAME = "core-database"
private const val UNICA2_TOKEN_PREF_FILE = "access_token_preference"
private const val UNICA2_TOKEN_KEY = "access_token"
private const val UNICA2_PASSWORD_ENCRYPTED_KEY = "password_encrypted_data"
private const val UNICA2_PASSWORD_PERMISSION_KEY = "password_permission_data"
private const val UNICA2_PASSWORD_SECRET_KEY = "password_secret_key"

/**
 * Holds no state of its own; all persistent state lives in the legacy stores, the done flag in
 * preferencesManager, and the enroll targets.
 */
class LegacyMigrationManager(
    private val context: Context,
    private val tokenBiometricAuthManager: TokenBiometricAuthManager,
    private val passwordBiometricAuthManager: PasswordBiometricAuthManager,
    private val cryptoManager: CryptoManager,
    private val json: Json,
    private val preferencesManager: PreferencesManager,
) {

    /**
     * Runs the unica2 → unica3 migration once:
     * - Token migration
     * - Password migration (decrypted from the unica2 shared preferences and re-enrolled)
     * - Database cleanup
     */
    suspend fun migrateFromUnica2IfNeeded() {
        val alreadyMigrated = preferencesManager.getBooleanOnce("legacy_migration_unica2_done")
        if (alreadyMigrated) {
            Log.d(TAG, "Migration already done, skipping.")
            return
        }

        // The flag is written before any step runs, so if a step throws or the process dies
        // partway, later calls still skip the whole migration.
        preferencesManager.putBoolean("legacy_migration_unica2_done", true)
        Log.d(TAG, "Starting unica2 → unica3 migration...")

        // Order matters only for logging: each step is independent and swallows its own errors.
        migrateToken()
        migratePassword()
        cleanupLegacyDatabase()

        Log.d(TAG, "Migration complete.")
    }

    private suspend fun migrateToken() {
        try {
            // Returns null both when no token exists and when opening the encrypted store fails,
            // so both cases end in the same skip below.
            val legacyToken = readLegacyAccessToken()
            if (legacyToken.isNullOrBlank()) {
                Log.d(TAG, "No legacy token found — skipping token migration.")
                return
            }

            Log.d(TAG, "Legacy token found, enrolling into unica3 storage...")

            // Suspends until onEnrollCompleted resumes it; onEnrollSucceeded and onEnrollFailed
            // only log, so the outcome is reported, not returned.
            val success = suspendCancellableCoroutine<Boolean> { continuation ->
                tokenBiometricAuthManager.enroll(
                    value = legacyToken,
                    forceOverwrite = true,
                    callback = object : BiometricEnrollCallback() {
                        override fun onEnrollSucceeded() {
                            Log.d(TAG, "Token migration enrolled successfully.")
                        }

                        override fun onEnrollFailed(outcome: BiometricEnrollError) {
                            SentryLogcatAdapter.e("LegacyMigration", "Token enroll failed: $outcome")
                        }

                        override fun onEnrollCompleted() {
                            // Guards against resuming a continuation that was cancelled or already
                            // resumed, since resuming twice throws IllegalStateException.
                            if (continuation.isActive) {
                                continuation.resume(true)
                            }
                        }
                    },
                )
            }

            if (!success) {
                SentryLogcatAdapter.w("LegacyMigration", "Enroll completed but may not have succeeded.")
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e("LegacyMigration", "Token migration failed with exception: ${e.message}", e)
        }
    }

    /**
     * Opens the legacy store with an AES-256-GCM master key; key names use deterministic
     * AES-256-SIV so a lookup by plain name still finds them, and values use AES-256-GCM.
     */
    private fun readLegacyAccessToken(): String? = try {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        val prefs = EncryptedSharedPreferences.create(
            context,
            UNICA2_TOKEN_PREF_FILE,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
        // Yields null if the key is absent, and the clear below still runs in that case.
        val token = prefs.getString(UNICA2_TOKEN_KEY, null)
        // Clear the legacy store once it has been read
        prefs.edit().clear().apply()
        token
    } catch (e: Exception) {
        SentryLogcatAdapter.e("LegacyMigration", "Failed to read legacy EncryptedSharedPreferences: ${e.message}", e)
        // Any failure, such as a master key that can no longer decrypt the file, ends in null
        // instead of propagating.
        null
    }

    private suspend fun migratePassword() {
        try {
            // As with the token, null covers both an empty store and a failed JSON decode or
            // decryption.
            val legacyPassword = readAndDecryptLegacyPassword()
            if (legacyPassword.isNullOrBlank()) {
                Log.d(TAG, "No legacy password found — skipping password migration.")
                return
            }

            Log.d(TAG, "Legacy password found, enrolling into unica3 storage...")

            val success = suspendCancellableCoroutine<Boolean> { continuation ->
                passwordBiometricAuthManager.enroll(
                    value = legacyPassword,
                    forceOverwrite = true,
                    callback = object : BiometricEnrollCallback() {
                        override fun onEnrollSucceeded() {
                            Log.d(TAG, "Password migration enrolled successfully.")
                        }

                        override fun onEnrollFailed(outcome: BiometricEnrollError) {
                            SentryLogcatAdapter.e("LegacyMigration", "Password enroll failed: $outcome")
                        }

                        override fun onEnrollCompleted() {
                            if (continuation.isActive) {
                                continuation.resume(true)
                            }
                        }
                    },
                )
            }

            if (!success) {
                SentryLogcatAdapter.w("LegacyMigration", "Enroll completed but may not have succeeded.")
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e("LegacyMigration", "Password migration failed with exception: ${e.message}", e)
        }
    }

    private fun readAndDecryptLegacyPassword(): String? = try {
        // Unlike the token, this store is plain SharedPreferences; the stored JSON is itself the
        // encrypted payload.
        val prefs = context.getSharedPreferences(UNICA2_BIOMETRIC_PREF_FILE, Context.MODE_PRIVATE)
        val encryptedJson = prefs.getString(UNICA2_PASSWORD_ENCRYPTED_KEY, null)
        if (encryptedJson.isNullOrBlank()) {
            null
        } else {
            val encryptedData = json.decodeFromString(
                BiometricEncryptedData.serializer(),
                encryptedJson,
            )
            // Decrypts with the key named by the legacy secret key constant, so the value comes
            // out as plain text before it is enrolled again.
            val decrypted = cryptoManager.decryptData(encryptedData, UNICA2_PASSWORD_SECRET_KEY)

            // Runs only after decryption returns, so if decoding or decryption throws, both
            // entries stay in place; apply writes asynchronously.
            prefs.edit()
                .remove(UNICA2_PASSWORD_ENCRYPTED_KEY)
                .remove(UNICA2_PASSWORD_PERMISSION_KEY)
                .apply()

            decrypted
        }
    } catch (e: Exception) {
        SentryLogcatAdapter.e("LegacyMigration", "Failed to read legacy password: ${e.message}", e)
        null
    }

    private fun cleanupLegacyDatabase() {
        try {
            // Returns false when no database with that name exists, which is the normal result on
            // a fresh install.
            val deleted = context.deleteDatabase(UNICA2_DATABASE_NAME)
            Log.d(TAG, "Legacy database '$UNICA2_DATABASE_NAME' deleted: $deleted")
        } catch (e: Exception) {
            SentryLogcatAdapter.w("LegacyMigration", "Could not delete legacy database: ${e.message}")
        }
    }
}
