/*
 * Shows the board diaries user guide as a bottom sheet: a title row with a close icon, a
 * scrollable area with an image, two descriptions and three numbered steps, and an OK button at
 * the bottom. The public extension builds the sheet, the root sends a screen view and turns the
 * content's single action into the dismiss callback, and the content raises that action from both
 * the close icon and the OK button. All visible text is looked up by key through
 * TranslationProvider, and every color uses the LIGHT component theme. Only the OK button also
 * sends a tutorial event before dismissing.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.user_guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemNumber
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemNumberRichText
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Each call builds a new sheet; hide is the dismiss action that bottomSheetDismissNoAction hands
 * to its lambda, so both the close icon and the OK button dismiss it through this one
 * path.
 */
fun CoroutineScope.boardDiariesUserGuideBottomSheet() =
    bottomSheetDismissNoAction { hide ->
        BoardDiariesUserGuideBottomSheetRoot {
            // Runs only when the root's callback fires, which happens only for OnCloseGuideClick.
            hide()
        }
    }

/**
 * Keeps the side effects (screen-view analytics and dismissal) out of the content composable, so
 * the content can be shown with a no-op handler and sends no analytics.
 */
@Composable
private fun BoardDiariesUserGuideBottomSheetRoot(
    onCloseUserGuideClick: () -> Unit,
) {
    // The constant Unit key runs this once when the root enters composition and not again on
    // recomposition. Each new sheet built by the extension sends its own screen view.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.BoardDiaries.Screen.TutorialPage)
    }
    BoardDiariesUserGuideBottomSheetContent {
        // This is the single place that maps actions to behavior, so a new action type needs a
        // branch here before it has any effect.
        when (it) {
            BoardDiariesUserGuideBottomSheetActions.OnCloseGuideClick -> onCloseUserGuideClick()
        }
    }
}

/**
 * Holds no state of its own apart from the remembered scroll position. It reports every tap
 * through onAction and leaves closing the sheet to the caller.
 */
@Composable
private fun BoardDiariesUserGuideBottomSheetContent(
    onAction: (BoardDiariesUserGuideBottomSheetActions) -> Unit
) {
    // The padding modifiers come after background, so the surface color also fills the padded
    // margins around the content.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p5)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // title and close button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the spacer and icon don't use. A long
            // translated title therefore takes less room and keeps the close icon visible at the
            // end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("user_guide").uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            // With a null contentDescription, accessibility services get no label for this
            // tappable icon.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
                modifier = Modifier.clickableOpacityEffect {
                    // Unlike the OK button, closing through the icon sends no tutorial event, so
                    // analytics can tell the two ways of dismissing apart.
                    onAction(BoardDiariesUserGuideBottomSheetActions.OnCloseGuideClick)
                }
            )
        }

        Spacer24()

        // user guide descriptions
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image is the first child inside the scrolling column, so it scrolls away
            // together with the descriptions and steps below it.
            Image(
                modifier = Modifier.clip(RoundedCornerShape(Tokens.borders.radius3)),
                painter = painterResource(id = R.drawable.board_diaries_img),
                contentDescription = null,
            )

            Spacer16()

            // description 01
            Text(
                text = TranslationProvider.translateString(key = "board_diaries_user_guide_desc_1"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
                style = Tokens.typography.body3.regular
            )

            Spacer(modifier = Modifier.height(18.dp))

            // description 02
            Text(
                text = TranslationProvider.translateString(key = "board_diaries_user_guide_desc_2"),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text4,
                style = Tokens.typography.body3.regular
            )

            // ListItem 01
            ListItemNumberRichText(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString(key = "numbering_list_01"),
                text = TranslationProvider.translateString(key = "board_diaries_user_guide_step_1"),
                textToBold = TranslationProvider.translateString(key = "telemetry_user_guide_first_instruction_bold_text")
            )

            Spacer16()

            // ListItem 02
            ListItemNumberRichText(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString(key = "numbering_list_02"),
                text = TranslationProvider.translateString(key = "board_diaries_user_guide_step_2"),
                textToBold = TranslationProvider.translateString(key = "board_diaries_user_guide_second_instruction_bold_text")
            )

            Spacer16()

            // ListItem 03
            ListItemNumber(
                theme = ComponentTheme.LIGHT,
                number = TranslationProvider.translateString(key = "numbering_list_03"),
                text = TranslationProvider.translateString(key = "board_diaries_user_guide_step_3")
            )
        }

        Spacer16()

        // Sits outside the scrolling column, so it does not move when the descriptions scroll.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("ok_i_got_it"),
            theme = ComponentTheme.LIGHT,
        ){
            // Sent before the action, so the event is recorded before the root's callback hides
            // the sheet.
            AnalyticsHelper.sendEvent(AnalyticsValues.BoardDiaries.Event.TutorialOk)
            onAction(BoardDiariesUserGuideBottomSheetActions.OnCloseGuideClick)
        }
    }
}

@Composable
private fun BoardDiariesUserGuideBottomSheetScreenPreview() {
    LamborghiniTheme(true) {
        // Calls the content directly with a no-op handler, so the preview sends no screen view and
        // its buttons do nothing.
        BoardDiariesUserGuideBottomSheetContent(
            onAction = {}
        )
    }
}
