/*
 * Shows a bottom sheet asking the user to agree to document sharing, with an agree button and a
 * cancel button. The stateless content composable only reports which button was pressed. The
 * private root composable turns those actions into side effects. The CoroutineScope extension
 * places the root in a bottom sheet and supplies the dismiss function. On agree, the order is:
 * analytics event, view model update, dismiss, then the caller's onAgree.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.accept_document_sharing_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer48
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * The view model comes from Koin by default, so callers pass only the two callbacks.
 */
@Composable
private fun AcceptDocumentSharingBottomSheetContentRoot(
    model: AcceptDocumentSharingBottomSheetViewModel = koinViewModel(),
    onCancelClick: () -> Unit,
    onShowShareDocumentConfirmationBottomSheet: () -> Unit
) {
    AcceptDocumentSharingBottomSheetContent { action ->

        when (action) {
            // The event is logged and onUserAcceptedDocumentSharing is called before the
            // dismiss-and-continue callback. Anything onAgree opens next therefore runs after the
            // view model has been told about the consent.
            AcceptDocumentSharingBottomSheetActions.OnAcceptDocumentSharing -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.AgreeDocumentSharing)
                model.onUserAcceptedDocumentSharing()
                onShowShareDocumentConfirmationBottomSheet()
            }

            // Cancel makes no analytics or view model call and only forwards to the caller.
            AcceptDocumentSharingBottomSheetActions.OnCancelClick -> onCancelClick()
        }
    }
}

/**
 * Has no side effects of its own, so it can be previewed or reused with any handler. Each button
 * emits exactly one action value.
 */
@Composable
fun AcceptDocumentSharingBottomSheetContent(onAction: (AcceptDocumentSharingBottomSheetActions) -> Unit) {

    // Clip comes before background, so the surface color gets the rounded top corners. Both
    // padding calls come after background, so the padded area is colored too. Together they give
    // p5 top, p6 bottom and p3 on each side.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .fillMaxWidth()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p6)
            .padding(horizontal = Tokens.paddings.p3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The warning-colored circle is 48dp in total, and the later padding insets only the drawn
        // icon by p1. A null contentDescription marks the icon as decorative.
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(48.dp)
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).global.warning1)
                .padding(Tokens.paddings.p1),
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label1
        )

        Spacer24()

        // Kotlin's uppercase() uses the invariant locale, so the casing does not depend on the
        // device language.
        Text(
            TranslationProvider.translateString("document_sharing_title")
                .uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
        )

        Spacer24()

        Text(
            text = TranslationProvider.translateString("document_sharing_description"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
            textAlign = TextAlign.Center
        )

        Spacer48()

        // The click lambda only emits the action and does not close the sheet itself.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("document_sharing_agree_continue_button"),
            theme = ComponentTheme.LIGHT
        ) {
            onAction(AcceptDocumentSharingBottomSheetActions.OnAcceptDocumentSharing)
        }

        Spacer8()

        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("document_sharing_cancel_button"),
            theme = ComponentTheme.LIGHT
        ) {
            onAction(AcceptDocumentSharingBottomSheetActions.OnCancelClick)
        }
    }
}

@Preview
@Composable
private fun AcceptDocumentSharingBottomSheetContentPreview() {
    LamborghiniTheme(true) {
        // A no-op handler lets the layout render without Koin or a sheet host.
        AcceptDocumentSharingBottomSheetContent(onAction = {})
    }
}

/**
 * Both wrapped callbacks call onDismiss first and the caller's callback second. If onCancel is
 * null, pressing cancel only dismisses the sheet.
 */
fun CoroutineScope.acceptDocumentSharingBottomSheet(
    onAgree: () -> Unit,
    onCancel: (() -> Unit)? = null,
) = bottomSheetDismissNoAction { onDismiss ->
    AcceptDocumentSharingBottomSheetContentRoot(
        onCancelClick = {
            onDismiss()
            onCancel?.invoke()
        },
        onShowShareDocumentConfirmationBottomSheet = {
            onDismiss()
            onAgree()
        }
    )
}
