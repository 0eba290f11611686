/*
 * Builds a settings bottom sheet for dashcam and telemetry trip flows. dashcamSettingsBottomSheet
 * passes a content lambda to bottomSheetDismissNoAction; that lambda receives a dismiss function
 * and wraps each caller callback so the sheet dismisses right after it runs. The root composable
 * sends a screen-view analytics event for the flow, then turns each action from the stateless
 * screen into an optional analytics event plus the matching callback. The screen draws a title row
 * with a close icon and up to two option rows; disableChangeLayout and the nullness of the
 * optional callbacks decide which rows appear.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * A null onManageDashcamsVideoClick or onDriversClick hides that row rather than showing a dead
 * one, and a null flow sends no analytics at all.
 */
fun CoroutineScope.dashcamSettingsBottomSheet(
    flow: TripExperienceLavuServiceType? = null,
    disableChangeLayout: Boolean,
    onChangeDefaultLayoutClick: () -> Unit,
    onManageDashcamsVideoClick: (() -> Unit)? = null,
    onDriversClick: (() -> Unit)? = null
) {
    bottomSheetDismissNoAction { dismiss ->
        val onManageDashcamsVideoClickRemembered = onManageDashcamsVideoClick?.let { clickEvent ->
            remember(onManageDashcamsVideoClick, dismiss) {
                {
                    clickEvent.invoke()
                    // The caller's action runs before the sheet closes, so it still happens while
                    // the sheet is open.
                    dismiss()
                }
            }
        }
        val onDriversClickClickRemembered = onDriversClick?.let { clickEvent ->
            remember(onDriversClick, dismiss) {
                {
                    clickEvent.invoke()
                    dismiss()
                }
            }
        }
        // This callback is not nullable, so it is always wrapped with the dismiss step.
        val onChangeDefaultLayoutClickRemembered = remember(onChangeDefaultLayoutClick, dismiss) {
            {
                onChangeDefaultLayoutClick.invoke()
                dismiss()
            }
        }
        // The close icon gets dismiss directly, with no caller callback in front of it.
        DashcamSettingsBottomSheetScreenRoot(
            flow = flow,
            onCloseButtonClick = dismiss,
            disableChangeLayout = disableChangeLayout,
            onChangeDefaultLayoutClick = onChangeDefaultLayoutClickRemembered,
            onManageDashcamsVideoClick = onManageDashcamsVideoClickRemembered,
            onDriversClick = onDriversClickClickRemembered
        )
    }
}

@Composable
private fun DashcamSettingsBottomSheetScreenRoot(
    flow: TripExperienceLavuServiceType?,
    onCloseButtonClick: () -> Unit,
    disableChangeLayout: Boolean,
    onChangeDefaultLayoutClick: () -> Unit,
    onManageDashcamsVideoClick: (() -> Unit)? = null,
    onDriversClick: (() -> Unit)? = null
) {
    // Keyed on Unit, this runs once when the root enters composition, so a later change of flow
    // does not send a second screen view.
    LaunchedEffect(Unit) {
        // Any flow other than DASHCAM or TELEMETRIES, including null, sends no screen view.
        when (flow) {
            TripExperienceLavuServiceType.DASHCAM -> AnalyticsHelper.sendScreenView(AnalyticsValues.Dashcam.Screen.SettingsPage)
            TripExperienceLavuServiceType.TELEMETRIES -> AnalyticsHelper.sendScreenView(AnalyticsValues.Telemetry.Screen.Settings)
            else -> {}
        }
    }
    // The handler is remembered with flow and every callback as keys, so it is rebuilt only when
    // one of them changes.
    DashcamSettingsBottomSheetScreen(
        onAction = remember(
            flow,
            onCloseButtonClick,
            onChangeDefaultLayoutClick,
            onManageDashcamsVideoClick,
            onDriversClick
        ) {
            { event ->
                when (event) {
                    DashcamSettingsBottomSheetActions.OnCloseGuideClick -> onCloseButtonClick.invoke()
                    // The analytics event is sent before the callback, because the wrapped
                    // callback closes the sheet.
                    DashcamSettingsBottomSheetActions.OnChangeDefaultLayoutClick -> {
                        when (flow) {
                            TripExperienceLavuServiceType.DASHCAM -> AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.SettingsChangeLayout)
                            TripExperienceLavuServiceType.TELEMETRIES -> AnalyticsHelper.sendEvent(AnalyticsValues.Telemetry.Event.CameraSettings)
                            else -> {}
                        }
                        onChangeDefaultLayoutClick.invoke()
                    }
                    DashcamSettingsBottomSheetActions.OnManageDashcamsVideoClick -> {
                        // Only the DASHCAM flow logs this click; a TELEMETRIES flow still runs the
                        // callback but sends nothing.
                        if (flow == TripExperienceLavuServiceType.DASHCAM) {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Dashcam.Event.SettingsManageVideo)
                        }
                        onManageDashcamsVideoClick?.invoke()
                    }
                    DashcamSettingsBottomSheetActions.OnDriversClick -> {
                        // Only the TELEMETRIES flow logs the drivers click.
                        if (flow == TripExperienceLavuServiceType.TELEMETRIES) {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Telemetry.Event.DriversSettings)
                        }
                        // The drivers row is shown only when this callback is non-null, so the
                        // safe call does not normally skip a visible action.
                        onDriversClick?.invoke()
                    }
                }
            }
        },
        disableChangeLayout = disableChangeLayout,
        showManageDashcam = onManageDashcamsVideoClick != null,
        showDrivers = onDriversClick != null
    )
}

@Composable
private fun DashcamSettingsBottomSheetScreen(
    onAction: (DashcamSettingsBottomSheetActions) -> Unit,
    disableChangeLayout: Boolean,
    showManageDashcam: Boolean,
    showDrivers: Boolean
) {
    // The light component theme is hard-coded here and in every row below, whatever theme
    // surrounds the sheet.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width left over, which pushes the close icon to
            // the end of the row.
            Text(
                text = TranslationProvider.translateString("garage_modal_settings_title").uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickableOpacityEffect {
                    onAction(DashcamSettingsBottomSheetActions.OnCloseGuideClick)
                },
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        Spacer24()
        // The label key depends on showManageDashcam. A dashcam caller that passes a manage-video
        // callback gets "settings_change_default_layout"; a caller without one gets
        // "settings_modal_camera_settings".
        if (!disableChangeLayout) {
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString(
                    if (showManageDashcam) "settings_change_default_layout" else "settings_modal_camera_settings"
                ),
                theme = ComponentTheme.LIGHT,
                leadingIcon = R.drawable.ic_camera,
                onClick = { onAction(DashcamSettingsBottomSheetActions.OnChangeDefaultLayoutClick) }
            )
        }
        // This spacer is drawn even when both rows around it are hidden.
        Spacer8()
        // The manage row wins over the drivers row, and it also requires layout changes to be
        // enabled. With both callbacks set, disableChangeLayout false shows manage video, while
        // disableChangeLayout true shows drivers instead.
        if (showManageDashcam && !disableChangeLayout) {
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString("settings_manage_dashcams_video"),
                theme = ComponentTheme.LIGHT,
                leadingIcon = R.drawable.ic_open_file,
                onClick = { onAction(DashcamSettingsBottomSheetActions.OnManageDashcamsVideoClick) }
            )
        } else if (showDrivers) {
            LamboInputFieldBig(
                modifier = Modifier.fillMaxWidth(),
                label = TranslationProvider.translateString("telemetry_settings_modal_drivers"),
                theme = ComponentTheme.LIGHT,
                leadingIcon = R.drawable.ic_helmet,
                onClick = { onAction(DashcamSettingsBottomSheetActions.OnDriversClick) }
            )
        }
    }
}

@Composable
private fun DashcamSettingsBottomSheetScreenPreview() {
    // With both show flags false and layout changes enabled, this renders the title row and a
    // single change-layout row labelled with the camera-settings key.
    LamborghiniTheme(true) {
        DashcamSettingsBottomSheetScreen(
            onAction = {},
            disableChangeLayout = false,
            showDrivers = false,
            showManageDashcam = false
        )
    }
}
