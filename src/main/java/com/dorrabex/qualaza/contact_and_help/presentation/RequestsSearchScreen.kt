/*
 * Drives a search screen for requests. The root composable collects the view model state and turns
 * each user action into a view model call or a back navigation. The private screen only renders
 * that state and reports actions back. Its text field keeps a local TextFieldValue, which holds
 * the cursor, and stays in step with state.searchQuery in both directions. A search click first
 * calls the view model's updatePreferenceManager and then leaves through onGoBackClick.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.LamboListSmallEvents
import com.dorrabex.qualaza.contact_and_help.presentation.actions.RequestsSearchScreenActions
import com.dorrabex.qualaza.contact_and_help.presentation.states.RequestsSearchScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.RequestsSearchScreenViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun RequestsSearchScreenRoot(
    // Scoped to the hosting activity so the view model is shared across screens
    viewModel: RequestsSearchScreenViewModel =
        koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    onGoBackClick: () -> Unit,
) {
    // Collection stops while the lifecycle is below STARTED, and each new state emitted while
    // active triggers a recomposition of this function.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Remembering with viewModel and onGoBackClick as keys keeps the same lambda instance across
    // recompositions, so the screen is not handed a new callback each time. It is rebuilt only
    // when either key changes.
    val onAction: (RequestsSearchScreenActions) -> Unit =
        remember(viewModel, onGoBackClick) {
            {
                when (it) {
                    RequestsSearchScreenActions.OnGoBackClick ->
                        onGoBackClick()

                    is RequestsSearchScreenActions.OnSearchTextChanged ->
                        viewModel.updateSearchQuery(it.newText)

                    // The view model update runs before onGoBackClick, so it happens while the
                    // screen is still shown and before navigation leaves it.
                    RequestsSearchScreenActions.OnSearchClick -> {
                        viewModel.updatePreferenceManager()
                        onGoBackClick()
                    }
                }
            }
        }

    RequestsSearchScreen(state, onAction)
}

@Composable
private fun RequestsSearchScreen(
    state: RequestsSearchScreenState,
    onAction: (RequestsSearchScreenActions) -> Unit,
) {
    // The same remembered instance is handed to the text field and used by the focus effect below,
    // which is why it must survive recomposition.
    val requester = remember { FocusRequester() }

    val density = LocalDensity.current
    // This is the keyboard height in pixels measured from the screen bottom, and it is 0 while the
    // keyboard is hidden.
    val imeInsets =
        WindowInsets.ime.getBottom(density)
    val navBarInsets =
        WindowInsets.navigationBars.getBottom(density)

    // With the keyboard open, ime 900 px minus nav bar 120 px gives 780 px, converted to dp. With
    // the keyboard closed, the padding is the nav bar height alone. The lower bound of 0.dp stops
    // a negative padding when the ime inset is smaller than the nav bar inset.
    val paddingBottom =
        if (imeInsets > 0) {
            with(density) { (imeInsets - navBarInsets).toDp() }
        } else {
            with(density) { navBarInsets.toDp() }
        }.coerceAtLeast(0.dp)

    // remember has no key, so the field is seeded from state.searchQuery only on first
    // composition, with the cursor at the end of the text. Later query changes arrive only through
    // the effect below.
    var textFieldValue =
        remember {
            mutableStateOf(
                TextFieldValue(
                    text = state.searchQuery,
                    selection = TextRange(state.searchQuery.length),
                ),
            )
        }

    // The Unit key makes this run once when the screen enters composition, requesting focus for
    // the search field.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }

    // onValueChange keeps the typed value with its selection; this effect syncs query changes made
    // elsewhere. Replacing it only when the text differs avoids needless resets, and a query set
    // elsewhere leaves the cursor at the end.
    LaunchedEffect(state.searchQuery) {
        if (state.searchQuery != textFieldValue.value.text) {
            textFieldValue.value =
                TextFieldValue(
                    text = state.searchQuery,
                    selection = TextRange(state.searchQuery.length),
                )
        }
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeSystem.onSurface.base11)
                .padding(bottom = paddingBottom),
    ) {
        // The close icon sends OnGoBackClick, which navigates back without calling the view model
        // update.
        LamboNavBar {
            startItems {
                closeIcon(onClick = {
                    onAction(RequestsSearchScreenActions.OnGoBackClick)
                })
            }
        }

        // weight(1f) makes this column take the height left over, which pins the button column to
        // the bottom above the computed padding.
        Column(
            modifier =
                Modifier
                    .padding(
                        horizontal = Tokens.paddings.p3,
                        vertical = Tokens.paddings.p4,
                    ).weight(1f),
        ) {
            // onValueChange stores the full TextFieldValue locally before forwarding only its
            // text. Because the text then matches the new query, the sync effect leaves the
            // selection alone.
            LamboTextField(
                value = textFieldValue.value,
                label = TranslationProvider.translateString("search_for_name"),
                trailingIcon =
                    if (state.searchQuery.isEmpty()) {
                        R.drawable.ic_search
                    } else {
                        R.drawable.ic_close
                    },
                focusRequester = requester,
                onTrailingIconClick = {
                    if (state.searchQuery.isNotEmpty()) {
                        // Clearing goes through the view model rather than the local value. When
                        // the query comes back empty, the sync effect resets the field with the
                        // cursor at 0.
                        onAction(RequestsSearchScreenActions.OnSearchTextChanged(""))
                    }
                },
                onValueChange = { newText ->
                    textFieldValue.value = newText
                    onAction(
                        RequestsSearchScreenActions.OnSearchTextChanged(newText.text),
                    )
                },
            )

            SpacerP3()

            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            ) {
                // The header is shown only when there are previous searches, while the loop below
                // simply draws nothing for an empty list.
                if (state.latestSearches.isNotEmpty()) {
                    Text(
                        text = TranslationProvider.translateString("beyond_lastest_search").uppercase(),
                        color =
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.h6,
                    )
                }

                state.latestSearches.forEach { searchName ->
                    LamboListSmallEvents(searchName) {
                        // Tapping a previous search only sets the query through the same action as
                        // typing, so the effect moves the cursor to its end. The search button
                        // still has to be pressed.
                        onAction(
                            RequestsSearchScreenActions.OnSearchTextChanged(
                                searchName,
                            ),
                        )
                    }
                }
            }
        }

        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
                    .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p1),
        ) {
            val openVideoRemoteControl =
                TranslationProvider.translateString("beyond_search").uppercase()

            // The button needs at least three characters, so "ab" leaves it disabled and "abc"
            // enables it.
            val isEnabled = state.searchQuery.isNotEmpty() && state.searchQuery.length > 2

            ButtonPrimary(
                text = openVideoRemoteControl,
                onClick = {
                    onAction(RequestsSearchScreenActions.OnSearchClick)
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                enabled = isEnabled,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RequestsSearchScreenPreview() {
    LamborghiniTheme(true) {
    }
}
