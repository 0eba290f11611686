/*
 * Shows a bottom sheet where the user picks media types and categories as toggle chips, then
 * applies or clears them. The public extension builds the sheet content and wraps the caller's
 * apply and remove callbacks so each also closes the sheet. The private content composable keeps
 * the current selection as two local sets, seeded from the preselected lists. It passes each set
 * down to a chip section, which reports taps back up, and the sets are turned into lists only when
 * Apply is pressed. Analytics records one screen view when the content enters composition, plus
 * one event per button click.
 */
package com.dorrabex.qualaza.media_gallery.presentation.modals

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryType
import com.dorrabex.qualaza.media_gallery.domain.models.StaticThronCluster
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.chips.LamboChip
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissNoAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope

/**
 * The lambda handed to bottomSheetDismissNoAction calls remember, so it runs as composable
 * content. It receives dismissBottomSheet, which the wrappers below combine with the caller's
 * callbacks.
 */
@OptIn(ExperimentalLayoutApi::class)
fun CoroutineScope.vehicleGalleryFiltersBottomSheet(
    availableTypes: List<MediaGalleryType>,
    availableCategories: List<MediaGalleryCluster>,
    preselectedTypes: List<MediaGalleryType>,
    preselectedCategories: List<MediaGalleryCluster>,
    onFiltersSelected: (types: List<MediaGalleryType>, categories: List<MediaGalleryCluster>) -> Unit,
    onRemoveFilters: () -> Unit,
) = bottomSheetDismissNoAction { dismissBottomSheet ->
    val dismissAndApply = remember(onFiltersSelected, dismissBottomSheet) {
        { types: List<MediaGalleryType>, categories: List<MediaGalleryCluster> ->
            onFiltersSelected(types, categories)
            // The caller's callback runs first and the sheet closes afterwards, so the caller gets
            // the selection before the sheet goes away.
            dismissBottomSheet()
        }
    }
    // Keyed on both callbacks, like dismissAndApply, so a new callback or dismiss function from
    // the caller replaces the cached lambda instead of leaving a stale one.
    val dismissAndRemove = remember(onRemoveFilters, dismissBottomSheet) {
        {
            onRemoveFilters()
            dismissBottomSheet()
        }
    }
    // The close icon receives only the plain dismiss, so closing with it neither applies nor
    // removes filters.
    VehicleGalleryFiltersContent(
        availableTypes = availableTypes,
        availableCategories = availableCategories,
        preselectedTypes = preselectedTypes,
        preselectedCategories = preselectedCategories,
        dismiss = dismissBottomSheet,
        onFiltersSelected = dismissAndApply,
        onRemoveFilters = dismissAndRemove,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun VehicleGalleryFiltersContent(
    availableTypes: List<MediaGalleryType>,
    availableCategories: List<MediaGalleryCluster>,
    preselectedTypes: List<MediaGalleryType>,
    preselectedCategories: List<MediaGalleryCluster>,
    dismiss: () -> Unit,
    onFiltersSelected: (types: List<MediaGalleryType>, categories: List<MediaGalleryCluster>) -> Unit,
    onRemoveFilters: () -> Unit,
) {
    // remember has no keys, so these sets are seeded only once. Later changes to the preselected
    // parameters are ignored while the content stays composed. Turning the lists into sets drops
    // duplicates, so [PICTURE, PICTURE] becomes {PICTURE}.
    val selectedTypes = remember { mutableStateOf(preselectedTypes.toSet()) }
    val selectedCategories = remember { mutableStateOf(preselectedCategories.toSet()) }

    // Keyed on Unit, this runs once each time the content enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.MediaGallery.Screen.FiltersPage)
    }

    Column(
        modifier = Modifier
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .fillMaxWidth()
            .padding(
                start = Tokens.paddings.p3,
                top = Tokens.paddings.p5,
                end = Tokens.paddings.p3,
                bottom = Tokens.paddings.p3,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the remaining row width, which pushes the close icon
            // to the end.
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("gallery_filters_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
            )

            Icon(
                modifier = Modifier.clickableRippleEffects(onClick = dismiss),
                painter = painterResource(R.drawable.ic_close),
                contentDescription = TranslationProvider.translateString("close"),
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
            )
        }

        SpacerP2()

        // The minimum height keeps at least 40dp of space for the subtitle even if the translated
        // text is short.
        Text(
            modifier = Modifier
                .heightIn(min = 40.dp),
            text = TranslationProvider.translateString("gallery_filters_subtitle"),
            style = Tokens.typography.body2.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text3
        )

        SpacerP3()

        // The toggle builds a new set and assigns it, which is what makes Compose recompose,
        // because changing the set in place would not notify the state. For example, {PICTURE}
        // with PICTURE tapped becomes {}. The lambda can be remembered without keys because it
        // reads the selection through the state holder each time.
        TypesFilters(
            availableTypes = availableTypes,
            selectedTypes = selectedTypes.value,
            onTypeSelected = remember {
                { type: MediaGalleryType ->
                    selectedTypes.value =
                        if (selectedTypes.value.contains(type)) selectedTypes.value - type
                        else selectedTypes.value + type
                }
            }
        )

        CategoriesFilters(
            availableCategories = availableCategories,
            selectedCategories = selectedCategories.value,
            onCategorySelected = remember {
                { category: MediaGalleryCluster ->
                    selectedCategories.value =
                        if (selectedCategories.value.contains(category)) selectedCategories.value - category
                        else selectedCategories.value + category
                }
            }
        )

        // Enabled only while at least one type or category is selected, so Apply can never send
        // two empty lists.
        ButtonPrimary(
            modifier = Modifier.fillMaxWidth(),
            enabled = selectedTypes.value.isNotEmpty() || selectedCategories.value.isNotEmpty(),
            theme = ComponentTheme.LIGHT,
            text = TranslationProvider.translateString("gallery_apply_filters_button").uppercase(),
            onClick = remember(onFiltersSelected) {
                {
                    AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.ApplyFilters)
                    // Kotlin's toSet and Set.plus keep insertion order. The lists therefore hold
                    // preselected items first, then newly tapped ones in the order they were
                    // tapped.
                    onFiltersSelected(
                        selectedTypes.value.toList(),
                        selectedCategories.value.toList()
                    )
                }
            },
        )

        SpacerP1()

        // Uses the same enable rule as Apply, so Remove is disabled while both sets are empty.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            enabled = selectedTypes.value.isNotEmpty() || selectedCategories.value.isNotEmpty(),
            theme = ComponentTheme.LIGHT,
            text = TranslationProvider.translateString("gallery_remove_filters_button").uppercase(),
            onClick = remember(onRemoveFilters) {
                {
                    // The event is sent before the callback. When the sheet is built by the public
                    // function, that callback is dismissAndRemove, so the sheet closes last.
                    AnalyticsHelper.sendEvent(AnalyticsValues.MediaGallery.Event.RemoveFilters)
                    onRemoveFilters()
                }
            },
        )
    }
}


/**
 * Draws nothing at all, not even the heading, when no types are available. Chip state comes from
 * set membership, so the sorted display order does not affect which chips show as selected.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.TypesFilters(
    availableTypes: List<MediaGalleryType>,
    selectedTypes: Set<MediaGalleryType>,
    onTypeSelected: (MediaGalleryType) -> Unit
) {
    if (availableTypes.isNotEmpty()) {
        Text(
            modifier = Modifier,
            text = TranslationProvider.translateString("gallery_filter_type").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2
        )

        SpacerP2()

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            // sortedBy is stable, so types with equal labels keep their input order. remember
            // inside the loop is positional, so keying on the type's ordinal makes each slot's
            // click lambda follow the type shown there.
            availableTypes.sortedBy { it.label }.forEach { type ->
                LamboChip(
                    text = type.label,
                    selected = selectedTypes.contains(type),
                    onClick = remember(onTypeSelected, type.ordinal) {
                        { onTypeSelected(type) }
                    }
                )
            }
        }

        SpacerP3()
    }
}

/**
 * Same layout as the type section, but categories keep the caller's order, and each click lambda
 * is keyed on the category object itself.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.CategoriesFilters(
    availableCategories: List<MediaGalleryCluster>,
    selectedCategories: Set<MediaGalleryCluster>,
    onCategorySelected: (MediaGalleryCluster) -> Unit
) {
    if (availableCategories.isNotEmpty()) {
        Text(
            modifier = Modifier,
            text = TranslationProvider.translateString("gallery_filter_category").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text2
        )

        SpacerP2()

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
        ) {
            availableCategories.forEach { category ->
                LamboChip(
                    text = category.label,
                    selected = selectedCategories.contains(category),
                    onClick = remember(onCategorySelected, category) {
                        { onCategorySelected(category) }
                    },
                )
            }
        }

        SpacerP3()
    }
}

/**
 * StaticThronCluster entries are passed where MediaGalleryCluster values are expected. The
 * callbacks are no-ops, so the buttons and the close icon do nothing in the preview.
 */
@Preview
@Composable
private fun VehicleGalleryFiltersContentPreview() {
    VehicleGalleryFiltersContent(
        availableTypes = MediaGalleryType.entries,
        availableCategories = StaticThronCluster.entries,
        preselectedTypes = listOf(MediaGalleryType.PICTURE),
        preselectedCategories = listOf(StaticThronCluster.AD_PERSONAM),
        dismiss = {},
        onFiltersSelected = { _, _ -> },
        onRemoveFilters = {}
    )
}
