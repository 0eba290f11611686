/*
 * Exposes a factory named like the interface, so callers get a BiometricAuthManager without
 * touching the implementation class; the JVM name fixes the generated class for Java callers.
 */
@file:JvmName("BiometricAuthManagerImplKt")

package qualaza.lamborghini.features.biometric_auth.auth_manager

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint

/**
 * When orientation is omitted it defaults to portrait; all four arguments pass straight to
 * BiometricAuthManagerImpl.
 */
fun BiometricAuthManager(
    fragment: Fragment,
    biometricDataType: BiometricDataType,
    entryPoint: BiometricEntryPoint,
    orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
): BiometricAuthManager =
    BiometricAuthManagerImpl(fragment, biometricDataType, entryPoint, orientation)
