package com.dorrabex.lamborghini_design_system.events

import androidx.compose.material3.ExperimentalMaterial3Api
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorrabex.lamborghini_design_system.components.flashbar.FlashBar
import com.dorrabex.lamborghini_design_system.components.modals.core.BottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.core.GenericDialog
import com.dorrabex.lamborghini_design_system.file_selection.FilesSelectionHelper
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionManager
import java.util.UUID

/**
 * Central event handler for the Lamborghini Design System.
 *
 * This class listens to global events emitted via [EventBus] and coordinates the
 * appropriate UI components (modals, dialogs, flashbars, toasts, file selection, ...).
 *
 * @param activity The host [ComponentActivity] used for toasts, file selection and permission requests.
 */
class EventsHandler(
    private val activity: ComponentActivity
) {

    /**
     * The helper is created once per EventsHandler, when the handler is constructed, and reused
     * for all events.
     */
    private val filesHelper = FilesSelectionHelper(activity)

    /**
     * The permission manager is likewise created once and shared by every PermissionVerification
     * event.
     */
    private val permissionManager = PermissionManager(activity)

    /**
     * Collects and dispatches all emitted events.
     *
     * Internally maintains:
     * - a map of current bottom sheets
     * - current dialog (nullable)
     * - map of flashbars
     */
    @Composable
    fun CollectEvents() {
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        var bottomSheetEvents by remember { mutableStateOf<Map<UUID, Event.BottomSheet>>(emptyMap()) }
        var dialogEvent by remember { mutableStateOf<Event.Dialog?>(null) }
        var flashBarEvent by remember { mutableStateOf<Map<UUID, Event.FlashBar>>(emptyMap()) }

        // Events are collected only while the lifecycle is at least STARTED. Collection is
        // cancelled when it drops below STARTED and restarts from scratch on the next start.
        LaunchedEffect(lifecycle) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventBus.events.collect { event ->
                    when (event) {
                        is Event.ShowToast -> {
                            this@EventsHandler.showToast(
                                message = event.message,
                                duration = event.duration
                            )
                        }

                        is Event.SelectFiles -> {
                            handleFilesSelection(event, filesHelper)
                        }

                        is Event.Dialog -> {
                            // Only one dialog is held at a time, so a new Dialog event replaces
                            // the one on screen.
                            dialogEvent = event
                        }

                        is Event.BottomSheet -> {
                            // A new map is assigned instead of mutating the current one, so the
                            // state change is observed and triggers recomposition. An event whose
                            // id is already present replaces that entry.
                            bottomSheetEvents = bottomSheetEvents.toMutableMap().apply {
                                put(event.id, event)
                            }
                        }

                        is Event.PermissionVerification -> {
                            verifyPermission(event, this@EventsHandler.permissionManager)
                        }

                        is Event.FlashBar -> {

                            flashBarEvent = flashBarEvent.toMutableMap().apply {
                                put(event.id, event)
                            }
                        }
                    }
                }
            }
        }


        // key(id) ties each sheet's composition state to its id, so removing one sheet does not
        // shift state onto the others.
        bottomSheetEvents.values.forEach { bottomSheetEvent ->
            key(bottomSheetEvent.id) {
                BottomSheetHandler(bottomSheetEvent) {
                    // The map is read at dismiss time through the state property, so sheets added
                    // since this one was shown are kept.
                    bottomSheetEvents = bottomSheetEvents.toMutableMap().apply {
                        remove(bottomSheetEvent.id)
                    }
                }
            }
        }

        dialogEvent?.let {
            DialogHandler(it) {
                dialogEvent = null
            }
        }

        flashBarEvent.values.forEach { flashBar ->
            key(flashBar.id) {
                FlashBarHandler(flashBar) {
                    flashBarEvent = flashBarEvent.toMutableMap().apply {
                        remove(flashBar.id)
                    }
                }
            }
        }

    }

    /**
     * Shows a toast using the application context.
     */
    private fun showToast(message: String, duration: Int) {
        // The application context keeps the toast from holding a reference to the activity.
        Toast.makeText(activity.applicationContext, message, duration).show()
    }

    @Composable
    private fun FlashBarHandler(
        flashBarEvent: Event.FlashBar,
        close: () -> Unit
    ) {
        // The flashbar is hosted in a Dialog window. Outside clicks, back presses and
        // onDismissRequest are all ignored, so it leaves only through the FlashBar onDismiss.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                decorFitsSystemWindows = false,
                dismissOnClickOutside = false,
                dismissOnBackPress = false,
                usePlatformDefaultWidth = false
            )
        ) {

            // If the parent is not a DialogWindowProvider, window is null and the flag changes
            // below are skipped.
            val dialogWindowProvider = LocalView.current.parent as? DialogWindowProvider
            val window = dialogWindowProvider?.window

            // Let touches outside the flashbar reach the underlying window and remove the dim
            LaunchedEffect(Unit) {
                // FLAG_NOT_FOCUSABLE also leaves input focus with the window underneath.
                window?.addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }


            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                // close() runs before the caller's onDismiss, so the entry is removed from the map
                // first.
                FlashBar(
                    modifier = flashBarEvent.modifier,
                    onDismiss = {
                        close()
                        flashBarEvent.onDismiss?.invoke()

                    },
                    title = flashBarEvent.title,
                    description = flashBarEvent.subtitle,
                    leftIcon = flashBarEvent.leftIcon,
                    variant = flashBarEvent.duration,
                    buttonLink = flashBarEvent.buttonLink,
                    onLinkClick = flashBarEvent.onLinkClick
                )
            }
        }
    }

    /**
     * Renders a generic dialog based on the emitted [Event.Dialog].
     *
     * @param event The dialog configuration and content.
     * @param destroy Called when the dialog is dismissed or completed.
     */
    @Composable
    fun DialogHandler(
        event: Event.Dialog,
        destroy: () -> Unit
    ) {
        // The dialog is cleared before the caller's onDismiss runs.
        GenericDialog(
            blocking = event.blocking,
            onDismiss = {
                destroy()
                event.onDismiss?.invoke()
            },
            content = event.content
        )
    }

    /**
     * Renders a bottom sheet based on the emitted [Event.BottomSheet].
     *
     * @param bottomSheetEvent The bottom sheet configuration and content.
     * @param destroy Called when the bottom sheet is dismissed.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun BottomSheetHandler(
        bottomSheetEvent: Event.BottomSheet,
        destroy: () -> Unit
    ) {
        val modifier = bottomSheetEvent.modifier

        val windowInsets = bottomSheetEvent.windowInsets ?: BottomSheetDefaults.windowInsets
        val skipPartiallyExpanded = bottomSheetEvent.skipPartiallyExpanded
        val dragHandle = bottomSheetEvent.dragHandle
        val content = bottomSheetEvent.content

        val blocking = bottomSheetEvent.isDismissable
        val scrimColor = bottomSheetEvent.scrimColor

        // A blocked close attempt still removes the sheet through destroy, but it does not invoke
        // bottomSheetEvent.onDismiss.
        BottomSheet(
            modifier = modifier, windowInsets = windowInsets, skipPartiallyExpanded = skipPartiallyExpanded, onDismiss = {
                destroy()
                bottomSheetEvent.onDismiss?.invoke()
            },
            color = scrimColor, allowHidden = blocking, onDestroyModal = destroy, dragHandle = dragHandle, content = content
        )
    }

    /**
     * Starts the file selection flow based on the emitted [Event.SelectFiles].
     *
     * @param selectFilesEvent The file selection configuration and callbacks.
     * @param filesHelper Helper used to perform the selection flow.
     */
    private fun handleFilesSelection(selectFilesEvent: Event.SelectFiles, filesHelper: FilesSelectionHelper) {
        // The same helper instance serves every SelectFiles event and is reconfigured with this
        // event's configuration and callbacks each time.
        filesHelper.configure(
            configuration = selectFilesEvent.configuration
        ).setOnFilesElaborationStarted {
            selectFilesEvent.onFilesElaborationStarted?.invoke()
        }.setOnFilesExceedingSizeLimitDetected {
            selectFilesEvent.onFilesExceedingSizeLimitDetected?.invoke()
        }.startSelectionFlow { files ->
            selectFilesEvent.onFilesSelected?.invoke(files)
        }
    }

    /**
     * Verifies a permission and triggers the permission request flow when requested.
     *
     * @param permissionVerificationEvent The permission verification configuration and callback.
     * @param permissionManager The permission manager used to request runtime permissions.
     */
    private fun verifyPermission(permissionVerificationEvent: Event.PermissionVerification, permissionManager: PermissionManager) {
        permissionManager.verifyPermission(
            permission = permissionVerificationEvent.permission, askIfMissing = permissionVerificationEvent.askIfMissing, onResult = permissionVerificationEvent.onResult
        )
    }
}
