/*
 * Wraps the Material3 modal bottom sheet with design-token styling: rounded top corners, a top
 * inset equal to the status bar height and a default translucent scrim. The sheet state, the back
 * handler and the dismissal callback passed to the content all share one coroutine scope and one
 * sheet state. Content closes the sheet through that callback, which hides it and then reports
 * either a dismissal or a silent teardown.
 */
package com.dorrabex.lamborghini_design_system.components.modals.core

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.launch

@ExperimentalMaterial3Api
@Composable
internal fun BottomSheet(
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets,
    skipPartiallyExpanded: Boolean,
    onDismiss: (() -> Unit)?,
    color: Color?,
    allowHidden: Boolean,
    onDestroyModal: () -> Unit,
    dragHandle: (@Composable () -> Unit)?,
    content: @Composable ColumnScope.(
        onDismissRequest: (silent: Boolean, then: (() -> Unit)?) -> Unit
    ) -> Unit
){
    // When allowHidden is false, confirmValueChange rejects any proposed change to Hidden.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded,
        confirmValueChange = { if (!allowHidden) it != SheetValue.Hidden else true }
    )
    val scope = rememberCoroutineScope()

    // Enabled only while the sheet is visible, so once it is hidden, back presses fall through to
    // outer handlers; this path hides without calling onDismiss.
    BackHandler(enabled = modalBottomSheetState.isVisible) {
        scope.launch { modalBottomSheetState.hide() }
    }

    ModalBottomSheet(
        onDismissRequest = { onDismiss?.invoke() },
        modifier = Modifier
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
            .then(modifier),
        sheetState = modalBottomSheetState,
        shape = RoundedCornerShape(topStart = Tokens.borders.radius4,
            topEnd = Tokens.borders.radius4),
        scrimColor = color ?: Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base0.copy(
            alpha = 0.8f),
        dragHandle = if (allowHidden) null else dragHandle,
        contentWindowInsets = { windowInsets },
        content = {
            content { silentDismissal: Boolean, then: (() -> Unit)? ->
                scope.launch {
                    // hide() suspends until the animation finishes, so the callbacks below run
                    // only after the sheet is gone.
                    modalBottomSheetState.hide()
                    // A silent dismissal skips onDismiss and calls onDestroyModal instead.
                    if (!silentDismissal) {
                        onDismiss?.invoke()
                    } else {
                        onDestroyModal()
                    }
                    // The optional follow-up always runs last, after either callback.
                    then?.invoke()
                }
            }
        }
    )
}
