/*
 * Stand-in for Google's sign-in and Drive authorisation (a sign-in service, not rebuilt here): the
 * GoogleDriveInitializer the memories and board-diary Drive data sources use, always signed out.
 * No account is ever granted, so there is no Drive service and each Drive read or write of the app
 * ends in its own error path; the app's data from its backend works without it.
 */
package backend.standin

import android.content.Intent
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult
import com.google.api.services.drive.Drive

class GoogleDriveStandIn : GoogleDriveInitializer {
    /** Consent requests the app made (each one refused). */
    var authorizationRequests = 0
        private set

    override suspend fun initializeAuth(): Result<Boolean, DataError.Network> = Result.Success(false)

    override suspend fun requestAuthorization(): DriveAuthResult {
        authorizationRequests++
        return DriveAuthResult.Failed
    }

    override suspend fun completeAuthorizationFromActivityResult(data: Intent): Boolean = false

    override fun getDriveService(): Drive? = null

    override suspend fun <T> withFreshToken(block: suspend () -> T): T = block()

    override suspend fun signOut(): Result<Unit, DataError.Network> = Result.Success(Unit)
}
