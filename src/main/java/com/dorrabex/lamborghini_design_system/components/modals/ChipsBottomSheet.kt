/*
 * Shows a bottom sheet where the user picks chips from a list, then applies or resets the choice.
 * The public extension on CoroutineScope passes a composable to bottomSheetDismissWithAction and
 * sends every callback through the dismissWithAction it receives, with the caller's reset or apply
 * action as the trailing lambda. The private composable keeps the working selection in local
 * state, starting from the caller's list, and gives it back only through apply. Two flags decide
 * whether the header and footer stay outside the scrolling column or scroll with the content.
 */
package com.dorrabex.lamborghini_design_system.components.modals

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Chips are matched with `in`, list minus and set equality, so the equals of T decides which chips
 * count as selected and whether the selection has changed. selectedChips is only the starting
 * selection. Later taps are not written back to it.
 */
fun <T : ChoiceBottomSheetElement> CoroutineScope.chipsBottomSheet(
    title: String? = null,
    isHeaderFixed: Boolean = false,
    description: String? = null,
    chipsSubtitle: String? = null,
    chips: List<T>,
    selectedChips: List<T> = emptyList(),
    isMax1ChipSelectable: Boolean = false,
    selected1Text: String? = null,
    selectedMoreThan1Text: String? = null,
    applyButtonText: String? = null,
    resetButtonText: String? = null,
    isFooterFixed: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    onResetClick: () -> Unit,
    onApplyClick: (List<T>) -> Unit,
) {
    // The close button calls dismissWithAction(false, null), which passes no follow-up action.
    // Reset and apply pass the caller's callback as the action. onDismiss goes to
    // bottomSheetDismissWithAction itself and is not called by the close button here.
    bottomSheetDismissWithAction(onDismiss = onDismiss) { dismissWithAction ->
        ChipsBottomSheet(
            title = title,
            isHeaderFixed = isHeaderFixed,
            description = description,
            chipsSubtitle = chipsSubtitle,
            chips = chips,
            initialSelectedChips = selectedChips,
            isMax1ChipSelectable = isMax1ChipSelectable,
            selected1Text = selected1Text,
            selectedMoreThan1Text = selectedMoreThan1Text,
            applyButtonText = applyButtonText,
            resetButtonText = resetButtonText,
            isFooterFixed = isFooterFixed,
            onDismiss = { dismissWithAction(false, null) },
            onResetClick = { dismissWithAction(false) { onResetClick() } },
            onApplyClick = { selectedChips -> dismissWithAction(false) { onApplyClick(selectedChips) } },
        )
    }
}

@Composable
private fun <T : ChoiceBottomSheetElement> ChipsBottomSheet(
    title: String? = null,
    isHeaderFixed: Boolean = false,
    description: String? = null,
    chipsSubtitle: String? = null,
    chips: List<T>,
    initialSelectedChips: List<T> = emptyList(),
    isMax1ChipSelectable: Boolean = false,
    selected1Text: String? = null,
    selectedMoreThan1Text: String? = null,
    applyButtonText: String? = null,
    resetButtonText: String? = null,
    isFooterFixed: Boolean = false,
    onDismiss: () -> Unit,
    onResetClick: () -> Unit,
    onApplyClick: (List<T>) -> Unit,
) {
    // remember is keyed on initialSelectedChips. If a list that is not equal to the old one is
    // passed, the local selection goes back to it. Otherwise the user's taps last across
    // recompositions.
    var selectedChips by remember(initialSelectedChips) { mutableStateOf(initialSelectedChips) }
    // Sets are compared, so order and repeats do not matter. With initial [A], tapping A off and
    // on again gives [A] and apply stays disabled. Tapping B instead gives [A, B], the sets
    // differ, and apply becomes enabled.
    val hasChanged = selectedChips.toSet() != initialSelectedChips.toSet()
    // This checks the initial selection, not the current one. Reset stays enabled after the user
    // deselects every chip when the sheet opened with some chips selected. It stays disabled when
    // the sheet opened empty, even after the user picks chips.
    val hasSelection = initialSelectedChips.isNotEmpty()

    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p5),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a fixed header, the title row is drawn above the scrolling column, so it stays
        // visible while the chips scroll.
        if (isHeaderFixed) {
            // Header, kept outside the scrolling content
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (title != null) {
                    Text(
                        text = title.uppercase(),
                        modifier = Modifier.weight(1f),
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                        style = Tokens.typography.h5,
                    )
                }
                IconButton(onClick = onDismiss) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                    )
                }
            }
        }

        // With a fixed footer, weight(1f) makes this scrolling column take only the height left
        // over in the outer Column, so the buttons drawn after it stay below it. Without the
        // weight they could be pushed out of view.
        Column(
            modifier = Modifier
                .then(if (isFooterFixed) Modifier.weight(1f) else Modifier)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Otherwise the same header is drawn inside the scrolling column and scrolls away with
            // the content.
            if (!isHeaderFixed) {
                // Header
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (title != null) {
                        Text(
                            text = title.uppercase(),
                            modifier = Modifier.weight(1f),
                            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                            style = Tokens.typography.h5,
                        )
                    }
                    IconButton(onClick = onDismiss) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                        )
                    }
                }
            }

            if (description != null) {
                // Description row
                SpacerP2()
                Text(
                    text = description,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                    style = Tokens.typography.body2.regular,
                )
            }
            // The count line appears only when both wordings are given. The count comes from the
            // live selection, not the initial one.
            if (selected1Text != null && selectedMoreThan1Text != null) {
                SpacerP2()
                // One chip selected gives "1 " plus selected1Text. Any other count, zero included,
                // uses selectedMoreThan1Text: for example, three chips give "3 " plus
                // selectedMoreThan1Text, and none gives "0 " plus the same text.
                val selectedDescriptionText = "${selectedChips.size} " + if(selectedChips.size == 1){
                    selected1Text
                }else{
                    selectedMoreThan1Text
                }
                Text(
                    text = selectedDescriptionText,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                    style = Tokens.typography.body2.regular,
                )
            }

            if (chipsSubtitle != null) {
                SpacerP3()
                // Select elements
                Text(
                    text = chipsSubtitle,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2,
                    style = Tokens.typography.h6,
                )
            }
            SpacerP2()

            // Chips row
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                maxItemsInEachRow = 10,
            ) {
                chips.forEachIndexed { index, chip ->
                    val isChipSelected = chip in selectedChips
                    LamboChip(
                        text = chip.title,
                        selected = isChipSelected,
                        theme = ComponentTheme.LIGHT,
                        onClick = {
                            selectedChips =
                                if (isChipSelected) {
                                    // Tapping a selected chip removes it in both modes, so
                                    // single-choice mode allows zero or one chip, not exactly one.
                                    selectedChips - chip
                                } else {
                                    if (isMax1ChipSelectable) {
                                        // In single-choice mode, a tap on an unselected chip
                                        // replaces the whole selection instead of adding to it.
                                        listOf(chip)
                                    } else {
                                        // In multi-choice mode, chips are added in tap order after
                                        // the initial ones. That order is what apply hands back.
                                        selectedChips + chip
                                    }
                                }
                        }
                    )
                }
            }
            // Without a fixed footer, the buttons sit at the end of the scrolling content and can
            // only be reached by scrolling down.
            if (!isFooterFixed) {
                // Footer
                SpacerP3()
                if (applyButtonText != null) {
                    // Apply sends the current local list, not a set, so the order follows the taps
                    // as built by the selection steps above.
                    ButtonPrimary(
                        modifier = Modifier.fillMaxWidth(),
                        text = applyButtonText,
                        enabled = hasChanged,
                        theme = ComponentTheme.LIGHT,
                        onClick = { onApplyClick(selectedChips) },
                    )
                }
                // The gap is drawn even when apply is hidden, so a lone reset button still has
                // this space above it.
                SpacerP1()
                if (resetButtonText != null) {
                    // Reset clears the local selection first and then calls onResetClick. In the
                    // public path that call goes through dismissWithAction.
                    ButtonSecondary(
                        modifier = Modifier.fillMaxWidth(),
                        text = resetButtonText,
                        enabled = hasSelection,
                        theme = ComponentTheme.LIGHT,
                        onClick = {
                            selectedChips = listOf()
                            onResetClick()
                        },
                    )
                }
            }
        }

        // The fixed footer repeats the footer above it, with the same enabled rules. It sits below
        // the weighted scrolling column, so it stays on screen.
        if (isFooterFixed) {
            // Footer
            SpacerP3()
            if (applyButtonText != null) {
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = applyButtonText,
                    enabled = hasChanged,
                    theme = ComponentTheme.LIGHT,
                    onClick = { onApplyClick(selectedChips) },
                )
            }
            SpacerP1()
            if (resetButtonText != null) {
                ButtonSecondary(
                    modifier = Modifier.fillMaxWidth(),
                    text = resetButtonText,
                    enabled = hasSelection,
                    theme = ComponentTheme.LIGHT,
                    onClick = {
                        selectedChips = listOf()
                        onResetClick()
                    },
                )
            }
        }
    }
}

@Composable
@Preview
private fun ChipsBottomSheetPreview() {
    // The titles are sample data for the preview only.
    val elements = listOf<SimpleChoice>(
        SimpleChoice(title = "Automotive"),
        SimpleChoice(title = "Construction"),
        SimpleChoice(title = "Automotive1"),
        SimpleChoice(title = "Construction1"),
    )
    // The first element starts selected, so reset shows as enabled and apply as disabled. No count
    // line appears because neither count wording is passed.
    ChipsBottomSheet(
        title = "Title",
        description = "Description",
        chipsSubtitle = "Subtitle",
        chips = elements,
        initialSelectedChips = listOf(elements[0]),
        applyButtonText = "Apply",
        resetButtonText = "Reset",
        onDismiss = { },
        onResetClick = { },
        onApplyClick = { },
    )
}
