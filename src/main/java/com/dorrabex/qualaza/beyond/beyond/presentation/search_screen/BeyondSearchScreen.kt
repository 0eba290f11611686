/*
 * Shows a full-screen search page with a query field, a list of latest searches and a search
 * button held above the keyboard. BeyondSearchScreenRoot reads the view model's state and hands
 * BeyondSearchScreen plain callbacks, so the screen itself holds no query state. Each keystroke
 * goes to updateSearchQuery and returns as a new state that the field then displays. Pressing
 * search calls saveLastSearchInDatastore and then onBack, while the close icon only calls onBack.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.search_screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * The view model is resolved with the activity as its store owner, so the host must be a
 * ComponentActivity or the cast throws.
 */
@Composable
fun BeyondSearchScreenRoot(
    viewModel: BeyondSearchScreenViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    onBack: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates are only rendered
    // while the screen is visible.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The search lambda ignores the string the button passes and calls saveLastSearchInDatastore
    // with no argument. The remember keys keep each lambda the same across recompositions until
    // viewModel or onBack change.
    BeyondSearchScreen(
        state = state,
        onTextChanged = remember(viewModel) { { viewModel.updateSearchQuery(it) } },
        onBack = onBack,
        onTextSearch = remember(viewModel, onBack) { { viewModel.saveLastSearchInDatastore(); onBack() } },
    )
}

/**
 * The default no-op callbacks let the preview call this composable with only state and
 * onTextChanged.
 */
@Composable
fun BeyondSearchScreen(
    state: BeyondSearchScreenState,
    onTextChanged: (String) -> Unit,
    onBack: () -> Unit = {},
    onTextSearch: (String) -> Unit = {}
) {
    val focusRequester = remember { FocusRequester() }
    val density = LocalDensity.current
    // Keeps the content above the keyboard when it is open, otherwise above the navigation bar
    val imeBottom = WindowInsets.ime.getBottom(density)
    val navBarBottom = WindowInsets.navigationBars.getBottom(density)
    // With the keyboard open, the navigation bar height is subtracted from the keyboard inset, for
    // example 900 px minus 126 px gives 774 px, converted to dp. With the keyboard closed, the
    // padding is the navigation bar height. coerceAtLeast keeps the padding from going negative.
    val imePadding = with(density) {
        if (imeBottom > 0) (imeBottom - navBarBottom).toDp() else navBarBottom.toDp()
    }.coerceAtLeast(0.dp)

    // The Unit key runs this once per entry into composition, after the text field has attached
    // focusRequester, so the field takes focus as soon as the screen opens.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }

    val textFieldColors = LamboTextFieldDefault(
        theme = ComponentTheme.DARK
    )
        .colors()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeSystem.onSurface.base11)
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = imePadding
            ),
    ) {
        // Closing navigates back without calling saveLastSearchInDatastore.
        LamboNavBar {
            startItems {
                closeIcon(onClick = onBack)
            }
        }
        // weight(1f) gives this column the height between the nav bar and the button bar, so a
        // long history scrolls inside it instead of pushing the button off screen.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p4
                )
                .weight(1f)
        ) {
            // The label text depends on which caller opened the screen. The trailing icon shows
            // search while the query is empty and close once it has text.
            LamboTextField(
                value = state.searchQuery,
                colors = textFieldColors,
                label = when (state.caller) {
                    BeyondSearchCaller.EVENTS -> TranslationProvider.translateString("beyond_search_event_name")
                    BeyondSearchCaller.NEWS -> TranslationProvider.translateString("beyond_search_news_name")
                    BeyondSearchCaller.ALL_MODELS -> {
                        TranslationProvider.translateString("beyond_search_models")
                    }

                    null -> TranslationProvider.translateString("")
                },
                trailingIcon = when (state.searchQuery.isEmpty()) {
                    true -> R.drawable.ic_search
                    false -> R.drawable.ic_close
                },
                focusRequester = focusRequester,
                onTrailingIconClick = remember(state, onTextChanged) {
                    {
                        // The empty check makes a tap on the search icon do nothing, while a tap
                        // on the close icon clears the query through the same onTextChanged path.
                        // The remember is keyed on state so the check reads the current query.
                        if (state.searchQuery.isNotEmpty()) {
                            onTextChanged("")
                        }
                    }
                },
                onValueChange = remember(onTextChanged) { { it: String -> onTextChanged(it) } },

                )
            SpacerP3()
            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = TranslationProvider.translateString("beyond_lastest_search").uppercase(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.h6
                )

                // Tapping a row only replaces the query, so the user still has to press the search
                // button. Duplicate entries appear as separate rows.
                state.latestSearches.forEach {
                    LamboListSmallEvents(
                        text = it,
                        onClick = {
                            onTextChanged(it)
                        }
                    )
                }

            }
        }
        // This bar sits outside the weighted column, so it stays at the bottom, and the outer
        // bottom padding places it directly above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p1
                )
        ) {
            // The button is enabled only when the query has three or more characters, so "ab"
            // leaves it disabled and "abc" enables it.
            ButtonPrimary(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                enabled = state.searchQuery.isNotEmpty() && state.searchQuery.length > 2,
                text = TranslationProvider.translateString("beyond_search").uppercase(),
                onClick = {
                    onTextSearch(state.searchQuery)
                },
            )
        }
    }
}

/**
 * Renders one history row. clip comes before background and clickableRippleEffects so both the
 * fill and the ripple get rounded corners. The padding comes last, so the whole tile, padding
 * included, responds to taps.
 */
@Composable
fun LamboListSmallEvents(
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius3))
            .fillMaxWidth()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .clickableRippleEffects(onClick = onClick)
            .padding(
                horizontal = Tokens.paddings.p2,
                vertical = Tokens.paddings.p3
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.default
        )
        SpacerP2()
        // weight(1f) gives the text the width left over after the icon and the spacer.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.body2.bold
        )
    }
}

/**
 * Renders the screen with five sample history entries, the EVENTS caller and a no-op text
 * callback.
 */
@Preview
@Composable
fun BeyondSearchScreenPreview() {
    val state = BeyondSearchScreenState(
        latestSearches = listOf("text1", "text2", "text3", "text4", "text5"),
        caller = BeyondSearchCaller.EVENTS,
    )
    BeyondSearchScreen(
        state = state,
        onTextChanged = { }
    )
}
