/*
 * Resolves the active Environment from the stored "environment" preference string, returning PROD
 * when that value is empty or reading it throws.
 */
package com.dorrabex.qualaza.core.data.networking.utils

import com.dorrabex.qualaza.core.data.networking.models.Environment
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EnvironmentUtils : KoinComponent {
    // Falls back to PROD when nothing usable is stored or reading fails
    suspend fun getEnvironment(): Environment {
        // Resolution is lazy, so it happens at first use inside the try, and a failure there also
        // falls back to PROD.
        val manager by inject<PreferencesManager>()
        return try {
            val envString = manager.getStringOnce("environment")
            // An empty string never reaches fromValue and yields PROD.
            envString.takeIf { it.isNotEmpty() }?.let { Environment.fromValue(it) } ?: Environment.PROD
        } catch (e: Exception) {
            Environment.PROD
        }
    }
}
