/*
 * Shows a dark-themed list of app update changelogs. The root composable collects the view model's
 * state, asks it to load changelogs when none are present yet, and passes that state and the
 * navigation callbacks to a stateless screen. The stateless screen draws a translated header, a
 * title and a subtitle, then one card for each changelog. When a card's discover-more action
 * fires, that changelog's sections are mapped to DTOs and sent to the caller.
 */
package com.dorrabex.qualaza.profile.presentation.app_updates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.HeaderWithIcon
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.profile.data.models.ChangelogSectionDTO
import com.dorrabex.qualaza.profile.data.models.toDTO
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun AppUpdatesScreenRoot(
    viewModel: AppUpdateViewModel = koinViewModel(),
    onBack: () -> Unit,
    onCardUpdateDetail: (List<ChangelogSectionDTO>) -> Unit,
) {
    // collectAsState recomposes this composable each time the view model emits a new state, so the
    // list follows later loads.
    val state by viewModel.state.collectAsState()

    // Load the changelogs once when the screen enters composition
    LaunchedEffect(Unit) { if (state.changelogs.isEmpty()) viewModel.getAppUpdateChangelogs() }

    // Keeping the rendering stateless lets the preview draw the screen without a view model.
    AppUpdatesScreen(
        state = state,
        onBack = onBack,
        onCardUpdateDetail = onCardUpdateDetail,
    )
}

/**
 * The default empty AppUpdateState lets callers such as the preview omit the state argument.
 */
@Composable
fun AppUpdatesScreen(
    state: AppUpdateState = AppUpdateState(),
    onBack: () -> Unit,
    onCardUpdateDetail: (List<ChangelogSectionDTO>) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        HeaderWithIcon(
            TranslationProvider.translateString("about_unica_updates"),
            false,
            onBack = { onBack() }
        )
        // The horizontal p3 padding applies only to the list, so the header above spans the full
        // width.
        LazyColumn(
            modifier = Modifier.padding(start = Tokens.paddings.p3, end = Tokens.paddings.p3)
        ) {
            // The title and subtitle are list items, so they scroll away together with the cards.
            item {
                SpacerP4()
                Text(
                    text = TranslationProvider.translateString("about_unica_updates"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.h3
                )
                SpacerP4()
            }

            item {
                Text(
                    text = TranslationProvider.translateString("about_unica_updates_subtitle"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    style = Tokens.typography.body3.regular
                )
                SpacerP4()
            }

            // Missing text and image fall back to empty strings. The date stays null when
            // lastModifiedDate is absent. Null sections become an empty list, so
            // onCardUpdateDetail never receives null.
            items(state.changelogs) { changelog ->
                ChangelogCard(
                    title = changelog.title ?: "",
                    subtitle = changelog.subtitle ?: "",
                    imageUrl = changelog.image ?: "",
                    date = changelog.lastModifiedDate?.let { DateUtils.format(it, DatePattern.dd_MMMM_yyyy) },
                    onDiscoverMore = { onCardUpdateDetail(changelog.sections?.map { it.toDTO() } ?: emptyList()) }
                )
                // Every card, including the last, is followed by a SpacerP5.
                SpacerP5()
            }
        }
    }
}

@Preview
@Composable
fun AppUpdatesScreenPreview() {
    // With the default empty state, this preview shows only the header, title and subtitle, with
    // no cards.
    AppUpdatesScreen(onBack = {}, onCardUpdateDetail = { _ -> })
}
