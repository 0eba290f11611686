/*
 * Holds composable button labels for a date picker, each rendering a Text whose string is looked
 * up through TranslationProvider when it composes.
 */
package com.dorrabex.qualaza.core.presentation.utils

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

internal object ComposableSingletonsRememberDatePickerLauncher {
    val confirmButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = TranslationProvider.translateString("alert_ok_button"))
    }
    val dismissButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = TranslationProvider.translateString("cancel"))
    }
    /**
     * Uses the same key as confirmButtonLabel, so both show the same translated text.
     */
    val alertConfirmButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = TranslationProvider.translateString("alert_ok_button"))
    }
}
