/*
 * The primary-user revoke and assign calls of disconnectVehicle take a full URL, app version and
 * token, and report success.
 */
package com.dorrabex.qualaza.connectivity.domain

interface DisconnectDataSource {
    suspend fun assignPrimaryUser(
        url: String,
        appVersion: String,
        token: String
    ): Boolean
    suspend fun revokePrimaryUser(
        url: String,
        appVersion: String,
        token: String
    ): Boolean
}
