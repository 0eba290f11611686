/*
 * Builds a manage-service bottom sheet that offers three choices (contact the dealer, mark the
 * service as done, or be reminded later) and a close icon. The CoroutineScope extension passes its
 * content block to bottomSheetDismissNoAction, which supplies a hide function. Each outer callback
 * is wrapped so that it runs and then calls hide, and the wrapped lambdas go to the
 * CarHistoryBottomSheet composable. That composable sends a screen-view analytics event when it is
 * first composed. For each option it sends a matching analytics event before invoking the
 * callback, so one tap leads to analytics, then the caller's action, then hide. All colors come
 * from the light component theme and all visible text comes from translation keys.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The result is whatever bottomSheetDismissNoAction returns for this content. Callers pass plain
 * callbacks and never hide the sheet themselves, because every action path below ends by calling
 * hide.
 */
fun CoroutineScope.carHistoryBottomSheet(
    onRemindMeLater: () -> Unit,
    onContactDealer: () -> Unit,
    onServiceAlreadyDone: () -> Unit
) =
    bottomSheetDismissNoAction { hide ->

        val onRemindMeLaterAction = remember(onRemindMeLater, hide) {
            {
                // The remember keys include hide, so a new hide lambda produces a fresh wrapper
                // instead of one that calls a stale hide. The caller's action runs first and the
                // sheet is hidden second.
                onRemindMeLater()
                hide()
            }
        }

        // Same wrapping pattern as above: the dealer callback runs, then the sheet is hidden.
        val onContactDealerAction = remember(onContactDealer, hide) {
            {
                onContactDealer()
                hide()
            }
        }
        val onServiceAlreadyDoneAction = remember(onServiceAlreadyDone, hide) {
            {
                onServiceAlreadyDone()
                hide()
            }
        }

        // Close has no caller callback, so it only hides the sheet.
        val onCloseAction = remember(hide) {
            {
                hide()
            }
        }

        // Every wrapper already calls hide, so the inner composable needs no knowledge of the
        // sheet and only forwards taps.
        CarHistoryBottomSheet(
            onRemindMeLater = onRemindMeLaterAction,
            onContactDealer = onContactDealerAction,
            onServiceAlreadyDone = onServiceAlreadyDoneAction,
            onClose = onCloseAction
        )
    }

/**
 * This composable is stateless and never dismisses itself. When it is used outside the extension
 * above, the caller's callbacks must handle dismissal.
 */
@Composable
fun CarHistoryBottomSheet(
    onRemindMeLater: () -> Unit,
    onContactDealer: () -> Unit,
    onServiceAlreadyDone: () -> Unit,
    onClose: () -> Unit
) {
    // Because the key is Unit, the screen view is sent once when this composable enters
    // composition, not on each recomposition. It is sent again only if the content leaves
    // composition and comes back.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.CarHistoryManageService.Screen.ManageService)
    }

    // The background is applied before the padding, so it also covers the padded area. Vertical
    // padding is uneven on purpose: p5 on top and p3 at the bottom.
    val modifier = Modifier
        .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
        .padding(horizontal = Tokens.paddings.p3)
        .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the uppercase title to the start and the close icon to the end of
        // the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider.translateString("tl_manage_service")
                    .uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )
            val onCloseClick = remember(onClose) {
                {
                    onClose()
                }
            }
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                modifier = Modifier.clickableOpacityEffect(onClick = onCloseClick),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        SpacerP3()
        Text(
            text = TranslationProvider.translateString("tl_manage_service_desc")
                .uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.body3.bold
        )
        SpacerP3()

        // The analytics event is sent before the callback, so the tap is logged even if the
        // callback then fails.
        val onContactDealerClick = remember(onContactDealer) {
            {
                AnalyticsHelper.sendEvent(AnalyticsValues.CarHistoryManageService.Event.ManageServiceContactDealer)
                onContactDealer.invoke()
            }
        }
        // The big input field serves here as a tappable option row: value carries the translated
        // label and onClick carries the action.
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = R.drawable.ic_dealer,
            value = TranslationProvider.translateString("tl_manage_service_opt_1"),
            theme = ComponentTheme.LIGHT,
            onClick = onContactDealerClick
        )
        Spacer8()
        val onServiceAlreadyDoneClick = remember(onServiceAlreadyDone) {
            {
                AnalyticsHelper.sendEvent(AnalyticsValues.CarHistoryManageService.Event.ManageServiceServiceDone)
                onServiceAlreadyDone.invoke()
            }
        }
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = R.drawable.ic_arrival,
            value = TranslationProvider.translateString("tl_manage_service_opt_2"),
            theme = ComponentTheme.LIGHT,
            onClick = onServiceAlreadyDoneClick
        )
        Spacer8()
        // Both dividers have equal weight, so they split the leftover width evenly on either side
        // of the translated "or" label, with p2 gaps between the items.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalDivider(
                modifier = Modifier.weight(1f), thickness = 1.dp,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4
            )
            Text(
                text = TranslationProvider.translateString("or"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
                style = Tokens.typography.body3.bold
            )
            HorizontalDivider(
                modifier = Modifier.weight(1f), thickness = 1.dp,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4
            )
        }
        Spacer8()

        // Remind me later sits below the divider as the alternative to the two service options
        // above. Like them, it logs its event before calling the callback.
        val onRemindMeLaterClick = remember(onRemindMeLater) {
            {
                AnalyticsHelper.sendEvent(AnalyticsValues.CarHistoryManageService.Event.ManageServiceRemindMeLater)
                onRemindMeLater()
            }
        }
        LamboInputFieldBig(
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = R.drawable.ic_calendar,
            value = TranslationProvider.translateString("tl_remind_me_later"),
            theme = ComponentTheme.LIGHT,
            onClick = onRemindMeLaterClick
        )
    }
}

/**
 * The preview renders only the content with no-op callbacks, without the sheet wrapper, so tapping
 * an option or the close icon hides nothing.
 */
@Preview
@Composable
fun ControlsSettingsBottomSheetPreview() {
    CarHistoryBottomSheet(
        onRemindMeLater = {},
        onContactDealer = {},
        onServiceAlreadyDone = {},
        onClose = {}
    )
}
