/*
 * Shows a remote-charging tutorial as a bottom sheet: a title row with a close icon, an image,
 * four numbered translated steps and a continue button. departureTimesInfoBottomSheet hands the
 * sheet content to bottomSheetDismissNoAction and passes a dismiss callback that cancels the
 * calling CoroutineScope. DepartureTimesInfoBottomSheet renders the content and routes both the
 * close icon and the continue button through that callback. DepartureTimeStep draws each numbered
 * row, and the preview renders the sheet with a no-op callback.
 */
package com.dorrabex.qualaza.controls.presentation.components.departure_times_info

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Dismissal is done by cancelling the receiver scope, so any other coroutine in that scope is
 * cancelled too. The scope's context must contain a Job, since CoroutineScope.cancel throws an
 * IllegalStateException when there is none.
 */
fun CoroutineScope.departureTimesInfoBottomSheet() {
    bottomSheetDismissNoAction {
        DepartureTimesInfoBottomSheet(onDismissBottomSheet = {
            this@departureTimesInfoBottomSheet.cancel()
        })
    }
}

@Composable
fun DepartureTimesInfoBottomSheet(onDismissBottomSheet: () -> Unit) {
    // Keyed on Unit, the screen view is sent once when the sheet enters composition and not again
    // on recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.RemoteCharging.Screen.TutorialPage)
    }

    // Every colour in this sheet comes from the LIGHT component theme, so the sheet looks the same
    // whatever theme surrounds it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3)
            .padding(top = Tokens.paddings.p5)
            .padding(bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight(1f) the title takes all width left after the spacer and icon, which
            // keeps the close icon at the end of the row even for long translations.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("battery_tutorial_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )
            Spacer8()
            // Closing with this icon calls the dismiss callback directly and, unlike the continue
            // button, sends no analytics event.
            Icon(
                modifier = Modifier.clickableNoEffect { onDismissBottomSheet() },
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "close icon",
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }
        Spacer24()

        // The fixed height with full width means the image may be stretched or cropped depending
        // on screen width; the clip rounds its corners with radius3.
        Image(
            painter = painterResource(id = R.drawable.img_departures_timer),
            contentDescription = "departure times info image",
            modifier = Modifier
                .height(160.dp)
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(Tokens.borders.radius3)
                )
        )
        Spacer16()

        // Each step pairs a numbering key with a step-text key, so reordering or adding steps
        // means changing both keys together.
        DepartureTimeStep(
            TranslationProvider.translateString("numbering_list_01"),
            TranslationProvider.translateString("battery_tutorial_step1")
        )

        DepartureTimeStep(
            TranslationProvider.translateString("numbering_list_02"),
            TranslationProvider.translateString("battery_tutorial_step2")
        )

        DepartureTimeStep(
            TranslationProvider.translateString("numbering_list_03"),
            TranslationProvider.translateString("battery_tutorial_step3")
        )

        DepartureTimeStep(
            TranslationProvider.translateString("numbering_list_04"),
            TranslationProvider.translateString("battery_tutorial_step4")
        )

        Spacer16()

        // The continue button uses the same LIGHT theme as the rest of the sheet.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("continue"),
            theme = ComponentTheme.LIGHT
        ) {
            // The event is sent before the callback runs because, in the scope-based flow, the
            // callback cancels the scope hosting the sheet.
            AnalyticsHelper.sendEvent(AnalyticsValues.RemoteCharging.Event.TutorialOk)
            onDismissBottomSheet()
        }
    }
}

/**
 * Each step draws its own spacers above and below plus a divider, so neighbouring steps are
 * separated by both spacers and a line, and the last step ends with a divider before the button's
 * spacer.
 */
@Composable
private fun DepartureTimeStep(
    stepNumber: String,
    info: String
) {
    Column {
        Spacer16()
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The explicit fontSize overrides the size from display1 while keeping the rest of
            // that style.
            Text(
                text = stepNumber,
                style = Tokens.typography.display1,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
                fontSize = 16.sp
            )
            Spacer8()
            Text(
                text = info,
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4
            )
        }
        Spacer16()
        HorizontalDivider(
            thickness = 1.dp,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).stroke4
        )
    }
}

/**
 * The empty lambda makes the close icon and the continue button do nothing in the preview, apart
 * from the analytics calls in the composable.
 */
@Preview
@Composable
fun DepartureTimesInfoBottomSheetPreview() {
    LamborghiniTheme(true) {
        DepartureTimesInfoBottomSheet {}
    }
}
