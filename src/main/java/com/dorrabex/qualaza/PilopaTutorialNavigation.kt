package com.dorrabex.qualaza

import android.content.Intent

import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.navigateTo

/**
 * Navigates only when a non-empty access token exists. The return-to-Pilopa flag is only ever set
 * to true here, never cleared.
 */
internal suspend fun MainActivity.navigateToPilopaTutorial(intent: Intent) {
    // Only navigate if user is authenticated
    if (!TokenProvider.getAccessToken().isNullOrEmpty()) {
        // Check if coming from PilopaActivity - store this info for return navigation
        if (intent.getBooleanExtra("from_pilopa_activity", false)) {
            // Set the return flag
            viewModel.setReturnToPilopa(true)
        }
        navController.navigateTo(Destination.AuthenticatedRoutes.pilopaTutorial)
    }
}
