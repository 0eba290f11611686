/*
 * Draws a screen header with a tab-specific title, then a search field with a filter button beside
 * it. The composable keeps no state of its own: the caller passes in the search text and the
 * selected tab, and receives changes through callbacks. Focusing the field sends an analytics
 * event only when flow is "news" or "events". The preview function renders it with empty text on
 * the YOUR_NEXT tab.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.utils.BeyondTabBarElements
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.core.presentation.utils.capitalizeEachWord
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun BeyondScreenHeader(
    modifier: Modifier = Modifier,
    flow: String? = null,
    textForSearch: String,
    isFilterApplied: Boolean = false,
    onFilterClick: () -> Unit,
    currentTabSelected: BeyondTabBarElements,
    onSearchText: (String?) -> Unit,
    onTextFieldClick: () -> Unit,
) {
    Column {
        // The caller's modifier is applied to this inner column, so any padding or size it sets
        // wraps the title, the search row and the bottom spacer.
        Column(
            modifier = modifier,
        ) {
            // This when has no else branch, so a new tab value needs a branch here and in the hint
            // below; the NEWS title is the only one shown uncapitalised.
            Text(
                text = when (currentTabSelected) {
                    BeyondTabBarElements.FOR_YOU -> TranslationProvider.translateString("for_you").capitalizeEachWord()
                    BeyondTabBarElements.NEWS -> TranslationProvider.translateString("beyond_tab_news")
                    BeyondTabBarElements.EVENTS -> TranslationProvider.translateString("beyond_events_title").capitalize()
                    BeyondTabBarElements.YOUR_NEXT -> TranslationProvider.translateString("beyond_tab_your_next").capitalizeEachWord()
                },
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h3,
            )
            Box(modifier = Modifier.height(Tokens.paddings.p5))
            // IntrinsicSize.Min makes the row as tall as its children's minimum intrinsic height,
            // so the text field and the filter button line up.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(
                    Tokens.paddings.p2,
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // FOR_YOU and YOUR_NEXT reuse their title keys as hints; only NEWS and EVENTS have
                // search-specific keys.
                val hint = when (currentTabSelected) {
                    BeyondTabBarElements.FOR_YOU -> TranslationProvider.translateString("for_you").capitalizeEachWord()
                    BeyondTabBarElements.NEWS -> TranslationProvider.translateString("beyond_search_news_name")
                    BeyondTabBarElements.EVENTS -> TranslationProvider.translateString("search_events_name").capitalize()
                    BeyondTabBarElements.YOUR_NEXT -> TranslationProvider.translateString("beyond_tab_your_next").capitalizeEachWord()
                }

                // The trailing icon also acts as a clear button: it shows search while the text is
                // empty and close once there is text.
                val icon = if (textForSearch.isEmpty()) R.drawable.ic_search else R.drawable.ic_close
                // Each edit is sent to onSearchText while the field shows textForSearch, so typed
                // text appears only if the caller passes it back; the close icon sends null rather
                // than "", so the callback must accept null.
                LamboTextField(
                    modifier = Modifier.weight(1f),
                    value = textForSearch,
                    label = hint,
                    trailingIcon = icon,
                    onClick = onTextFieldClick,
                    onFocusChanged = { focused ->
                        if (focused) {
                            // Any other flow, including the default null, sends nothing; the event
                            // fires on every gain of focus.
                            if (flow == "news") {
                                AnalyticsHelper.sendEvent(AnalyticsValues.News.Event.SearchBar)
                            } else if (flow == "events") {
                                AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.SearchBar)
                            }
                        }
                    },
                    onValueChange = {
                        onSearchText.invoke(it)
                    },
                    onTrailingIconClick = {
                        if (textForSearch.isNotEmpty()) onSearchText.invoke(null)
                    }
                )

                // The LIGHT theme marks a filter as applied and DARK means none is, while the
                // button stays enabled either way.
                val theme = if (isFilterApplied) ComponentTheme.LIGHT else ComponentTheme.DARK
                QuickActionBig(
                    iconRes = R.drawable.ic_filter,
                    theme = theme,
                    enabled = true,
                    onClick = onFilterClick,
                )
            }
            Box(modifier = Modifier.height(Tokens.paddings.p4))
        }
    }
}

@Composable
fun BeyondScreenHeaderPreview() {
    // With empty text the search icon shows, and since isFilterApplied defaults to false the
    // filter button uses DARK.
    BeyondScreenHeader(
        textForSearch = "",
        onFilterClick = {},
        currentTabSelected = BeyondTabBarElements.YOUR_NEXT,
        onSearchText = {

        },
        onTextFieldClick = { }
    )
}
