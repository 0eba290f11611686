/*
 * Models the closed set of UI requests (bottom sheets, dialogs, flash bars, toasts, file selection
 * and permission checks) as data classes carrying their settings and callbacks. Because the
 * interface is sealed, a `when` over an Event can cover every case without an else branch.
 */
package com.dorrabex.lamborghini_design_system.events

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import java.util.UUID

sealed interface Event{
    /**
     * The content lambda is handed a closeBottomSheet function taking a Boolean and an optional
     * callback, and id has no default, so callers must supply one.
     */
    data class BottomSheet(val id: UUID, val modifier: Modifier = Modifier, val windowInsets: WindowInsets?, val skipPartiallyExpanded: Boolean, val onDismiss: (() -> Unit)?, val scrimColor: Color?, val isDismissable: Boolean = true, val dragHandle: (@Composable () -> Unit)?, val content: @Composable ColumnScope.(closeBottomSheet: (Boolean, (() -> Unit)?) -> Unit) -> Unit): Event
    /**
     * Having no id, two Dialogs are equal only when blocking, onDismiss and content match, and
     * lambdas compare by reference.
     */
    data class Dialog(val blocking: Boolean, val onDismiss: (() -> Unit)?, val content: @Composable (ColumnScope.(closeDialog: () -> Unit) -> Unit)): Event
    /**
     * id defaults to a fresh random UUID, so two FlashBars built from the same arguments compare
     * unequal unless an id is passed.
     */
    data class FlashBar(val id: UUID = UUID.randomUUID(), val modifier: Modifier = Modifier, val title: String?, val subtitle: String?, val leftIcon: (@Composable () -> Unit)?, val duration: Int, val buttonLink: String?, val onLinkClick: (() -> Unit)?, val onDismiss: (() -> Unit)?): Event
    data class ShowToast(val message: String, val duration: Int): Event
    data class SelectFiles(val configuration: FilesSelectionHelper.Configuration, val onFilesElaborationStarted: (() -> Unit)?, val onFilesExceedingSizeLimitDetected: (() -> Unit)?, val onFilesSelected: ((List<RichFile>) -> Unit)?): Event
    /**
     * Unlike the other callbacks here, onResult is non-null, so a result handler is always
     * supplied.
     */
    data class PermissionVerification(val permission: AppPermission, val askIfMissing: Boolean, val onResult: (PermissionStatus) -> Unit): Event
}
