/*
 * Derives a user ID from the refresh token's JSON Web Token, giving null when there is no token or
 * no user ID.
 */
@file:JvmName("ClientCredentialsKt")

package technology.cariad.cat.mbbauth

import org.json.JSONException

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.result.resultOrNull

internal val ClientCredentials.userID: String?
    get() {
        val sub = try {
            refreshToken?.jsonWebTokenFromAuthorizationHeader?.userId?.resultOrNull
        } catch (e: JSONException) {
            Logger.e("mbbauth") { "userID: Failed to parse sub from refresh token" }
            null
        }

        return sub
    }
