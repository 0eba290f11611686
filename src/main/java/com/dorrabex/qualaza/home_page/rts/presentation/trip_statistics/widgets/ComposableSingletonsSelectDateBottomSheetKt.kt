package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

// Shared labels for the confirm and dismiss buttons of the date picker sheet
object `ComposableSingletons$SelectDateBottomSheetKt` {
  /**
   * The label is looked up each time this lambda is composed, not once when the object is created.
   */
  internal val `lambda$-1861978460`: @Composable RowScope.() -> Unit = @Composable {
    Text(TranslationProvider.translateString("ok"))
  }

  /**
   * Dismiss label, fetched through TranslationProvider in the same way.
   */
  internal val `lambda$-2131143838`: @Composable RowScope.() -> Unit = @Composable {
    Text(TranslationProvider.translateString("cancel"))
  }
}
