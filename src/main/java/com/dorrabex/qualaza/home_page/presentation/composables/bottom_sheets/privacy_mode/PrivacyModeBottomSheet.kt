/*
 * Shows a bottom sheet that explains privacy mode for a given car model, with a picture, a short
 * description and up to five numbered steps. privacyModeBottomSheet opens the sheet through
 * bottomSheetDismissNoAction and hands its onDismiss callback to PrivacyModeBottomSheetContent.
 * The content reports each user action through onAction, and the launcher turns the close action
 * into onDismiss. The image and each step's translation key are chosen from the car model. Blank
 * steps are dropped before numbering, so the numbers shown stay in sequence.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.privacy_mode

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemNumber
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Takes a nullable model; a null model still opens the sheet and falls through to the fallback
 * branches in the content's when expressions.
 */
fun CoroutineScope.privacyModeBottomSheet(carModel: CarModel?) {
    // The onDismiss supplied here is the only way the content can close the sheet; the content
    // never calls it directly.
    bottomSheetDismissNoAction { onDismiss ->
        PrivacyModeBottomSheetContent(carModel) { action ->
            when (action) {
                // Both the close icon and the confirm button emit OnCloseClick, so both end up
                // here and dismiss the sheet.
                PrivacyModeBottomSheetActions.OnCloseClick -> onDismiss()
            }
        }
    }
}

/**
 * Stateless; it takes data in and sends actions out, so the preview can render it with an empty
 * callback.
 */
@Composable
internal fun PrivacyModeBottomSheetContent(carModel: CarModel?, onAction: (PrivacyModeBottomSheetActions) -> Unit) {

    // HURACAN and COUNTACH share one image, and the three URUS variants share another; REVUELTO,
    // any other model and null get dashcam_user_guide_img. For example, REVUELTO shows that image
    // but still gets its own revuelto step texts below.
    val imageRes = when (carModel) {
        CarModel.HURACAN,
        CarModel.COUNTACH -> R.drawable.img_privacy_mode_huracan

        CarModel.TEMERARIO -> R.drawable.img_privacy_mode_temerario
        CarModel.URUS -> R.drawable.img_privacy_mode_urus
        CarModel.URUS_2024 -> R.drawable.img_privacy_mode_urus
        CarModel.URUS_MY25 -> R.drawable.img_privacy_mode_urus
        else -> R.drawable.dashcam_user_guide_img
    }
    // Five entries, one per step position, each resolved through translateString from a
    // model-specific key. Any model not listed, including null, uses the huracan keys, so a null
    // model gives huracan steps alongside the fallback image.
    val steps = listOf(
        when (carModel) {
            CarModel.TEMERARIO -> translateString("privacy_mode_step_1_temerario")
            CarModel.HURACAN,
            CarModel.COUNTACH -> translateString("privacy_mode_step_1_huracan")

            CarModel.URUS -> translateString("privacy_mode_step_1_urus_my19")
            CarModel.URUS_2024 -> translateString("privacy_mode_step_1_urus_my22")
            CarModel.URUS_MY25 -> translateString("privacy_mode_step_1_urus_my25")
            CarModel.REVUELTO -> translateString("privacy_mode_step_1_revuelto")

            else -> translateString("privacy_mode_step_1_huracan")
        },
        when (carModel) {
            CarModel.TEMERARIO -> translateString("privacy_mode_step_2_temerario")
            CarModel.HURACAN,
            CarModel.COUNTACH -> translateString("privacy_mode_step_2_huracan")

            CarModel.URUS -> translateString("privacy_mode_step_2_urus_my19")
            CarModel.URUS_2024 -> translateString("privacy_mode_step_2_urus_my22")
            CarModel.URUS_MY25 -> translateString("privacy_mode_step_2_urus_my25")
            CarModel.REVUELTO -> translateString("privacy_mode_step_2_revuelto")

            else -> translateString("privacy_mode_step_2_huracan")
        },
        when (carModel) {
            CarModel.TEMERARIO -> translateString("privacy_mode_step_3_temerario")
            CarModel.HURACAN,
            CarModel.COUNTACH -> translateString("privacy_mode_step_3_huracan")

            CarModel.URUS -> translateString("privacy_mode_step_3_urus_my19")
            CarModel.URUS_2024 -> translateString("privacy_mode_step_3_urus_my22")
            CarModel.URUS_MY25 -> translateString("privacy_mode_step_3_urus_my25")
            CarModel.REVUELTO -> translateString("privacy_mode_step_3_revuelto")

            else -> translateString("privacy_mode_step_3_huracan")
        },
        when (carModel) {
            CarModel.TEMERARIO -> translateString("privacy_mode_step_4_temerario")
            CarModel.HURACAN,
            CarModel.COUNTACH -> translateString("privacy_mode_step_4_huracan")

            CarModel.URUS -> translateString("privacy_mode_step_4_urus_my19")
            CarModel.URUS_2024 -> translateString("privacy_mode_step_4_urus_my22")
            CarModel.URUS_MY25 -> translateString("privacy_mode_step_4_urus_my25")
            CarModel.REVUELTO -> translateString("privacy_mode_step_4_revuelto")

            else -> translateString("privacy_mode_step_4_huracan")
        },
        when (carModel) {
            CarModel.TEMERARIO -> translateString("privacy_mode_step_5_temerario")
            CarModel.HURACAN,
            CarModel.COUNTACH -> translateString("privacy_mode_step_5_huracan")

            CarModel.URUS -> translateString("privacy_mode_step_5_urus_my19")
            CarModel.URUS_2024 -> translateString("privacy_mode_step_5_urus_my22")
            CarModel.URUS_MY25 -> translateString("privacy_mode_step_5_urus_my25")
            CarModel.REVUELTO -> translateString("privacy_mode_step_5_revuelto")

            else -> translateString("privacy_mode_step_5_huracan")
        },
    )

    // Colours are taken from ComponentTheme.LIGHT explicitly, so the sheet keeps light colours
    // whatever theme wraps it.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p5)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title Text takes weight 1f, which pushes the close icon to the row's end and lets
        // long titles wrap instead of pushing the icon out.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The translated title is uppercased after lookup, so the case of the translation
            // itself does not matter.
            Text(modifier = Modifier.weight(1f), text = translateString(BOTTOM_SHEET_LABEL).uppercase(), style = Tokens.typography.h5, color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2)
            Spacer8()
            Icon(
                modifier = Modifier.clickableOpacityEffect { onAction(PrivacyModeBottomSheetActions.OnCloseClick) },
                painter = painterResource(id = R.drawable.ic_close),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                contentDescription = null
            )
        }
        Spacer24()

        // weight(1f) gives this scrolling column only the height left over, which keeps the
        // confirm button below it in view while the image and steps scroll.
        Column(modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState())) {

            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer24()

            Text(text = translateString(BOTTOM_SHEET_DESCRIPTION), style = Tokens.typography.body3.regular, color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4)
            Spacer4()
            // Filtering happens before indexing, so the numbers follow the visible steps. If step
            // 3 translates to blank, the remaining four are labelled with numbering_list_01 to 04.
            // The steps list and numberingKeys both hold five entries, so the index cannot go past
            // the last key.
            steps.filter { it.isNotBlank() }.forEachIndexed { index, step ->
                if (index > 0) Spacer16()
                // The number label comes from a translation key rather than from index + 1, so
                // each locale supplies its own numbering text.
                ListItemNumber(theme = ComponentTheme.LIGHT, number = translateString(numberingKeys[index]), text = step)
            }
        }
        Spacer16()
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = translateString("ok_i_got_it"),
            theme = ComponentTheme.LIGHT,
            onClick = { onAction(PrivacyModeBottomSheetActions.OnCloseClick) }
        )
    }
}

/**
 * PreviewLightDark renders both system modes, but LamborghiniTheme is fixed to dark here and the
 * content uses light tokens, so both previews should look the same.
 */
@PreviewLightDark
@Composable
private fun PrivacyModeBottomSheetPreview() {
    LamborghiniTheme(darkTheme = true) {
        // Passing null exercises the fallback image and the huracan step texts.
        PrivacyModeBottomSheetContent(null) {  }
    }
}

/**
 * These are translation keys passed to translateString, not display text.
 */
private const val BOTTOM_SHEET_LABEL = "privacyModeBottomSheetTitle"
private const val BOTTOM_SHEET_DESCRIPTION = "privacyModeBottomSheetDesc"

/**
 * The order matters: position n here labels the n-th visible step.
 */
private val numberingKeys = listOf("numbering_list_01","numbering_list_02","numbering_list_03","numbering_list_04","numbering_list_05")
