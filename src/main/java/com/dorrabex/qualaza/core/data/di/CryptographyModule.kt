/*
 * Koin wiring for biometric protection of stored values. One shared data store handler sits beside
 * four manager factories, and each factory builds a fresh BiometricAuthManagerImpl. The four
 * differ only in their BiometricDataType and in the CryptoManager built from that type's crypto
 * configuration, and their distinct interface types let callers inject one data type's manager.
 */
package com.dorrabex.qualaza.core.data.di

import android.content.Context

import androidx.biometric.BiometricManager

import com.dorrabex.qualaza.core.data.crypto_manager.CryptoManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.BiometricAuthManagerImpl
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.BiometricDataStoreHandlerImpl
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.PasswordBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.ResetPasswordTokenBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.TokenBiometricAuthManager
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.BiometricDataStoreHandler
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_.BiometricDataType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json

import org.koin.dsl.module

val cryptographyModule =
    module {
        // A single instance means every resolution gets the same handler, and ignoreUnknownKeys
        // lets stored JSON with extra fields still decode.
        single<BiometricDataStoreHandler> {
            BiometricDataStoreHandlerImpl(get(), Json { ignoreUnknownKeys = true })
        }
        factory<SpinBiometricAuthManager> {
            // The SupervisorJob keeps one failed child coroutine from cancelling the manager's
            // other work, and each resolution creates its own job and scope.
            val job = SupervisorJob()
            BiometricAuthManagerImpl(
                BiometricDataType.SPIN,
                BiometricManager.from(get<Context>()),
                get(),
                CryptoManager(BiometricDataType.SPIN.cryptoConfiguration),
                CoroutineScope(Dispatchers.Default + job),
            )
        }
        // Built the same way as SPIN, so the enum constant and its cryptoConfiguration must name
        // the same type.
        factory<PasswordBiometricAuthManager> {
            val job = SupervisorJob()
            BiometricAuthManagerImpl(
                BiometricDataType.PASSWORD,
                BiometricManager.from(get<Context>()),
                get(),
                CryptoManager(BiometricDataType.PASSWORD.cryptoConfiguration),
                CoroutineScope(Dispatchers.Default + job),
            )
        }
        // Token variant; keeping the constant and the configuration source identical keeps the
        // manager's type matched to its CryptoManager.
        factory<TokenBiometricAuthManager> {
            val job = SupervisorJob()
            BiometricAuthManagerImpl(
                BiometricDataType.TOKEN,
                BiometricManager.from(get<Context>()),
                get(),
                CryptoManager(BiometricDataType.TOKEN.cryptoConfiguration),
                CoroutineScope(Dispatchers.Default + job),
            )
        }
        // Reset-password token variant, which, as a factory, yields a new manager and coroutine
        // scope on every injection.
        factory<ResetPasswordTokenBiometricAuthManager> {
            val job = SupervisorJob()
            BiometricAuthManagerImpl(
                BiometricDataType.RESET_PASSWORD_TOKEN,
                BiometricManager.from(get<Context>()),
                get(),
                CryptoManager(BiometricDataType.RESET_PASSWORD_TOKEN.cryptoConfiguration),
                CoroutineScope(Dispatchers.Default + job),
            )
        }
    }
