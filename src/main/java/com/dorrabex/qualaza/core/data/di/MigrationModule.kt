/*
 * Provides LegacyMigrationManager as a Koin singleton, taking both biometric auth managers and
 * PreferencesManager from the container and the context from Koin's Android setup. Its
 * CryptoManager and Json are built inline rather than resolved, so no other Koin consumer shares
 * those instances.
 */
package com.dorrabex.qualaza.core.data.di

import com.dorrabex.qualaza.core.data.crypto_manager.CryptoManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.TokenBiometricAuthManager
import com.dorrabex.qualaza.core.data.migration.LegacyMigrationManager
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_.BiometricDataType
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val migrationModule = module {
    single<LegacyMigrationManager> {
        LegacyMigrationManager(
            context = androidContext(),
            tokenBiometricAuthManager = get<TokenBiometricAuthManager>(),
            passwordBiometricAuthManager = get<PasswordBiometricAuthManager>(),
            cryptoManager = CryptoManager(BiometricDataType.PASSWORD.cryptoConfiguration), // Sempre stesso tipo di configurazione usato per password
            json = Json { ignoreUnknownKeys = true },
            preferencesManager = get<PreferencesManager>(),
        )
    }
}
