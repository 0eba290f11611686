/*
 * Shows the alerts tutorial in a bottom sheet. remoteControlInfoBottomSheet opens the sheet from a
 * coroutine scope and builds two handlers from the sheet's dismiss function. Close dismisses with
 * no follow-up action; continue dismisses and passes a follow-up that calls onButtonClick with
 * that same dismiss function. RemoteControlInfoBottomSheetRoot adds analytics: a screen view on
 * first composition and an event on continue. RemoteControlInfoBottomSheet draws the stateless
 * content: a title with a close button, an image, three numbered instructions and a continue
 * button.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import kotlinx.coroutines.CoroutineScope

/**
 * Close icon tinted with the light-theme active interactive colour; the surrounding IconButton
 * handles the tap.
 */
val remoteControlInfoBottomSheetCloseIconSlot: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
            .interactive
            .base
            .active2
    )
}

/**
 * modifier and onDismiss go straight to the sheet. onButtonClick receives the dismiss function
 * instead of running on its own, so the caller decides what follows the tutorial.
 */
fun CoroutineScope.remoteControlInfoBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
    onButtonClick: (dismiss: (Boolean, (() -> Unit)) -> Unit) -> Unit
) {
    this.bottomSheetDismissWithAction(modifier = modifier, onDismiss = onDismiss) { dismiss ->

        val onCloseClick = remember(dismiss) {
            {
                dismiss(false, null)
            }
        }

        // Dismiss the sheet first, then hand the dismiss action over to the caller
        val onTutorialClick = remember(dismiss, onButtonClick) {
            {
                dismiss(true) {
                    onButtonClick(dismiss)
                }
            }
        }

        RemoteControlInfoBottomSheetRoot(onCloseClick, onTutorialClick)
    }
}

@Composable
private fun RemoteControlInfoBottomSheetRoot(
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit
) {

    // Keyed on Unit, so the tutorial screen view is sent once when the sheet content enters
    // composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.Tutorial)
    }

    // TutorialOk is sent before the continue handler runs, and that handler closes the sheet.
    val onTutorialOk = remember(onButtonClick) {
        {
            AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.TutorialOk)
            onButtonClick()
        }
    }

    RemoteControlInfoBottomSheet(onCloseClick, onTutorialOk)
}

@Composable
private fun RemoteControlInfoBottomSheet(
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit
) {
    // Light-themed surface; every section is separated by the same p3 gap.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
    ) {
        // weight(1f) gives the title the remaining width, so a long translation wraps instead of
        // pushing the close button out of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Tokens.paddings.p2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider.translateString("remote_alert_instructions_modal_title").uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5,
            )
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier
            ) {
                remoteControlInfoBottomSheetCloseIconSlot()
            }
        }
        // Fixed 162dp height with Crop scaling, so the image fills the full width and is cut
        // rather than letterboxed. It is clipped to corners sized by the p1 padding token.
        Image(
            modifier = Modifier
                .clip(RoundedCornerShape(Tokens.paddings.p1))
                .fillMaxWidth()
                .height(162.dp),
            painter = painterResource(R.drawable.alert_tutorial),
            contentDescription = "alert_internal_car",
            contentScale = ContentScale.Crop
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = TranslationProvider.translateString("numbering_list_01"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                style = Tokens.typography.h6,
            )
            // The span lambda is remembered, so the same instance reaches LamboRichText on every
            // recomposition. It passes three translated substrings of this step to boldSpan.
            LamboRichText(
                text = TranslationProvider.translateString("remote_alert_instructions1"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
                style = Tokens.typography.body3.regular,
                spans = remember {
                    {
                        boldSpan(TranslationProvider.translateString("remote_alert_instructions1_speed_substring"))
                        boldSpan(TranslationProvider.translateString("remote_alert_instructions1_radius_substring"))
                        boldSpan(TranslationProvider.translateString("remote_alert_instructions1_duration_substring"))
                    }
                }
            )
        }
        HorizontalDivider()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = TranslationProvider.translateString("numbering_list_02"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                style = Tokens.typography.h6,
            )
            LamboRichText(
                text = TranslationProvider.translateString("remote_alert_instructions2"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
                style = Tokens.typography.body3.regular,
                spans = remember {
                    {
                        boldSpan(TranslationProvider.translateString("remote_alert_instructions2_substring"))
                    }
                }
            )
        }
        HorizontalDivider()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = TranslationProvider.translateString("numbering_list_03"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                style = Tokens.typography.h6,
            )
            LamboRichText(
                text = TranslationProvider.translateString("remote_alert_instructions3"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
                style = Tokens.typography.body3.regular,
                spans = remember {
                    {
                        boldSpan(TranslationProvider.translateString("remote_alert_instructions3_substring"))
                    }
                }
            )
        }

        HorizontalDivider()

        // Continue runs the tracked handler: it sends TutorialOk, then dismisses with the caller's
        // follow-up.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("continue"),
            size = ButtonSize.Small,
            theme = ComponentTheme.LIGHT,
            onClick = onButtonClick
        )
    }
}

/**
 * Draws the content alone with remembered no-op callbacks, without the sheet or the analytics
 * root.
 */
@Composable
private fun PreviewRemoteControlInfoBottomSheet() {
    RemoteControlInfoBottomSheet(remember { {} }, remember { {} })
}
