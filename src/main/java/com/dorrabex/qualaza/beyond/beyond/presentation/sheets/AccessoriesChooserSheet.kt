/*
 * Shows a full-height, light-themed bottom sheet where the user ticks accessories from a list and
 * confirms the choice. The CoroutineScope extension opens the sheet and passes its dismiss action
 * through AccessoriesChooserSheetRoot to AccessoriesChooserSheet. That composable holds the
 * working selection in one snapshot state list, seeded from the already-selected accessories. The
 * scrolling rows toggle entries in that list, and the bottom bar reads it for its count and names.
 * Confirming hands the list to the caller and then closes the sheet.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.OpportunityCtaSection.Accessory
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckbox
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Opens the sheet from a coroutine scope. The caller's callback is wrapped so that any
 * confirmation also dismisses the sheet.
 */
fun CoroutineScope.accessoriesChooserSheet(
    accessoriesList: List<Accessory>,
    accessoriesSelected: List<Accessory>? = null,
    onAccessoriesSelected: (List<Accessory>) -> Unit
) {
    bottomSheetDismissNoAction { dismiss ->

        AccessoriesChooserSheetRoot(
            accessoriesList = accessoriesList,
            accessoriesSelected = accessoriesSelected,
            onAccessoriesSelected = remember(onAccessoriesSelected, dismiss) { {
                // The selection is delivered before dismiss runs. The remember keys rebuild the
                // wrapper only when the callback or the dismiss action changes.
                onAccessoriesSelected(it)
                dismiss()
            } },
            onDismiss = dismiss
        )
    }
}

/**
 * Forwards every argument unchanged, so the sheet content sits between the sheet launcher and the
 * stateless layout.
 */
@Composable
fun AccessoriesChooserSheetRoot(
    accessoriesList: List<Accessory>,
    accessoriesSelected: List<Accessory>? = null,
    onAccessoriesSelected: (List<Accessory>) -> Unit,
    onDismiss: () -> Unit,
) {
    AccessoriesChooserSheet(
        accessoriesList = accessoriesList,
        accessoriesSelected = accessoriesSelected,
        onAccessoriesSelected = onAccessoriesSelected,
        onDismiss = onDismiss,
    )
}

@Composable
fun AccessoriesChooserSheet(
    accessoriesList: List<Accessory>,
    accessoriesSelected: List<Accessory>? = null,
    onAccessoriesSelected: (List<Accessory>) -> Unit,
    onDismiss: () -> Unit,
) {
    // remember has no keys, so accessoriesSelected is read only on first composition and later
    // changes to it are ignored. A null value starts the selection empty.
    val selectedAccessories =
        remember {
            mutableStateListOf<Accessory>().apply {
                accessoriesSelected?.let { addAll(it) }
            }
        }

    // The palette is fixed to the light theme whatever the system theme is.
    val tokens = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(tokens.surface0),
    ) {
        // weight(1f) gives this column all height left after the bottom bar, which keeps the bar
        // pinned to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = Tokens.paddings.p3,
                    top = Tokens.paddings.p5,
                    end = Tokens.paddings.p3,
                    bottom = Tokens.paddings.p3,
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = TranslationProvider.translateString("choose_accessories_modal_title")
                        .uppercase(),
                    style = Tokens.typography.h5,
                    color = tokens.typography.label2,
                )
                IconButton(onDismiss) {
                    CloseIcon()
                }
            }

            SpacerP3()

            Text(
                text = TranslationProvider.translateString("choose_an_option").uppercase(),
                style = Tokens.typography.label1.regular,
                color = tokens.typography.text3,
            )

            SpacerP3()

            // Toggles membership with contains, remove and add, so it relies on Accessory
            // equality. Starting from [A], toggling A gives [] and toggling B then gives [B]. It
            // is remembered once with no keys, which works because it only captures the remembered
            // state list.
            val onAccessoryToggle =
                remember<(Accessory) -> Unit> {
                    { accessoryToToggle: Accessory ->
                        if (selectedAccessories.contains(accessoryToToggle)) {
                            selectedAccessories.remove(accessoryToToggle)
                        } else {
                            selectedAccessories.add(accessoryToToggle)
                        }
                    }
                }

            // Receives the state list itself, so any toggle recomposes the affected rows.
            ScrollableList(
                accessoriesList = accessoriesList,
                accessoriesSelected = selectedAccessories,
                onAccessoryToggle = onAccessoryToggle,
            )
        }
        //Boton de confirmacions
        LamboBottomActionBar(
            primaryText = TranslationProvider.translateString("confirm").uppercase(),
            startContent = {
                Column {
                    // The label is singular only for exactly one item. A size of 1 gives "1 " plus
                    // the beyond_accessory text. Sizes 0 or 3 give the count plus the lowercased
                    // accessories text.
                    Text(
                        text = selectedAccessories.size.toString() + " " + if (selectedAccessories.size == 1) {
                            TranslationProvider.translateString("beyond_accessory")
                        } else {
                            TranslationProvider.translateString("accessories").lowercase()
                        },
                        color = tokens.typography.label2,
                        style = Tokens.typography.body1.bold,
                    )

                    // Accessories without a name are skipped, and the joined text is cut to 30
                    // characters. With three samples, "Accessory 1, Accessory 2, Accessory 3" (37
                    // characters) becomes "Accessory 1, Accessory 2, Acce".
                    Text(
                        text = selectedAccessories.mapNotNull { it.accessoryName }.joinToString(", ").take(30),
                        color = tokens.typography.text1,
                        style = Tokens.typography.body3.regular,
                    )
                }
            },
            primaryOnClick = remember(onAccessoriesSelected, onDismiss) { {
                // Passes selectedAccessories itself, the state list, to the callback, then closes
                // the sheet.
                onAccessoriesSelected(selectedAccessories)
                onDismiss()
            } },
        )
    }
}

// Close icon shown in the accessories chooser sheet; the tint is fixed to the light theme.
@Composable
private fun CloseIcon() = Icon(
    painter = painterResource(R.drawable.ic_close),
    contentDescription = "close",
    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
)

/**
 * Declared on ColumnScope so it can only be placed inside the sheet's column.
 */
@Composable
private fun ColumnScope.ScrollableList(
    accessoriesList: List<Accessory>,
    accessoriesSelected: List<Accessory>? = null,
    onAccessoryToggle: (Accessory) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
    ) {
        // Items are keyed by name, and an accessory without a name uses "" as its key.
        items(accessoriesList, key = { it.accessoryName ?: "" }) { accessory ->

            val isSelected = accessoriesSelected?.contains(accessory) ?: false

            SelectionListSmall(
                isSelected = isSelected,
                text = accessory.accessoryName ?: "",
                onClick = remember(onAccessoryToggle, accessory) { { onAccessoryToggle(accessory) } }
            )
        }
    }
}

/**
 * Stateless row that only draws isSelected and reports clicks, so the caller owns the toggle
 * logic.
 */
@Composable
fun SelectionListSmall(
    isSelected: Boolean = false,//If not given, sw unselected
    text:String,
    onClick: () -> Unit) {

    val tokens = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(Tokens.borders.radius2))
            .background(color = tokens.interactive.base.active1)
            .clickableRippleEffects {
                // The whole row is a click target that runs the same action as the checkbox.
                onClick()
            }
            .padding(
                start = Tokens.paddings.p4,
                top = Tokens.paddings.p2,
                end = Tokens.paddings.p4,
                bottom = Tokens.paddings.p2
            ),
        verticalAlignment = Alignment.CenterVertically,
    ){
        // Given the same onClick as the row, so a tap on the checkbox and a tap elsewhere in the
        // row both run the toggle once.
        LamboCheckbox(
            checked = isSelected,//Estat del checkbox
            theme = ComponentTheme.LIGHT,
            onClick = onClick,
        )

        SpacerP2()

        Text(
            text = text,
            style = Tokens.typography.body1.bold,
            color = tokens.interactive.base.active2,
        )
    }
}

//Preview
@Preview
@Composable
fun AccessoriesChooserSheetPreview() {
    // The preview has three sample accessories and one preselected entry.
    val sampleList = listOf(
        Accessory(
            accessoryName = "Accessory 1",
            accessorySubtypology = "Subtypology 1"
        ),
        Accessory(
            accessoryName = "Accessory 2",
            accessorySubtypology = "Subtypology 2"
        ),
        Accessory(
            accessoryName = "Accessory 3",
            accessorySubtypology = "Subtypology 3"
        )
    )
    // This is a separate instance from the first sample. It shows as checked only if Accessory
    // equality compares the name and subtypology values.
    val selected = listOf(Accessory(accessoryName = "Accessory 1", accessorySubtypology = "Subtypology 1"))
    AccessoriesChooserSheet(
        accessoriesList = sampleList,
        accessoriesSelected = selected,
        onAccessoriesSelected = remember { {} },
        onDismiss = remember { {} },
    )
}
