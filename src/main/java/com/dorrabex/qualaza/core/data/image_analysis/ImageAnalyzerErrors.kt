/*
 * Shows an error bottom sheet, on the given coroutine scope, saying permissions were refused
 * before. Its first button runs the caller's callback and its second sends the user to the system
 * settings.
 */
package com.dorrabex.qualaza.core.data.image_analysis

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import kotlinx.coroutines.CoroutineScope

object ImageAnalyzerErrors {

    fun missingPermissionsErrorBottomSheet(
        coroutineScope: CoroutineScope,
        context: Context,
        onOkPressed: () -> Unit,
    ) {
        coroutineScope.errorBottomSheet(
            title = "Attenzione",
            subtitle = "permessi rifiutati in precedenza",
            firstButtonText = "Ok",
            secondButtonText = "Impostazioni",
            onSecondButtonClick = {
                // Opens this app's system settings page so the user can grant the permission
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Uri.fromParts builds a package-scheme URI from this app's package name,
                    // which tells the settings screen which app's details to show.
                    data = Uri.fromParts("package", context.packageName, null)
                }
                context.startActivity(intent)
            },
            onFirstButtonClick = onOkPressed,
        )
    }
}
