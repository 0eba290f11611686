/*
 * Holds one composable lambda that draws DeleteMemoryConfirmationBottomSheetScreen with a default,
 * non-loading state and an action handler that ignores every action.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets

import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName", "ObjectPropertyNaming", "ClassName")
internal object ComposableSingletonsDeleteMemoryConfirmationBottomSheetKt {
  @JvmField
  @Suppress("backwards_compatibility", "PrivatePropertyName")
  var `lambda-1647349600`: @Composable () -> Unit = { DeleteMemoryConfirmationBottomSheetScreen(DeleteMemoryConfirmationBottomSheetState(), {  }) }
}
