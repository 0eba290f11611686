package com.dorrabex.lamborghini_design_system.components.modals.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A generic, centered modal dialog container.
 *
 * This composable provides a base structure for modal dialogs, handling the core
 * presentation logic. The content is built inside a Column and receives a
 * ColumnScope, so children are laid out vertically.
 *
 * The shape of the dialog's background is controlled by `MaterialTheme.shapes.large`,
 * ensuring consistency with the design system's theming.
 *
 * @param blocking If `true`, the dialog cannot be dismissed by clicking outside or by
 *                 pressing the back button. This is useful for flows that require user action.
 * @param onDismiss An optional lambda invoked when the dialog requests dismissal. Back press
 *                  and outside clicks only request dismissal if `blocking` is `false`.
 * @param content The composable content to be displayed inside the dialog. This lambda
 *                receives a `ColumnScope` instance and a callback that invokes `onDismiss`.
 */
@Composable
fun GenericDialog(
    blocking: Boolean,
    onDismiss: (() -> Unit)?,
    content: @Composable ColumnScope.(onDismiss: () -> Unit) -> Unit
) {
    // Remembering keyed on onDismiss keeps the same lambda across recompositions and makes a new
    // one when the callback changes, so a stale callback is never called.
    val onDismissRequest = remember(onDismiss) {
        {
            onDismiss?.invoke()
            // Without the explicit Unit the lambda would return Unit? and not match () -> Unit.
            Unit
        }
    }

    // Configure the dialog's properties based on the blocking flag.
    val dialogProperties = DialogProperties(
        dismissOnBackPress = !blocking,
        dismissOnClickOutside = !blocking
    )

    // The dialog stays shown while composed, so the caller must remove it; a null onDismiss makes
    // every request do nothing.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = dialogProperties
    ) {
        // A Column provides the vertical layout for its children.
        Column(
            modifier = Modifier
                .clip(MaterialTheme.shapes.large)
                .background(MaterialTheme.colorScheme.surface)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val onDismissContent = remember(onDismiss) {
                {
                    onDismiss?.invoke()
                    Unit
                }
            }
            // Content always gets a non-null callback, even when blocking hides back and outside
            // dismissal.
            content(onDismissContent)
        }
    }
}
