/*
 * Keeps two composable row-content lambdas as single shared instances, each rendering a Text whose
 * string TranslationProvider supplies by key.
 */
package com.dorrabex.qualaza.media_gallery.presentation.modals

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

// Shared button contents of the period selection bottom sheet
object `ComposableSingletons$SelectPeriodBottomSheetKt` {
  /**
   * The "ok" text is looked up on every composition, so it follows whatever TranslationProvider
   * returns at that moment.
   */
  internal val `lambda$2115016278`: @Composable RowScope.() -> Unit = {
    Text(text = TranslationProvider.translateString("ok"))
  }
  /**
   * Same as the confirm label, but with the key "cancel".
   */
  internal val `lambda$390174040`: @Composable RowScope.() -> Unit = {
    Text(text = TranslationProvider.translateString("cancel"))
  }
}
