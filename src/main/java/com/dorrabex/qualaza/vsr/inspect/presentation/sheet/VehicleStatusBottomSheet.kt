/*
 * Shows a bottom sheet that sums up the car's status: windows, lights, doors, trunk, bonnet,
 * battery and, where supported, sunroof and capote. The public CoroutineScope extension puts the
 * private composable into a sheet and passes the sheet's dismiss callback in as the close action.
 * The composable collects the service state and screen state from InspectViewModel. It looks up
 * each item's warning by WarningName and draws one LamboModalInspectElement row per item. Each row
 * turns its state into a translated value colored success or alert, and shimmers without showing
 * that value while data is loading.
 */
package com.dorrabex.qualaza.vsr.inspect.presentation.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.util.diagonalShimmer
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.vsr.inspect.domain.WarningName
import com.dorrabex.qualaza.vsr.inspect.domain.getWarning
import com.dorrabex.qualaza.vsr.inspect.domain.isCapoteSupported
import com.dorrabex.qualaza.vsr.inspect.domain.isSunroofSupported
import com.dorrabex.qualaza.vsr.inspect.presentation.InspectViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * The content lambda gets a dismiss callback from bottomSheetDismissNoAction and passes it on as
 * onBack, so the close icon in the header closes this sheet.
 */
fun CoroutineScope.vehicleStatusBottomSheet() = bottomSheetDismissNoAction(
    content = { dismiss ->
        VehicleStatusBottomSheet {
            dismiss()
        }
    }
)

/**
 * The view model defaults to the one Koin resolves, so callers such as vehicleStatusBottomSheet
 * pass only the close callback.
 */
@Composable
private fun VehicleStatusBottomSheet(
    viewModel: InspectViewModel = koinViewModel(),
    onBack: () -> Unit
) {
    // collectAsState recomposes the sheet whenever either flow emits, so the rows follow new
    // service data while the sheet stays open.
    val serviceState by viewModel.vsrServiceState.collectAsState()
    val screenState by viewModel.inspectScreenState.collectAsState()
    // Keyed on Unit, this effect runs once when the sheet enters composition, so one screen view
    // is sent per opening and none on later recompositions.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Inspect.Screen.VehicleStatus)
    }
    val warningList = serviceState.warningList

    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(
                top = Tokens.paddings.p5,
                bottom = Tokens.paddings.p3
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                text = TranslationProvider.translateString("vehicle_status").uppercase()
            )

            // Tapping this icon calls onBack, which dismisses the sheet when it is opened through
            // vehicleStatusBottomSheet.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                modifier = Modifier
                    .clickableOpacityEffect {
                        onBack()
                    },
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }

        SpacerP3()

        Column(
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = TranslationProvider.translateString("status").uppercase(),
                style = Tokens.typography.body1.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base4
            )

            // A null result from getWarning means no warning for that item, so the row shows
            // closed or ok in the success color. When there is a warning, its listWarning entries
            // are translated one by one and joined with the default ", " separator. For example,
            // entries "front left" and "rear right" become their translations joined by a comma
            // and space. A null listWarning gives no description.
            val windows = warningList.getWarning(WarningName.WINDOWS)
            val doors = warningList.getWarning(WarningName.DOORS)
            val trunk = warningList.getWarning(WarningName.TRUNK)
            val bonnet = warningList.getWarning(WarningName.BONNET)
            val battery = warningList.getWarning(WarningName.BATTERY)
            val sunroof = warningList.getWarning(WarningName.SUNROOF)
            val capote = warningList.getWarning(WarningName.CAPOTE)

            // Most rows tie their loading state to isAvailable. While the service is not available
            // they shimmer and hide the closed or open value.
            LamboModalInspectElement(
                icon = R.drawable.ic_windows_extra_warning,
                text = TranslationProvider.translateString("windows"),
                value = TranslationProvider.translateString(if (windows == null) "closed" else "open"),
                additionalDescription = windows?.listWarning?.joinToString { TranslationProvider.translateString(it) },
                isOnSafe = windows == null,
                isLoading = !serviceState.isAvailable
            )
            // Lights come from the isLightOn flag, not from the warning list. A light that is on
            // counts as not safe and is shown in the alert color.
            LamboModalInspectElement(
                icon = R.drawable.ic_extra_lights,
                text = TranslationProvider.translateString("lights"),
                value = TranslationProvider.translateString(if (serviceState.isLightOn) "vsr_on" else "vsr_off"),
                additionalDescription = null,
                isOnSafe = !serviceState.isLightOn,
                isLoading = !serviceState.isAvailable
            )
            LamboModalInspectElement(
                icon = R.drawable.ic_doors,
                text = TranslationProvider.translateString("doors"),
                value = TranslationProvider.translateString(if (doors == null) "closed" else "open"),
                additionalDescription = doors?.listWarning?.joinToString { TranslationProvider.translateString(it) },
                isOnSafe = doors == null,
                isLoading = !serviceState.isAvailable
            )
            // The car model only picks the trunk icon. Temerario, Countach, Revuelto and Huracan
            // use the Huracan drawable, and every other model uses the Urus drawable, with the
            // same text, value and colors.
            when (screenState.carModel) {
                CarModel.TEMERARIO, CarModel.COUNTACH, CarModel.REVUELTO, CarModel.HURACAN -> {
                    LamboModalInspectElement(
                        icon = R.drawable.trunk_huracan,
                        text = TranslationProvider.translateString("trunk"),
                        value = TranslationProvider.translateString(if (trunk == null) "closed" else "open"),
                        additionalDescription = trunk?.listWarning?.joinToString { TranslationProvider.translateString(it) },
                        isOnSafe = trunk == null,
                        isLoading = !serviceState.isAvailable
                    )
                }
                else -> {
                    LamboModalInspectElement(
                        icon = R.drawable.trunk_urus,
                        text = TranslationProvider.translateString("trunk"),
                        value = TranslationProvider.translateString(if (trunk == null) "closed" else "open"),
                        additionalDescription = trunk?.listWarning?.joinToString { TranslationProvider.translateString(it) },
                        isOnSafe = trunk == null,
                        isLoading = !serviceState.isAvailable
                    )
                }
            }
            // The car model picks the bonnet icon by the same split as the trunk row. Nothing else
            // differs between the branches.
            when (screenState.carModel) {
                CarModel.TEMERARIO, CarModel.COUNTACH, CarModel.REVUELTO, CarModel.HURACAN -> {
                    LamboModalInspectElement(
                        icon = R.drawable.bonnet_huracan,
                        text = TranslationProvider.translateString("bonnet"),
                        value = TranslationProvider.translateString(if (bonnet == null) "closed" else "open"),
                        additionalDescription = bonnet?.listWarning?.joinToString { TranslationProvider.translateString(it) },
                        isOnSafe = bonnet == null,
                        isLoading = !serviceState.isAvailable
                    )
                }
                else -> {
                    LamboModalInspectElement(
                        icon = R.drawable.bonnet_urus,
                        text = TranslationProvider.translateString("bonnet"),
                        value = TranslationProvider.translateString(if (bonnet == null) "closed" else "open"),
                        additionalDescription = bonnet?.listWarning?.joinToString { TranslationProvider.translateString(it) },
                        isOnSafe = bonnet == null,
                        isLoading = !serviceState.isAvailable
                    )
                }
            }
            // Battery shows "ok" or the generic error title instead of closed or open. Its loading
            // follows isWarningLoading rather than isAvailable, so it can shimmer or finish apart
            // from the other rows.
            LamboModalInspectElement(
                icon = R.drawable.ic_charging,
                text = TranslationProvider.translateString("battery"),
                value = TranslationProvider.translateString(if (battery == null) "ok" else "generic_error_title"),
                additionalDescription = null,
                isOnSafe = battery == null,
                isLoading = serviceState.isWarningLoading
            )

            // When the service state does not report sunroof support, the row is left out entirely
            // rather than shown as closed.
            if (serviceState.isSunroofSupported())
                LamboModalInspectElement(
                    icon = R.drawable.ic_warning_sunroof,
                    text = TranslationProvider.translateString("sunroof"),
                    value = TranslationProvider.translateString(if (sunroof == null) "closed" else "open"),
                    additionalDescription = sunroof?.listWarning?.joinToString { TranslationProvider.translateString(it) },
                    isOnSafe = sunroof == null,
                    isLoading = !serviceState.isAvailable
                )
            // The capote row reuses the sunroof icon. It passes no additional description, so any
            // listWarning entries on the capote warning are not shown.
            if (serviceState.isCapoteSupported())
                LamboModalInspectElement(
                    icon = R.drawable.ic_warning_sunroof,
                    text = TranslationProvider.translateString("capote"),
                    value = TranslationProvider.translateString(if (capote == null) "closed" else "open"),
                    additionalDescription = null,
                    isOnSafe = capote == null,
                    isLoading = !serviceState.isAvailable
                )
        }
    }
}

/**
 * Draws one status row: an icon, a bold label and an optional description on the left, and the
 * value on the right. isOnSafe sets the value's color and isLoading sets the shimmer and whether
 * the value is shown.
 */
@Composable
fun LamboModalInspectElement(
    icon: Int,
    text: String,
    value: String,
    additionalDescription: String? = null,
    isOnSafe: Boolean,
    isLoading: Boolean
) {
    // A safe state takes the success color and anything else takes alert1. For example, an open
    // door has isOnSafe false and is drawn in alert1.
    val valueColor = if (isOnSafe) {
        Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.success
    } else {
        Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.alert1
    }
    // The modifier order matters here. Clip comes first so the background and the optional shimmer
    // are drawn inside the rounded shape. Padding comes last so it insets the content and not the
    // background.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base10)
            .then(
                if (isLoading) Modifier.diagonalShimmer(theme = ComponentTheme.LIGHT) else Modifier
            )
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p1
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the label group take all the width the value does not need, which pushes
        // the value to the row's end. A long description grows this group and may wrap instead of
        // pushing the value out.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = "icon",
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )

            Text(
                text = text,
                style = Tokens.typography.body3.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )
            // The description Text is added only when a string is passed. A null value leaves just
            // the icon and label.
            additionalDescription?.let {
                Text(
                    text = it,
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                )
            }
        }
        SpacerP1()
        // While loading, the value is left out so only the label and the shimmer show, and a value
        // from an earlier state never appears beside the loading effect.
        if (!isLoading)
            Text(
                text = value,
                style = Tokens.typography.body3.bold,
                color = valueColor
            )
    }
}

/**
 * Previews a single row with a fixed list of four positions, joined after translation, in the
 * alert color. It needs no view model.
 */
@Preview
@Composable
fun VehicleStatusBottomSheetPreview() {
    val list = listOf("front left", "rear right", "rear left", "front right")
    LamboModalInspectElement(
        icon = R.drawable.ic_windows_extra_warning,
        text = TranslationProvider.translateString("windows"),
        value = TranslationProvider.translateString("marketplace_service_pack_open_button"),
        additionalDescription = list.joinToString { TranslationProvider.translateString(it) },
        isOnSafe = false,
        isLoading = false
    )
}
