/*
 * Shows the active remote alert in a bottom sheet, with its radius, speed and duration and a
 * button to remove it. removeAlertsBottomSheet opens the sheet and builds the close and delete
 * handlers from the sheet's dismiss function. RemoveAlertsBottomSheetRoot adds the screen view and
 * the remove event, and RemoveAlertsBottomSheet draws the stateless content. The three values
 * arrive already formatted as text, and a null value shows as "-".
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.theme.colors.TokensColorPalette
import kotlinx.coroutines.CoroutineScope

/**
 * Close icon tinted with the light-theme active interactive colour.
 */
val removeAlertsBottomSheetCloseIconSlot: @Composable () -> Unit = {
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
 * onDeleteAlerts receives the dismiss function, so the caller can remove the alerts and then close
 * or chain from there. Its default does nothing.
 */
fun CoroutineScope.removeAlertsBottomSheet(
    modifier: Modifier = Modifier,
    radius: String?,
    speed: String?,
    duration: String?,
    onDismiss: (() -> Unit)? = null,
    onDeleteAlerts: ((Boolean, (() -> Unit)?) -> Unit) -> Unit = {},
) {
    bottomSheetDismissWithAction(modifier = modifier, onDismiss = onDismiss) {
        // Close dismisses with no follow-up action and is remembered on the dismiss function.
        val onClosePressed = remember(it) { { it(false, null) } }
        // Dismiss the sheet with an action that hands the dismiss callback to onDeleteAlerts
        val onDeleteAlertsPressed = remember(it, onDeleteAlerts) { { it(true) { onDeleteAlerts.invoke(it) } } }
        RemoveAlertsBottomSheetRoot(
            radius = radius,
            speed = speed,
            duration = duration,
            onCloseClick = onClosePressed,
            onDeleteAlerts = onDeleteAlertsPressed,
        )
    }
}

@Composable
private fun RemoveAlertsBottomSheetRoot(
    radius: String?,
    speed: String?,
    duration: String?,
    onCloseClick: (() -> Unit)? = null,
    onDeleteAlerts: () -> Unit,
) {

    // Keyed on Unit, so the active alert screen view is sent once per entry into composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Alerts.Screen.ViewActiveAlert)
    }

    // RemoveAlert is sent before the delete handler runs; that handler is the one that dismisses
    // the sheet.
    val deleteAlert = remember(onDeleteAlerts) {
        {
            AnalyticsHelper.sendEvent(AnalyticsValues.Alerts.Event.RemoveAlert)
            onDeleteAlerts()
        }
    }

    RemoveAlertsBottomSheet(
        radius = radius,
        speed = speed,
        duration = duration,
        onCloseClick = onCloseClick,
        onDeleteAlerts = deleteAlert,
    )
}

@Composable
private fun RemoveAlertsBottomSheet(
    radius: String?,
    speed: String?,
    duration: String?,
    onCloseClick: (() -> Unit)? = null,
    onDeleteAlerts: () -> Unit,
) {

    // Light surface with more vertical padding (p5) than horizontal padding (p3).
    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p5
            ),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = TranslationProvider
                    .translateString(
                        "remove_remote_alert_modal_title"
                    )
                    .uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )
            // The close button is drawn only when a close handler is given;
            // removeAlertsBottomSheet always passes one.
            if (onCloseClick != null) {
                IconButton(onClick = onCloseClick, modifier = Modifier) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                        contentDescription = "close"
                    )
                }
            }
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start
        ) {
            // Three read-only sections in a fixed order (radius, speed, duration), each with its
            // own icon. None of them is given a click handler here.
            LamboNavigationSections(
                title = TranslationProvider.translateString(
                    "remove_remote_alert_modal_radius_section_title"
                ),
                theme = ComponentTheme.LIGHT,
                subtitle = radius ?: "-",
                icon = R.drawable.ic_radius,
            )
            LamboNavigationSections(
                title = TranslationProvider.translateString(
                    "remove_remote_alert_modal_speed_section_title"
                ),
                theme = ComponentTheme.LIGHT,
                subtitle = speed ?: "-",
                icon = R.drawable.ic_speed,
            )
            LamboNavigationSections(
                title = TranslationProvider.translateString(
                    "remove_remote_alert_modal_duration_section_title"
                ),
                theme = ComponentTheme.LIGHT,
                subtitle = duration ?: "-",
                icon = R.drawable.ic_duration,
            )
        }
        // The danger button runs the tracked delete handler, which sends the event before
        // deleting.
        ButtonDanger(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString(
                "remove_remote_alert_modal_button_title"
            ),
            leadingIcon = R.drawable.ic_bin,
            onClick = onDeleteAlerts
        )
    }
}

@Preview
@Composable
private fun PreviewEditAlertsBottomSheet() {
    // Preview with sample formatted values and no-op handlers.
    RemoveAlertsBottomSheet(
        radius = "500m",
        speed = "20km/h",
        duration = "Until 10:45",
        onCloseClick = {},
        onDeleteAlerts = {},
    )
}
