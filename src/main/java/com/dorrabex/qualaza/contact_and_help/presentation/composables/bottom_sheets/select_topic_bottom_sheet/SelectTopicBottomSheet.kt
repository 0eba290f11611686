/*
 * Builds a bottom sheet in which the user picks a request topic. selectTopicBottomSheet opens the
 * sheet through bottomSheetDismissNoAction, which hands in an onDismiss callback. The root
 * composable turns each SelectTopicBottomSheetActions value into either that dismiss or the
 * caller's topic callback. The inner content composable keeps no state and only emits actions.
 * Topics come from filterRequestTopicValuesForBottomSheet and appear as tappable fields in a
 * scrolling list, under a translated title and description, all drawn with light component theme
 * colours.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_topic_bottom_sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.filterRequestTopicValuesForBottomSheet
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.icons.LamboIconsOutlined
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The sheet's result is whatever bottomSheetDismissNoAction returns. Choosing a topic calls
 * onDismiss first and then forwards the topic, so the caller's handler runs after the dismiss has
 * been requested.
 */
fun CoroutineScope.selectTopicBottomSheet(
    onTopicClick: (RequestsTopicFilter) -> Unit
) = bottomSheetDismissNoAction { onDismiss ->
    SelectTopicBottomSheetContentRoot(
        onCloseButtonClick = onDismiss,
        onTopicClick = {
            onDismiss()
            onTopicClick(it)
        }
    )
}

/**
 * Maps the sealed actions onto two plain callbacks. This keeps the content composable free of
 * sheet logic, so the preview can render it with a no-op handler.
 */
@Composable
private fun SelectTopicBottomSheetContentRoot(
    onCloseButtonClick: () -> Unit,
    onTopicClick: (RequestsTopicFilter) -> Unit
) {
    SelectTopicBottomSheetContent(
        onAction = { action ->
            when (action) {
                // OnCloseButtonClick is matched by equality, while OnTopicClick is matched with is
                // because it carries the chosen topic.
                SelectTopicBottomSheetActions.OnCloseButtonClick -> onCloseButtonClick()
                is SelectTopicBottomSheetActions.OnTopicClick -> onTopicClick(action.topic)
            }
        }
    )
}

@Composable
private fun SelectTopicBottomSheetContent(
    onAction: (SelectTopicBottomSheetActions) -> Unit
) {
    // clip comes before background so the rounded top corners also cut the surface colour. Both
    // paddings come after background, so the colour fills the padded area too.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4
                )
            )
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(top = Tokens.paddings.p5, bottom = Tokens.paddings.p3)
            .padding(horizontal = Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all leftover row width, which pushes the spacer and close
            // button to the end. The title is upper-cased after translation.
            Text(
                text = TranslationProvider
                    .translateString("choose_topic_bottom_sheet_title")
                    .uppercase(),
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer8()
            // Emits the close action, which the root turns into the sheet's dismiss.
            IconButton(
                onClick = { onAction.invoke(SelectTopicBottomSheetActions.OnCloseButtonClick) },
                content = {
                    LamboIconsOutlined.CloseX(
                        contentDescription = "",
                        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
                    )
                }
            )
        }
        Text(
            text = TranslationProvider
                .translateString("select_typology_bottom_sheet_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
            style = Tokens.typography.label1.bold
        )
        // Only this inner column scrolls, so the title row and description stay in place above the
        // list.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            horizontalAlignment = Alignment.Start
        ) {
            // The filtered topics are fetched again whenever this block recomposes. Each field
            // shows its topic's label, and a click reports that same topic.
            filterRequestTopicValuesForBottomSheet().forEach { requestTopic ->
                LamboInputFieldBig(
                    label = requestTopic.label,
                    theme = ComponentTheme.LIGHT
                ) {
                    onAction.invoke(SelectTopicBottomSheetActions.OnTopicClick(requestTopic))
                }
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun SelectTopicBottomSheetContentPreview() {
    // The preview passes a no-op onAction, so taps in it have no effect.
    LamborghiniTheme(true) {
        SelectTopicBottomSheetContent(
            onAction = {}
        )
    }
}
