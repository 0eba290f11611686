/*
 * On each session-expired event, deletes the biometric key data, resets navigation to the login
 * graph and increments the ended-session counter.
 */
package com.dorrabex.qualaza

import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.core.navigation.navigateAndSetRoot

internal suspend fun MainActivity.observeSessionExpiry() {
    SessionExpiredBus.events.collect {
        // Events that arrive while no access token is stored are skipped.
        if (TokenProvider.getAccessToken().isNullOrEmpty()) return@collect

        tokenBiometricAuthManager.deleteSecretKeyAndBiometricData()
        navController.navigateAndSetRoot(Destination.LoginRoutes.graphRoot)
        // The sheets still open (the home's permission requests) were the ended session's.
        expiredSessions.intValue++
    }
}
