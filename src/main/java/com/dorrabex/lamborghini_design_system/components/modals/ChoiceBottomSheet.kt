/*
 * Shows a bottom sheet of choices drawn as input fields, where the user picks one, may edit its
 * text, and then applies, resets or deselects it. The public CoroutineScope extension opens the
 * sheet through bottomSheetDismissWithAction. It wraps each caller callback so that a click
 * requests dismissal and hands the callback over as the action. The private composable keeps the
 * current selection and one edited text per row as Compose state, and builds the header, list and
 * footer as ColumnScope lambdas. It lays those out either as one scrolling column or with only the
 * list scrolling between a fixed header and footer.
 */
package com.dorrabex.lamborghini_design_system.components.modals

import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Velocity

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.LamboInputFieldBigDefaults
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Entry point for callers. The selection and edits live inside the sheet, and they reach the
 * caller only through onApplyClick, onResetClick or onDeselectClick.
 */
fun <T : ChoiceBottomSheetElement> CoroutineScope.choiceBottomSheet(
    type: ChoiceBottomSheetType,
    title: String? = null,
    subtitle: String? = null,
    choices: List<T>,
    selectedChoice: T? = null,
    applyButtonText: String? = null,
    resetButtonText: String? = null,
    onDismiss: (() -> Unit)? = null,
    textfieldLabel: String? = null,
    fixedHeaderAndFooter: Boolean = false,
    enableButtonOnlyOnChange: Boolean = false,
    allowDeselect: Boolean = false,
    onResetClick: (() -> Unit)? = null,
    onDeselectClick: (() -> Unit)? = null,
    onApplyClick: (T) -> Unit,
) {
    bottomSheetDismissWithAction(
        onDismiss = onDismiss,
    ) { onDismissedRequested ->
        val onCloseClick = remember(onDismissedRequested) { {
            // Close is the only wrapper that passes no action. It just requests dismissal with the
            // same false flag as the others.
            onDismissedRequested(false, null)
        } }
        val innerOnResetClick = remember(onDismissedRequested, onResetClick) { {
            // If onResetClick is null, dismissal is still requested, and the action then does
            // nothing.
            onDismissedRequested(false) { onResetClick?.invoke() }
        } }
        val innerOnDeselectClick = remember(onDismissedRequested, onDeselectClick) { {
            onDismissedRequested(false) { onDeselectClick?.invoke() }
        } }
        // Typed as (T) -> Unit so that ChoiceBottomSheet can pass the chosen element back with its
        // edited text already merged in.
        val innerOnApplyClick = remember(onDismissedRequested, onApplyClick) { { choice: T ->
            onDismissedRequested(false) { onApplyClick(choice) }
        } }

        // The caller's selectedChoice becomes only the starting selection. Later clicks change
        // local state, not the caller's value.
        ChoiceBottomSheet(
            type = type,
            title = title,
            subtitle = subtitle,
            choices = choices,
            initialSelectedChoice = selectedChoice,
            applyButtonText = applyButtonText,
            resetButtonText = resetButtonText,
            onCloseClick = onCloseClick,
            textfieldLabel = textfieldLabel,
            fixedHeaderAndFooter = fixedHeaderAndFooter,
            enableButtonOnlyOnChange = enableButtonOnlyOnChange,
            allowDeselect = allowDeselect,
            onResetClick = innerOnResetClick,
            onDeselectClick = innerOnDeselectClick,
            onApplyClick = innerOnApplyClick,
        )
    }
}

@Composable
private fun <T : ChoiceBottomSheetElement> ChoiceBottomSheet(
    type: ChoiceBottomSheetType,
    title: String? = null,
    subtitle: String? = null,
    choices: List<T>,
    initialSelectedChoice: T? = null,
    applyButtonText: String? = null,
    resetButtonText: String? = null,
    onCloseClick: () -> Unit,
    textfieldLabel: String? = null,
    fixedHeaderAndFooter: Boolean = false,
    enableButtonOnlyOnChange: Boolean = false,
    allowDeselect: Boolean = false,
    onResetClick: (() -> Unit)? = null,
    onDeselectClick: (() -> Unit)? = null,
    onApplyClick: (T) -> Unit,
) {
    // Keyed on initialSelectedChoice, so passing a different initial value resets the local
    // selection. Otherwise the user's picks survive recomposition.
    var selectedChoice by remember(initialSelectedChoice) { mutableStateOf(initialSelectedChoice) }
    // Holds one slot per choice at the same index as choices. Non-editable elements get null. A
    // new choices list, compared by equality, rebuilds the list and drops any unsaved edits.
    val editableTexts = remember(choices) {
        mutableStateListOf<String?>().apply {
            addAll(choices.map { (it as? EditableChoiceBottomSheetElement)?.editableText })
        }
    }

    // With allowDeselect, any difference from the start counts, including going from B to null,
    // which then applies as a deselect. Without it, a selection is required. For example, if the
    // initial choice is B and B is still selected, the button is disabled when
    // enableButtonOnlyOnChange is true and enabled when it is false.
    val applyButtonEnabled =
        if (allowDeselect)
            selectedChoice != initialSelectedChoice
        else
            selectedChoice != null &&
                    (!enableButtonOnlyOnChange || selectedChoice != initialSelectedChoice)

    val header: @Composable ColumnScope.() -> Unit = {
        SpacerP5()

        Row(
            Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            title?.let {
                // weight(1f) lets the title take the row's spare width, so long titles wrap
                // instead of pushing the close button away.
                Text(
                    text = it.uppercase(),
                    modifier = Modifier.weight(1f),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )
            }
            IconButton(
                onClick = onCloseClick,
                content = { Icon(painter = painterResource(R.drawable.ic_close), contentDescription = "Close") }
            )
        }

        subtitle?.let {
            SpacerP3()
            Text(
                text = it.uppercase(),
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3,
                style = Tokens.typography.label2.bold
            )
        }

        SpacerP2()
    }

    val list: @Composable ColumnScope.() -> Unit = {
        choices.forEachIndexed { index, choice ->
            val inputFieldModifier = Modifier.fillMaxWidth()

            // A selected row shows a checkmark or a filled radio depending on type. An unselected
            // CHECKMARK row shows no icon, and any other type shows an empty radio. All matching
            // uses ==, so an equal instance counts as selected.
            val inputFieldTrailingDrawable = when {
                selectedChoice == choice ->
                    if (type == ChoiceBottomSheetType.CHECKMARK) R.drawable.ic_checkmark
                    else R.drawable.ic_radio_selected
                type == ChoiceBottomSheetType.CHECKMARK -> null
                else -> R.drawable.ic_radio_unselected
            }

            val inputFieldColors =
                if (selectedChoice == choice)
                    // Only the background of the selected row changes, to the pressed interactive
                    // colour. Every other colour keeps the light-theme defaults.
                    LamboInputFieldBigDefaults(ComponentTheme.LIGHT).defaultColors()
                        .copy(backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.pressed1)
                else
                    LamboInputFieldBigDefaults(ComponentTheme.LIGHT).defaultColors()

            // Only the selected row displays its text. Edits made earlier stay in editableTexts
            // after the row is unselected and reappear when it is selected again.
            val inputFieldValue = if (selectedChoice == choice) editableTexts[index] else null

            // The index is captured so that typing writes only this row's slot. The key refreshes
            // the lambda if the list or position changes.
            val inputFieldValueChange = remember(editableTexts, index) {
                { newText: String -> editableTexts[index] = newText }
            }

            // selectedChoice is among the keys, so a rebuilt lambda reads the current selection
            // when it decides whether to toggle.
            val inputFieldOnClick = remember(selectedChoice, allowDeselect, choice, applyButtonText, onApplyClick, onDeselectClick, editableTexts, index) {
                {
                    // Clicking the selected row clears it only when allowDeselect is set.
                    // Otherwise the click leaves the same choice selected.
                    selectedChoice = if (allowDeselect && selectedChoice == choice) {
                        null
                    } else {
                        choice
                    }
                    // Without an apply button a click applies the choice right away
                    if (applyButtonText == null && selectedChoice != null) {
                        // Merges this row's current edit into the element, so the caller receives
                        // the typed text rather than the element's original editableText.
                        val clickedChoiceWithInputValue = if (choice is EditableChoiceBottomSheetElement) {
                            choice.withEditableText(editableTexts[index])
                        } else choice
                        onApplyClick(clickedChoiceWithInputValue as T)
                    } else if (applyButtonText == null) {
                        onDeselectClick?.invoke()
                    }
                }
            }

            LamboInputFieldBig(
                modifier = inputFieldModifier,
                label = choice.title,
                theme = ComponentTheme.LIGHT,
                trailingIcon = inputFieldTrailingDrawable,
                colors = inputFieldColors,
                value = inputFieldValue,
                placeholder = textfieldLabel,
                onValueChange = inputFieldValueChange,
                onClick = inputFieldOnClick
            )

            SpacerP1()
        }
    }

    val footer: @Composable ColumnScope.() -> Unit = {
        SpacerP3()

        applyButtonText?.let {
            val applyButtonModifier = Modifier.fillMaxWidth()

            // Inside its own initializer, the name onApplyClick still refers to the parameter, so
            // this calls the caller's apply. The local value only replaces it in the button below.
            val onApplyClick = remember(selectedChoice, onDeselectClick, choices, editableTexts, onApplyClick) { {
                selectedChoice?.let { selectedChoice ->
                    val selectedIndex = choices.indexOf(selectedChoice)
                    val selectedChoiceWithInputValue = if (selectedChoice is EditableChoiceBottomSheetElement) {
                        selectedChoice.withEditableText(editableTexts[selectedIndex])
                    } else selectedChoice
                    onApplyClick(selectedChoiceWithInputValue as T)
                } ?: run {
                    onDeselectClick?.invoke()
                }
            } }

            ButtonPrimary(
                modifier = applyButtonModifier,
                text = applyButtonText,
                enabled = applyButtonEnabled,
                theme = ComponentTheme.LIGHT,
                onClick = { onApplyClick() }
            )
        }

        SpacerP1()

        resetButtonText?.let {
            val resetButtonModifier = Modifier.fillMaxWidth()

            // Reset is offered only while something is selected.
            val resetButtonEnabled = selectedChoice != null

            val onResetClick = remember(selectedChoice, onResetClick) { {
                // Clears the selection first, so the sheet shows the reset state even if the
                // callback is null.
                selectedChoice = null
                onResetClick?.invoke()
            } }

            ButtonSecondary(
                modifier = resetButtonModifier,
                text = resetButtonText,
                enabled = resetButtonEnabled,
                theme = ComponentTheme.LIGHT,
                onClick = { onResetClick() }
            )
        }

        SpacerP3()
    }

    // In this layout the sheet fills the available height. The header and footer stay visible, and
    // only the middle list scrolls.
    if (fixedHeaderAndFooter) {
        // Consumes leftover scroll and fling so they don't reach the enclosing sheet
        val listNestedScrollConnection = remember { object : NestedScrollConnection {
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Returning all remaining velocity marks the fling as fully consumed here.
                return available
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // The same applies to drag deltas the list could not use at its top or bottom
                // edge.
                return available
            }
        } }
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
        ) {
            Column(modifier = Modifier.padding(
                horizontal = Tokens.paddings.p3
            )) {
                header()
            }

            // weight(1f) gives the list whatever height the header and footer leave. nestedScroll
            // sits outside verticalScroll so that it receives the list's leftover scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .nestedScroll(connection = listNestedScrollConnection)
                    .verticalScroll(rememberScrollState())
                    .padding(
                        horizontal = Tokens.paddings.p3
                    )
            ) {
                list()
            }

            Column(modifier = Modifier.padding(
                horizontal = Tokens.paddings.p3
            )) {
                footer()
            }
        }
    } else {
        // Here header, list and footer scroll together as one column. Without fillMaxSize its
        // height follows the content.
        Column(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
                .padding(
                    horizontal = Tokens.paddings.p3
                )
                .verticalScroll(rememberScrollState())
        ) {
            header()
            list()
            footer()
        }
    }
}

@Composable
@Preview
private fun ChoiceBottomSheetPreview() {
    // There is no applyButtonText, so clicking a row applies it immediately. The initial selection
    // is a separate EditableChoice instance, so it only highlights if it compares equal to the
    // second choice.
    ChoiceBottomSheet(
        type = ChoiceBottomSheetType.RADIO,
        title = "Industry",
        subtitle = "Choose an option",
        choices = listOf(
            EditableChoice("Automotive"),
            EditableChoice("Construction", "Builder")
        ),
        initialSelectedChoice = EditableChoice("Construction", "Builder"),
        onCloseClick = {},
        onResetClick = {},
        onApplyClick = {},
    )
}
