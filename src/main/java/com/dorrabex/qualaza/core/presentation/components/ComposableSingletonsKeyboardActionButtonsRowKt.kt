package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.runtime.Composable

/**
 * Kept in an object, so one lambda instance is reused on every composition.
 */
internal object ComposableSingletonsKeyboardActionButtonsRowKt {
  // Row with all defaults and no-op actions
  internal val keyboardActionButtonsRowContent: @Composable () -> Unit = {
      KeyboardActionButtonsRow(
          onCancel = {},
          onConfirm = {}
      )
  }
}
