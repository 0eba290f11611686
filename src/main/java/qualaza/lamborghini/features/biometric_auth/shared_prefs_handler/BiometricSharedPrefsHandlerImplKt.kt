/*
 * Factory named like the interface, so callers get the SharedPreferences-backed implementation
 * without naming its class.
 */
@file:JvmName("BiometricSharedPrefsHandlerImplKt")

package qualaza.lamborghini.features.biometric_auth.shared_prefs_handler

import android.content.Context

internal fun BiometricSharedPrefsHandler(context: Context): BiometricSharedPrefsHandler {
    return BiometricSharedPrefsHandlerImpl(context = context)
}
