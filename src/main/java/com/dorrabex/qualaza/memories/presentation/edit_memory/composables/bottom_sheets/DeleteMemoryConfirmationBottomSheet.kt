/*
 * Shows a confirmation bottom sheet for deleting a memory, launched from any CoroutineScope. The
 * entry function wraps a root composable in bottomSheetDismissNoAction and passes the builder's
 * callback `it` down as the cancel action. The root takes a view model from Koin and hands it the
 * two ids once. It then observes the model's state and its one-off events, and turns button
 * actions into model calls. After deletion succeeds or fails, that same callback runs first,
 * followed by either the caller's success callback or a generic error sheet. The stateless screen
 * draws the icons, texts and two buttons, and Proceed shows a loading state from the model.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

import org.koin.compose.viewmodel.koinViewModel

/**
 * driveId and herokuId are only forwarded to the view model, and onSuccessfulMemoryDeletion runs
 * only after the model reports a successful deletion.
 */
fun CoroutineScope.deleteMemoryConfirmationBottomSheet(
    driveId: String,
    herokuId: String,
    onSuccessfulMemoryDeletion: () -> Unit
) {
    bottomSheetDismissNoAction {
        // Both result handlers call the builder-supplied `it` before their own follow-up, the same
        // function used for Cancel, so each outcome first runs that callback and then either opens
        // the error sheet or notifies the caller.
        val onFailed = {
            it()
            genericErrorBottomSheet()
        }
        val onSuccess = {
            it()
            onSuccessfulMemoryDeletion()
        }
        // The root has its model parameter first with a Koin default, so every other argument is
        // passed by name.
        DeleteMemoryConfirmationBottomSheetScreenRoot(
            driveId = driveId,
            herokuId = herokuId,
            onCancelClick = it,
            onFailedMemoryDeletion = onFailed,
            onSuccessfulMemoryDeletion = onSuccess,
        )
    }
}

@Composable
private fun DeleteMemoryConfirmationBottomSheetScreenRoot(
    model: DeleteMemoryConfirmationBottomSheetViewModel = koinViewModel(),
    driveId: String,
    herokuId: String,
    onCancelClick: () -> Unit,
    onFailedMemoryDeletion: () -> Unit,
    onSuccessfulMemoryDeletion: () -> Unit

) {

    // Keyed on Unit, so it runs once when the sheet enters composition and not on recomposition.
    // The ids are set here, so the model has them before the user can tap Proceed and call
    // deleteMemory.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView((AnalyticsValues.Memories.Screen.PopupDeleteMemory))
        model.setDocumentIds(driveId, herokuId)
    }

    // Collected only while the lifecycle is at least STARTED. The state feeds the Proceed button's
    // loading flag.
    val state by model.deleteMemoryConfirmationBottomSheetState.collectAsStateWithLifecycle()
    // Events are one-off results of deleteMemory, not state, so each is handled once and mapped to
    // the matching outer callback.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(model.events) {
        when(it){
            DeleteMemoryConfirmationBottomSheetEvents.OnFailedMemoryDeletion -> onFailedMemoryDeletion()
            DeleteMemoryConfirmationBottomSheetEvents.OnSuccessfulMemoryDeletion ->  onSuccessfulMemoryDeletion()
        }
    }

    DeleteMemoryConfirmationBottomSheetScreen(
        state = state,
        onAction = { action ->
            when (action) {
                DeleteMemoryConfirmationBottomSheetActions.OnCancelClick -> onCancelClick()
                // The analytics event is sent before deletion starts. The outcome does not come
                // back from this call but arrives later through model.events.
                DeleteMemoryConfirmationBottomSheetActions.OnProceedClick -> {
                    AnalyticsHelper.sendEvent((AnalyticsValues.Memories.Event.ConfirmDeleteMemory))
                    model.deleteMemory()
                }
            }
        }
    )
}

@Composable
internal fun DeleteMemoryConfirmationBottomSheetScreen(
    state: DeleteMemoryConfirmationBottomSheetState,
    onAction: (DeleteMemoryConfirmationBottomSheetActions) -> Unit
) {
    // The sheet always uses the light component theme, whatever the app theme is. Top and bottom
    // padding differ from the horizontal padding.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(
                top  = Tokens.paddings.p5,
                bottom = Tokens.paddings.p6
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
            // The Box stacks the 32dp bin icon centred over the 48dp record icon.
            // Color.Unspecified keeps each drawable's own colours, and the null content
            // descriptions mark both icons as decorative.
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    painter = painterResource(R.drawable.ic_record),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = Color.Unspecified
                )
                Icon(
                    painter = painterResource(R.drawable.ic_bin),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Color.Unspecified
                )
            }
        Spacer24()
        // The title is looked up by key through TranslationProvider and then uppercased on screen.
        Text(
            text = TranslationProvider.translateString("delete_memory_confirmation_title")
                .uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.h5
        )
        Spacer24()
        Text(
            text = TranslationProvider.translateString("delete_memory_confirmation_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
            textAlign = TextAlign.Center,
            style = Tokens.typography.body3.regular
        )
        Spacer48()
        // While state.isLoading is true, the button shows its loading appearance.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            loading = state.isLoading,
            text = TranslationProvider.translateString("yes_proceed"),
            theme = ComponentTheme.LIGHT,
            onClick = { onAction(DeleteMemoryConfirmationBottomSheetActions.OnProceedClick) }
        )
        Spacer8()
        // Cancel only emits OnCancelClick, which the root maps straight to the builder callback
        // without involving the model.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("cancel"),
            theme = ComponentTheme.LIGHT,
            onClick = { onAction(DeleteMemoryConfirmationBottomSheetActions.OnCancelClick) }
        )
    }
}
/**
 * The preview wraps only an empty padded column on the dark surface1 background in a dark
 * LamborghiniTheme.
 */
@Preview
@Composable
fun DeleteMemoryConfirmationBottomSheetScreenPreview() {
    LamborghiniTheme(
        content = {
            Column(modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface1).padding(top = Tokens.paddings.p5)) {
            }
        },
        darkTheme = true
    )
}
