package com.dorrabex.qualaza.core.domain.google_drive

import android.content.Intent
import com.google.api.services.drive.Drive
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult

/**
 * Manages Google Drive credential initialization and lifecycle.
 *
 * This manager handles the Drive-specific credential setup workflow:
 * - Initializing authorization
 * - Managing authorization completion from activity results
 * - Providing a configured Drive service for API calls
 * - Running work with a fresh access token
 */
interface GoogleDriveInitializer {
    /**
     * Performs initial authorization setup.
     * Returns true if auth is now available, false if UI consent is required.
     */
    suspend fun initializeAuth(): Result<Boolean, DataError.Network>

    /**
     * Requests Drive authorization.
     *
     * Returns a [DriveAuthResult] describing whether auth succeeded immediately
     * or user consent is still required.
     */
    suspend fun requestAuthorization(): DriveAuthResult

    /**
     * Completes authorization from an activity result containing an authorization response.
     *
     * @param data The intent returned from the consent activity result
     * @return True if authorization was successfully completed
     */
    suspend fun completeAuthorizationFromActivityResult(data: Intent): Boolean

    /**
     * Returns a configured Drive service.
     */
    fun getDriveService(): Drive?

    /**
     * Executes [block] with a fresh access token in place.
     */
    suspend fun <T> withFreshToken(block: suspend () -> T): T

    /**
     * Failures come back as a DataError.Network inside the Result, so callers must check the
     * returned value, not just await it. Unlike initializeAuth, success carries no flag saying
     * whether consent is still needed afterwards.
     */
    suspend fun signOut(): Result<Unit, DataError.Network>
}
