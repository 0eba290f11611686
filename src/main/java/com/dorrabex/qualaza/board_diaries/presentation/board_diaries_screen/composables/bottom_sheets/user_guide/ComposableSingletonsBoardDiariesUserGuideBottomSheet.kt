/*
 * Holds two reusable composable lambdas: one renders the user-guide sheet root and forwards its
 * dismiss callback.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.user_guide

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Shared composable lambdas: the bottom sheet content and the preview content.
object `ComposableSingletons$BoardDiariesUserGuideBottomSheetKt` {

    internal val `lambda$-1163908453`: @Composable ColumnScope.(onDismiss: () -> Unit) -> Unit = { onDismiss ->
        BoardDiariesUserGuideBottomSheetRoot({ onDismiss() })
    }

    /**
     * The empty callback means any close action from the content is ignored in this rendering.
     */
    internal val `lambda$-715932544`: @Composable () -> Unit = {
        BoardDiariesUserGuideBottomSheetContent({})
    }
}
