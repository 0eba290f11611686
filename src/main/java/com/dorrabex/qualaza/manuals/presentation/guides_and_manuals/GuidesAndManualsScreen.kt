/*
 * Renders the guides and manuals section inside a parent Column: a search row with a filter
 * button, a 360 virtual manual entry, then smart guide cards followed by virtual manual cards. All
 * content is read from the view model's state flow, collected as Compose state so the screen
 * recomposes on each emission. User choices travel two ways: navigation goes out through
 * onNavigation as ControlsActions.Navigation values, and filter choices go through an
 * InteractionsHandler that calls the view model's filter methods. Analytics screen views and
 * events are sent along the way.
 */
package com.dorrabex.qualaza.manuals.presentation.guides_and_manuals

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.controls.presentation.actions.ControlsActions
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.manuals.data.mappers.getFirstPanorama
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.modals.chipsBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.SimpleChoice
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import org.koin.androidx.compose.koinViewModel

@Composable
fun ColumnScope.GuidesAndManualsScreen(
    viewModel: GuidesAndManualsViewModel = koinViewModel(),
    onNavigation: (ControlsActions.Navigation) -> Unit,
) {
    // Every read of state.value below observes this State, so any change to loading, guides,
    // manuals or selected categories recomposes the whole screen.
    val state = viewModel.state.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Content exists if either list has entries. For example, zero smart guides and two filtered
    // manual cards still count as content.
    val hasContent = state.value.smartGuides.isNotEmpty() ||
        state.value.filteredVirtualManualsCards.isNotEmpty()

    // The empty message appears only after loading has finished with both lists empty. While
    // loading, this stays false, so the panorama block and the card column below also run.
    val showEmptyState = !hasContent && !state.value.isLoading

    // Keyed on Unit, so the screen view is sent once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) { AnalyticsHelper.sendScreenView(AnalyticsValues.Manuals.Screen.Manuals) }

    // Pairs the handling of each filter interaction with the analytics value that
    // eventForInteraction returns for it. The bottom sheet callbacks below pass their interactions
    // through this handler.
    val handler = InteractionsHandler<GuidesAndManualsActions>(
        onHandleInteraction = {
            when(it) {
                is GuidesAndManualsActions.Interaction.OnSelectCategoryFilter -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Manuals.Event.FiltersContinue)
                    // Passes the chosen chip titles as plain category strings.
                    viewModel.filterManualsByCategories(it.categories)
                }
                GuidesAndManualsActions.Interaction.OnCancelFilter -> {
                    // Dismissing the sheet and pressing reset both reach this call, so closing the
                    // sheet without applying also clears the category filter.
                    viewModel.clearCategoryFilter()
                }
            }
        },
        eventForInteraction = {
            when(it) {
                // This `when` covers both interaction types, so each one maps to exactly one
                // analytics event.
                GuidesAndManualsActions.Interaction.OnCancelFilter ->  AnalyticsValues.Manuals.Event.FiltersCancel
                is GuidesAndManualsActions.Interaction.OnSelectCategoryFilter ->  AnalyticsValues.Manuals.Event.FiltersContinue
            }
        }
    )

    SpacerP3()
    //Search
    if (state.value.isLoading) {
        LamboShimmerSmall()
    } else if (hasContent) {
        // The search row is hidden while loading, when a small shimmer is shown instead, and it is
        // also hidden when there is no content.
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The value is fixed to an empty string, so the field never shows typed text. Clicking
            // it sends the SearchBar event and navigates to the separate search screen.
            LamboTextField(
                modifier = Modifier.weight(1f),
                value = "",
                label = TranslationProvider.translateString("vm_search_placeholder"),
                trailingIcon = R.drawable.ic_search,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Manuals.Event.SearchBar)
                    onNavigation(ControlsActions.Navigation.GoToManualsSearch)
                },
            )
            // The filter button sends two analytics calls, then opens a chip bottom sheet launched
            // on the remembered coroutine scope. The sheet's preselected chips come from
            // selectedCategories, and applying it maps the chosen chips back to their titles.
            SpacerP2()
            //Filter
            QuickActionBig(
                iconRes = R.drawable.ic_filter,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Manuals.Event.FiltersIcon)
                    AnalyticsHelper.sendScreenView(AnalyticsValues.Manuals.Screen.FilterPage)
                    coroutineScope.chipsBottomSheet(
                        title = TranslationProvider.translateString("date_filter_modal_title"),
                        description = TranslationProvider.translateString("vm_filter_modal_desc"),
                        chipsSubtitle = TranslationProvider.translateString("beyond_filters_modal_category").uppercase(),
                        chips = state.value.virtualManuals?.tags?.map { SimpleChoice(title = it) }.orEmpty() + buildList {
                            // Chips are the virtual manual tags followed by two literal,
                            // untranslated titles that are added only when smart guides exist. For
                            // example, tags Engine and Lights with one smart guide give Engine,
                            // Lights, Connectivity and VTS. If virtualManuals is null, only those
                            // two fixed chips can appear.
                            if(state.value.smartGuides.isNotEmpty()) add(element = SimpleChoice(title = "Connectivity"))
                            if(state.value.smartGuides.isNotEmpty()) add(element = SimpleChoice(title = "VTS"))
                        },
                        selectedChips = state.value.selectedCategories.map { SimpleChoice(title = it) },
                        applyButtonText = TranslationProvider.translateString("continue"),
                        resetButtonText = TranslationProvider.translateString("vm_filter_modal_cancel"),
                        onDismiss = { handler(GuidesAndManualsActions.Interaction.OnCancelFilter) },
                        onResetClick = { handler(GuidesAndManualsActions.Interaction.OnCancelFilter) },
                        onApplyClick = { selectedCategories ->
                            handler(
                                GuidesAndManualsActions.Interaction.OnSelectCategoryFilter(selectedCategories.map { it.title })
                            )
                        }
                    )
                },
            )
        }
    }
    //Manuals
    if (state.value.isLoading) {
        // The loading skeleton is one small shimmer followed by three big shimmers, each separated
        // by spacers.
        SpacerP5()
        LamboShimmerSmall()
        SpacerP4()
        repeat(3) {
            LamboShimmerBig()
            SpacerP4()
        }
    }
    // This block also runs while loading, because showEmptyState is false then.
    if (showEmptyState.not()) {
        SpacerP5()
        // If virtualManuals, its panoramas, the first panorama or its id is null, the entry is
        // skipped but the surrounding spacers remain. Both the modifier click and onClick navigate
        // to the same panorama id; only onClick sends the ThreeSixtyEp event.
        state.value.virtualManuals?.panoramas?.getFirstPanorama()?.id?.let { panoramaId ->
            LamboQuickActionsList(
                modifier = Modifier.clickable {
                    onNavigation(ControlsActions.Navigation.GoToVirtualManual(panoramaId))
                },
                title = TranslationProvider.translateString("vm_360_title"),
                leadingImage = R.drawable.img_virtual_manual,
                trailingIcon = R.drawable.ic_arrow_right,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Manuals.Event.ThreeSixtyEp)
                    onNavigation(ControlsActions.Navigation.GoToVirtualManual(panoramaId))
                },
            )
        }
        SpacerP4()
    }


    // Shown instead of the card column, with the themed dark text colour.
    if (showEmptyState) {
        Text(
            text = TranslationProvider.translateString("manuals_no_guide_available"),
            style = Tokens.typography.body2.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
        )
    } else {
        // Cards are separated by the p4 padding token.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p4),
            horizontalAlignment = Alignment.Start,
        ) {

            // Smart guides always come before virtual manual cards. Each guide's section string is
            // both its visible tag and the key passed to the detail navigation.
            state.value.smartGuides.forEach { smartGuide ->
                CardImageExtraSmall(
                    title = smartGuide.title.orEmpty(),
                    painter = rememberAsyncImagePainter(smartGuide.image),
                    onClick = { onNavigation(ControlsActions.Navigation.GoToSmartGuideDetail(smartGuide.section)) },
                    tag1 = smartGuide.section
                )
            }

            // Cards come from the filtered list, so an applied category filter changes what
            // appears here. Each card opens the manual detail screen by its id and shows its
            // filter value as the tag.
            state.value.filteredVirtualManualsCards.forEach {
                CardImageExtraSmall(
                    title = it.description.orEmpty(),
                    painter =rememberAsyncImagePainter(it.filterImg),
                    onClick = { onNavigation(ControlsActions.Navigation.GoToManualDetail(it.id)) },
                    tag1 = it.filter
                )
            }
        }
    }
}
