/*
 * Carries UI requests such as flash bars, toasts, dialogs, bottom sheets, file picking and
 * permission checks from any coroutine scope to whatever collects EventBus.events. Each helper
 * packs its arguments, including composable content and callbacks, into an Event subclass and
 * sends it from a newly launched coroutine, so the caller never waits for delivery. The ViewModel
 * variants run the same work in viewModelScope, so a pending send is cancelled when that ViewModel
 * is cleared.
 */
package com.dorrabex.lamborghini_design_system.events

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Event bus for the Lamborghini Design System.
 *
 * This is a simple event bus that allows you to send and receive events.
 * Events are sent to the event channel and received through [events].
 *
 * Any events should be sent through the event bus using sendEvent.
 */
object EventBus {
    /**
     * No capacity is given, so this is a rendezvous channel where each send waits for a receiver,
     * and receiveAsFlow splits events among several collectors instead of giving each one every
     * event.
     */
    private val _events = Channel<Event>()
    // expose the `Channel` as a `Flow`
    val events: Flow<Event> = _events.receiveAsFlow()

    /**
     * Suspends until a collector takes the event, which is why every helper below calls it inside
     * launch.
     */
    suspend fun sendEvent(event: Event) {
        _events.send(event)
    }
}

// ViewModel Extension Functions
fun ViewModel.flashBar(
    title: String,
    subtitle: String? = null,
    leftIcon: @Composable () -> Unit = {},
    duration: Int = 0,
    buttonLink: String? = null,
    onLinkClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) = viewModelScope.launch {
    // Unlike the other ViewModel helpers, this one builds the event itself and returns the
    // launched Job, so a send still waiting for a collector can be cancelled.
    EventBus.sendEvent(
        Event.FlashBar(
            title = title,
            subtitle = subtitle,
            leftIcon = leftIcon,
            duration = duration,
            buttonLink = buttonLink,
            onLinkClick = onLinkClick,
            onDismiss = onDismiss
        )
    )
}

fun ViewModel.showToast(
    message: String,
    duration: Int = 0
) {
    // Delegates to the CoroutineScope version, so the request is dropped if the ViewModel is
    // cleared before a collector receives it.
    viewModelScope.showToast(message, duration)
}

fun ViewModel.dialog(
    blocking: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    content: @Composable ColumnScope.(onDismissAction: () -> Unit) -> Unit
) {
    viewModelScope.dialog(blocking, onDismiss, content)
}

fun ViewModel.bottomSheetDismissNoAction(
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets? = null,
    skipPartiallyExpanded: Boolean = true,
    isDismissable: Boolean = true,
    scrimColor: Color? = null,
    onDismiss: (() -> Unit)? = null,
    dragHandle: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.(onDismissAction: () -> Unit) -> Unit
) {
    // Adapts content that wants a no-argument dismiss callback to the two-argument form, whose
    // wrapper calls the given action with false and a null callback.
    viewModelScope.bottomSheetDismissWithAction(
        modifier,
        windowInsets,
        skipPartiallyExpanded,
        isDismissable,
        scrimColor,
        onDismiss,
        dragHandle
    ) { onDismissAction ->
        content(remember(onDismissAction) {{ onDismissAction(false, null) }})
    }
}

/**
 * Returns Unit rather than a Job, because the CoroutineScope version it forwards to launches
 * inside a block body.
 */
fun ViewModel.bottomSheetDismissWithAction(
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets? = null,
    skipPartiallyExpanded: Boolean = true,
    isDismissable: Boolean = true,
    scrimColor: Color? = null,
    onDismiss: (() -> Unit)? = null,
    dragHandle: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.(onDismiss: (Boolean, (() -> Unit)?) -> Unit) -> Unit
) = viewModelScope.bottomSheetDismissWithAction(
    modifier,
    windowInsets,
    skipPartiallyExpanded,
    isDismissable,
    scrimColor,
    onDismiss,
    dragHandle,
    content
)

/**
 * When configuration is omitted, a new one is built from an empty Builder on each call.
 */
fun ViewModel.selectFiles(
    configuration: FilesSelectionHelper.Configuration = FilesSelectionHelper.Configuration.Builder().build(),
    onFilesElaborationStarted: (() -> Unit)? = null,
    onFilesExceedingSizeLimitDetected: (() -> Unit)? = null,
    onFilesSelected: ((List<RichFile>) -> Unit)? = null
) = viewModelScope.selectFiles(
    configuration,
    onFilesElaborationStarted,
    onFilesExceedingSizeLimitDetected,
    onFilesSelected
)

// CoroutineScope Extension Functions (same logic, mirrors above)
fun CoroutineScope.flashBar(
    title: String,
    subtitle: String? = null,
    leftIcon: @Composable () -> Unit = {},
    duration: Int = 0,
    buttonLink: String? = null,
    onLinkClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // The call returns at once; the new coroutine stays suspended until a collector takes the
    // event or the scope is cancelled.
    launch {
        EventBus.sendEvent(
            Event.FlashBar(
                title = title,
                subtitle = subtitle,
                leftIcon = leftIcon,
                duration = duration,
                buttonLink = buttonLink,
                onLinkClick = onLinkClick,
                onDismiss = onDismiss
            )
        )
    }
}

fun CoroutineScope.showToast(
    message: String,
    duration: Int = 0
) {
    launch {
        EventBus.sendEvent(
            Event.ShowToast(
                message,
                duration
            )
        )
    }
}

fun CoroutineScope.dialog(
    blocking: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    content: @Composable ColumnScope.(onDismissAction: () -> Unit) -> Unit
) {
    launch {
        EventBus.sendEvent(
            Event.Dialog(
                blocking,
                onDismiss,
                content
            )
        )
    }
}

fun CoroutineScope.bottomSheetDismissNoAction(
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets? = null,
    skipPartiallyExpanded: Boolean = true,
    isDismissable: Boolean = true,
    scrimColor: Color? = null,
    onDismiss: (() -> Unit)? = null,
    dragHandle: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.(onDismissAction: () -> Unit) -> Unit
) {
    // Keying remember on onDismissAction keeps one wrapper lambda across recompositions and makes
    // a new one only when a different action is handed in.
    bottomSheetDismissWithAction(
        modifier,
        windowInsets,
        skipPartiallyExpanded,
        isDismissable,
        scrimColor,
        onDismiss,
        dragHandle
    ) { onDismissAction ->
        content(remember(onDismissAction) {{ onDismissAction(false, null) }})
    }
}

fun CoroutineScope.bottomSheetDismissWithAction(
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets? = null,
    skipPartiallyExpanded: Boolean = true,
    isDismissable: Boolean = true,
    scrimColor: Color? = null,
    onDismiss: (() -> Unit)? = null,
    dragHandle: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.(onDismiss: (Boolean, (() -> Unit)?) -> Unit) -> Unit
) {
    // Each call waits 10 ms, then draws a fresh random UUID, so two requests with identical
    // arguments still carry distinct ids.
    launch {
        // If the scope is cancelled during this wait, no event is sent.
        delay(10)
        val bottomSheetId = UUID.randomUUID()
        // Arguments are positional, and here onDismiss comes before scrimColor and isDismissable,
        // unlike this function's parameter list, so keep both orders aligned when either signature
        // changes.
        EventBus.sendEvent(
            Event.BottomSheet(
                bottomSheetId,
                modifier,
                windowInsets,
                skipPartiallyExpanded,
                onDismiss,
                scrimColor,
                isDismissable,
                dragHandle,
                content
            )
        )
    }
}

fun CoroutineScope.selectFiles(
    configuration: FilesSelectionHelper.Configuration = FilesSelectionHelper.Configuration.Builder().build(),
    onFilesElaborationStarted: (() -> Unit)? = null,
    onFilesExceedingSizeLimitDetected: (() -> Unit)? = null,
    onFilesSelected: ((List<RichFile>) -> Unit)? = null
) {
    // The callbacks are only stored in the event; none runs unless a collector invokes it.
    launch {
        EventBus.sendEvent(
            Event.SelectFiles(
                configuration,
                onFilesElaborationStarted,
                onFilesExceedingSizeLimitDetected,
                onFilesSelected
            )
        )
    }
}

// Permission Manager
fun CoroutineScope.verifyPermission(
    permission: AppPermission,
    askIfMissing: Boolean = true,
    onResult: (PermissionStatus) -> Unit
) {
    // Unlike the nullable callbacks elsewhere, onResult is required, and it reaches the caller
    // only when a collector handles the request and calls it.
    launch {
        EventBus.sendEvent(
            Event.PermissionVerification(permission, askIfMissing, onResult)
        )
    }
}
