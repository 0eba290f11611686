/*
 * Fetches the biometric permission data stored for the SPIN data type. It reads this through the
 * view model's biometric data store handler and returns it unchanged.
 */
package com.dorrabex.qualaza.home_page.presentation.view_models

import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.enum_.BiometricDataType
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models.BiometricPermissionData

internal class BiometricPermissionLoader(
    private val viewModel: HomePageViewModel,
) {
    suspend fun load(): BiometricPermissionData =
        viewModel.biometricDataStoreHandler.getPermissionData(BiometricDataType.SPIN)
}
