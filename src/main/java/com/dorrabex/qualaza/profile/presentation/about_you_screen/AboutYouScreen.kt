/*
 * Renders the profile "About you" screen, where the user views and edits hobbies, sports, industry
 * and occupation, each chosen from a picklist delivered in the state. AboutYouScreenRoot collects
 * the view model's state and builds an InteractionsHandler that maps every interaction to two
 * things: a view-model call or navigation, and an optional analytics event. The stateless
 * AboutYouScreen draws rows from AboutYouState and opens chip or radio bottom sheets, whose apply
 * and reset callbacks return to the root as interactions. Pull-to-refresh takes the same path, and
 * an apply error reported by the view model as a one-shot event opens a generic error sheet.
 */
package com.dorrabex.qualaza.profile.presentation.about_you_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetType
import com.dorrabex.lamborghini_design_system.components.modals.chipsBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.choiceBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point that wires the view model, analytics and navigation to the stateless screen
 * below. Only back navigation leaves through onNavigation; every other interaction is handled
 * here.
 */
@Composable
fun AboutYouScreenRoot(
    viewModel: AboutYouViewModel = koinViewModel(),
    onNavigation: (AboutYouActions.Navigation) -> Unit
) {

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background show up when the screen returns.
    val state = viewModel.state.collectAsStateWithLifecycle()

    // Scope that the error bottom sheet is launched in when an OnApplyChangesError event arrives.
    val scope = rememberCoroutineScope()

    // The handler itself is passed down as the onInteraction function, so invoking it with an
    // interaction runs both lambdas assigned below.
    val interactionsHandler = InteractionsHandler<AboutYouActions.Interaction>()

    // Exhaustive when over all interactions, so adding a new Interaction subtype will not compile
    // until it is handled here and in eventForInteraction.
    interactionsHandler.onHandleInteraction = { interaction ->
        when(interaction) {
            // Pull-to-refresh ends up here; the view model's refresh is expected to drive
            // state.isRefreshing, which controls the indicator.
            AboutYouActions.Interaction.OnRefresh -> viewModel.refresh()
            // The OnGoTo interactions have no side effect here because the screen opens its own
            // bottom sheets; they exist so that eventForInteraction can log them.
            AboutYouActions.Interaction.OnGoToHobbies -> Unit
            AboutYouActions.Interaction.OnGoToIndustry -> Unit
            AboutYouActions.Interaction.OnGoToOccupation -> Unit
            AboutYouActions.Interaction.OnGoToSports -> Unit
            is AboutYouActions.Interaction.OnUpdateHobbies -> viewModel.updateHobbies(interaction.hobbies)
            is AboutYouActions.Interaction.OnUpdateSports -> viewModel.updateSports(interaction.sports)
            is AboutYouActions.Interaction.OnUpdateIndustry -> viewModel.updateIndustry(interaction.industry)
            is AboutYouActions.Interaction.OnUpdateOccupation -> viewModel.updateOccupation(interaction.occupation)
            // Resets reach the view model directly; the sheets' apply and reset buttons are the
            // only source of these interactions.
            AboutYouActions.Interaction.OnResetHobbies -> viewModel.resetHobbies()
            AboutYouActions.Interaction.OnResetSports -> viewModel.resetSports()
            AboutYouActions.Interaction.OnResetIndustry -> viewModel.resetIndustry()
            AboutYouActions.Interaction.OnResetOccupation -> viewModel.resetOccupation()
            // The only interaction that is forwarded out of this screen.
            AboutYouActions.Interaction.OnGoBack -> onNavigation(AboutYouActions.Navigation.OnGoBack)
        }
    }

    // Picks the analytics event for an interaction, with null meaning nothing is logged. Only the
    // four OnGoTo cases and OnGoBack produce an event.
    interactionsHandler.eventForInteraction = { interaction ->
        when(interaction) {
            AboutYouActions.Interaction.OnRefresh -> null
            AboutYouActions.Interaction.OnGoToHobbies -> AnalyticsValues.ManageAccount.Event.GoToHobbies
            AboutYouActions.Interaction.OnGoToIndustry -> AnalyticsValues.ManageAccount.Event.GoToIndustry
            AboutYouActions.Interaction.OnGoToOccupation -> AnalyticsValues.ManageAccount.Event.GoToOccupation
            AboutYouActions.Interaction.OnGoToSports -> AnalyticsValues.ManageAccount.Event.GoToSport
            is AboutYouActions.Interaction.OnUpdateHobbies -> null
            is AboutYouActions.Interaction.OnUpdateSports -> null
            is AboutYouActions.Interaction.OnUpdateIndustry -> null
            is AboutYouActions.Interaction.OnUpdateOccupation -> null
            AboutYouActions.Interaction.OnResetHobbies -> null
            AboutYouActions.Interaction.OnResetSports -> null
            AboutYouActions.Interaction.OnResetIndustry -> null
            AboutYouActions.Interaction.OnResetOccupation -> null
            AboutYouActions.Interaction.OnGoBack ->  AnalyticsValues.ManageAccount.Event.AboutYouGoBack
        }
    }

    // The Unit key runs this once each time the composable enters composition, so recompositions
    // do not send duplicate screen views.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.AboutYou)
    }

    // Handles one-shot events from viewModel.events, kept separate from state so that an error
    // sheet is not shown again on recomposition.
    ObserveAsEvents(viewModel.events) { event ->
        when (event) {
            AboutYouEvents.OnApplyChangesError -> {
                scope.genericErrorBottomSheet()
            }
        }
    }

    // The state is read through .value here, so AboutYouScreen recomposes whenever the view model
    // emits a new state.
    AboutYouScreen(
        state = state.value,
        onInteraction = interactionsHandler
    )

}

/**
 * Stateless UI driven only by AboutYouState, which lets the preview render it without a view
 * model.
 */
@Composable
private fun AboutYouScreen(
    state: AboutYouState,
    onInteraction: (AboutYouActions.Interaction) -> Unit
) {

    // Scope used to launch the bottom sheets from click handlers. It is distinct from the root's
    // scope, and both are tied to their own composition.
    val scope = rememberCoroutineScope()

    // Pulling down sends OnRefresh. The indicator follows state.isRefreshing and not the gesture
    // itself.
    LamboPullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { onInteraction(AboutYouActions.Interaction.OnRefresh) }
    ) {

        Box(
            modifier = Modifier.fillMaxSize()
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Tokens.colorSchemeSystem.onSurface.base11)
            ) {

                LamboNavBar {

                    startItems {
                        backIcon {
                            onInteraction(AboutYouActions.Interaction.OnGoBack)
                        }

                        // The same translation key also supplies the large header text in the
                        // scrolling column.
                        defaultTitle(TranslationProvider.translateString("about_you_title"))
                    }

                }

                // weight(1f) gives the scrolling column the bounded height left under the nav bar,
                // which verticalScroll needs in order to scroll and not grow without limit.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = Tokens.paddings.p3,
                            vertical = Tokens.paddings.p4
                        ),
                ) {

                    Text(
                        text = TranslationProvider.translateString("about_you_title"),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.h3
                    )

                    SpacerP4()

                    // While loading, four shimmer placeholders stand in for the four rows.
                    if(!state.isLoading) {

                        // Picklist fields are matched after lowercasing and removing underscores,
                        // so Hobbies__c and HOBBIES_C both become hobbiesc. A missing picklist,
                        // item or field gives an empty list, and the row then reads 0 plus the
                        // translated selected word.
                        val hobbies = state.picklist?.items?.find { it.field?.lowercase()?.replace("_", "") == "hobbiesc" }?.values ?: emptyList()
                        // Selected hobbies are the picklist entries whose value is in the user's
                        // hobbies, kept in picklist order. User values absent from the picklist
                        // are dropped, and a null user or about selects none. The subtitle shows
                        // the count unless exactly one is selected, in which case it shows that
                        // hobby's title: 3 selected gives a count of 3, and 1 gives its title.
                        val selectedHobbies = hobbies.filter { state.user?.about?.hobbies?.contains(it.value) == true }

                        // Hobbies

                        LamboQuickActionsList(
                            title = TranslationProvider.translateString("hobbies"),
                            subtitle = if(selectedHobbies.size != 1) "${selectedHobbies.size} ${TranslationProvider.translateString("selected")}" else selectedHobbies.firstOrNull()?.title,
                            leadingImage = R.drawable.img_hobbies,
                            trailingIcon = R.drawable.ic_arrow_right,
                            onClick = {

                                scope.chipsBottomSheet(
                                    title = TranslationProvider.translateString("hobbies"),
                                    chips = hobbies,
                                    selectedChips = selectedHobbies,
                                    selected1Text = "selected",
                                    selectedMoreThan1Text = "selected",
                                    applyButtonText = TranslationProvider.translateString("apply"),
                                    resetButtonText = TranslationProvider.translateString("remove_all"),
                                    onResetClick = {
                                        onInteraction(AboutYouActions.Interaction.OnResetHobbies)
                                    },
                                    onApplyClick = { hobbies ->
                                        onInteraction(AboutYouActions.Interaction.OnUpdateHobbies(hobbies))
                                    }
                                )


                                AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.Hobbies)
                                onInteraction(AboutYouActions.Interaction.OnGoToHobbies)
                            }
                        )

                        SpacerP2()


                        // Same field normalisation as hobbies, so a sports field of Sports__c
                        // matches sportsc.
                        val sports = state.picklist?.items?.find { it.field?.lowercase()?.replace("_", "") == "sportsc" }?.values ?: emptyList()
                        // Same selection and subtitle rules as hobbies: only picklist entries
                        // present in the user's sports count, and a count of exactly one shows the
                        // sport's title.
                        val selectedSports = sports.filter { state.user?.about?.sports?.contains(it.value) == true }

                        LamboQuickActionsList(
                            title = TranslationProvider.translateString("sport"),
                            subtitle = if(selectedSports.size != 1) "${selectedSports.size} ${TranslationProvider.translateString("selected")}" else selectedSports.firstOrNull()?.title,
                            leadingImage = R.drawable.img_sport,
                            trailingIcon = R.drawable.ic_arrow_right,
                            onClick = {

                                scope.chipsBottomSheet(
                                    title = TranslationProvider.translateString("sport"),
                                    chips = sports,
                                    selectedChips = selectedSports,
                                    selected1Text = "selected",
                                    selectedMoreThan1Text = "selected",
                                    applyButtonText = TranslationProvider.translateString("apply"),
                                    resetButtonText = TranslationProvider.translateString("remove_all"),
                                    onResetClick = {
                                        onInteraction(AboutYouActions.Interaction.OnResetSports)
                                    },
                                    onApplyClick = { sports ->
                                        onInteraction(AboutYouActions.Interaction.OnUpdateSports(sports))
                                    }
                                )


                                AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.Sport)
                                onInteraction(AboutYouActions.Interaction.OnGoToSports)
                            }
                        )

                        SpacerP2()

                        // Industry uses the same field normalisation and holds a single value.
                        val industries = state.picklist?.items?.find { it.field?.lowercase()?.replace("_", "") == "industrykeyc" }?.values ?: emptyList()
                        // The selection is the first picklist entry whose value equals the user's
                        // industry. If none matches, the row has no subtitle and the radio sheet
                        // opens with nothing chosen.
                        val selectedIndustry: PicklistValue? = industries.find { it.value == state.user?.about?.industry }

                        // The subtitle is shown only when the matched title is not blank; a blank
                        // title leaves the row without a subtitle, just as no match does.
                        LamboQuickActionsList(
                            title = TranslationProvider.translateString("industry"),
                            subtitle = selectedIndustry?.title?.takeIf { it.isNotBlank() },
                            leadingImage = R.drawable.img_industry,
                            trailingIcon = R.drawable.ic_arrow_right,
                            onClick = {
                                scope.choiceBottomSheet(
                                    type = ChoiceBottomSheetType.RADIO,
                                    title = TranslationProvider.translateString("industry"),
                                    subtitle = TranslationProvider.translateString("add_vehicle_sheet_subtitle"),
                                    choices = industries,
                                    selectedChoice = selectedIndustry,
                                    applyButtonText = TranslationProvider.translateString("apply"),
                                    resetButtonText = TranslationProvider.translateString("remove_all"),
                                    onResetClick = { onInteraction(AboutYouActions.Interaction.OnResetIndustry) },
                                    onApplyClick = { onInteraction(AboutYouActions.Interaction.OnUpdateIndustry(it)) }
                                )

                                AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.Industry)
                                onInteraction(AboutYouActions.Interaction.OnGoToIndustry)
                            }
                        )

                        SpacerP2()

                        // Occupation picklist, found with the same field normalisation as the
                        // other rows.
                        val occupations = state.picklist?.items?.find { it.field?.lowercase()?.replace("_", "") == "occupationkeyc" }?.values ?: emptyList()
                        val occupation = state.user?.about?.occupation

                        // Copies each choice with editableText set to the user's occupationNotes
                        // only for the currently held occupation, and an empty string for all
                        // others. The sheet's notes text field therefore opens prefilled for the
                        // current choice. For example, with occupation A and notes N, entry A
                        // carries N and every other entry carries an empty string.
                        val mappedOccupations = occupations.map { it.copy(editableText = if(it.value == occupation) state.user?.about?.occupationNotes ?: "" else "") }
                        // The selection is looked up in the mapped list and not the raw picklist,
                        // so the selected choice also carries the user's notes into the sheet.
                        val selectedOccupation: PicklistValue? = mappedOccupations.find { it.value == occupation }

                        // Besides the choice, the apply callback passes the picked PicklistValue
                        // to OnUpdateOccupation, which may carry text entered in the notes field
                        // labelled by textfieldLabel.
                        LamboQuickActionsList(
                            title = TranslationProvider.translateString("occupation"),
                            subtitle = selectedOccupation?.title?.takeIf { it.isNotBlank() },
                            leadingImage = R.drawable.img_occupation,
                            trailingIcon = R.drawable.ic_arrow_right,
                            onClick = {
                                scope.choiceBottomSheet(
                                    type = ChoiceBottomSheetType.RADIO,
                                    title = TranslationProvider.translateString("occupation"),
                                    subtitle = TranslationProvider.translateString("add_vehicle_sheet_subtitle"),
                                    choices = mappedOccupations,
                                    selectedChoice = selectedOccupation,
                                    applyButtonText = TranslationProvider.translateString("apply"),
                                    textfieldLabel = TranslationProvider.translateString("occupation_notes_textfield_hint"),
                                    resetButtonText = TranslationProvider.translateString("remove_all"),
                                    onResetClick = { onInteraction(AboutYouActions.Interaction.OnResetOccupation) },
                                    onApplyClick = { onInteraction(AboutYouActions.Interaction.OnUpdateOccupation(it)) }
                                )
                                AnalyticsHelper.sendScreenView(AnalyticsValues.ManageAccount.Screen.Occupation)
                                onInteraction(AboutYouActions.Interaction.OnGoToOccupation)
                            }
                        )

                    } else {

                        // One placeholder per row (hobbies, sport, industry, occupation), each
                        // followed by the same spacing as the loaded rows to keep the layout
                        // steady.
                        LamboShimmerSmall()
                        SpacerP2()
                        LamboShimmerSmall()
                        SpacerP2()
                        LamboShimmerSmall()
                        SpacerP2()
                        LamboShimmerSmall()
                        SpacerP2()

                    }

                }

            }

        }
    }

}

/**
 * Design-time preview only; it is not reachable from the running app.
 */
@Preview(showBackground = true)
@Composable
private fun AboutYouScreenPreview() {
    // Renders a default-constructed state and ignores every interaction, so clicks and
    // pull-to-refresh do nothing here.
    AboutYouScreen(AboutYouState()) { }
}
