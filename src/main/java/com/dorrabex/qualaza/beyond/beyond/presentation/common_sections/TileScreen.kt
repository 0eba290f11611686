/*
 * Shows a tile's content in a bottom sheet. tileBottomSheet opens the sheet and hosts
 * TileScreenRoot, which hands the tile to a TileViewModel and collects its state. TileScreen draws
 * a header with the tile title and a close icon, then each of the tile's sections through
 * DynamicContentFactory. Section interaction and navigation events pass outward through the
 * callbacks, and inside the sheet each one also calls the sheet-supplied function.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.common_sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.home_page.domain.models.TileSection
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel

/**
 * Extension on CoroutineScope that returns whatever bottomSheetDismissWithAction returns. The
 * caller's onDismiss goes to the sheet directly and is also wrapped for the close icon.
 */
fun CoroutineScope.tileBottomSheet(
    modifier: Modifier = Modifier,
    tile: TileSection.Tile,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    onDismiss: (() -> Unit)? = null
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss,
) {

    // it is the function bottomSheetDismissWithAction passes to its content. Each section event
    // runs the caller's handler first, then calls it with true and null. The close icon calls it
    // with true and a lambda that runs onDismiss only when one was given.
    TileScreenRoot(
        onInteraction = { interaction ->
            onInteraction(interaction)
            it(true, null)
        },
        onNavigation = { navigation ->
            onNavigation(navigation)
            it(true, null)
        },
        tile = tile,
        onDismiss = { it(true) { onDismiss?.invoke() } }
    )
}

@Composable
fun TileScreenRoot(
    viewModel: TileViewModel = koinViewModel(),
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    tile: TileSection.Tile,
    onDismiss: () -> Unit
) {

    // Keyed on Unit, so this runs once each time the composable enters composition. A different
    // tile passed while it stays composed is not forwarded to the view model.
    LaunchedEffect(Unit) {
        viewModel.updateTile(tile)
    }

    // Reading value here recomposes TileScreen on each state emission. Until updateTile takes
    // effect, the screen shows whatever state the view model already holds.
    val state = viewModel.state.collectAsState().value
    TileScreen(
        state = state,
        onInteraction = onInteraction,
        onNavigation = onNavigation,
        onDismiss = onDismiss,
    )
}

@Composable
fun TileScreen(
    state: TileState,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit,
    onDismiss: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
            .padding(Tokens.paddings.p3, Tokens.paddings.p5)
    ) {
        item {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all width left after the icon, keeping the close icon
                // at the row's end. A null currentTile yields an empty title.
                Text(
                    modifier = Modifier.weight(1f),
                    text = state.currentTile?.title.orEmpty(),
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
                    style = Tokens.typography.h5
                )
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.clickableRippleEffects {
                        // Only notifies the caller. Inside tileBottomSheet this is the wrapper
                        // that calls the sheet function with true.
                        onDismiss()
                    },
                    tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
                )
            }
        }
        item {
            Column { SpacerP1() }
        }
        // If currentTile or its sections are null, this is an empty list and only the header and
        // the small spacer are shown.
        items(state.currentTile?.sections ?: listOf()) { section ->
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The factory draws the section and returns a Boolean telling whether a gap should
                // follow it. Every section receives the tile's title as its sectionTitle.
                val renderSpacer =
                    DynamicContentFactory.render(
                        item = section,
                        theme = ComponentTheme.LIGHT,
                        sectionTitle = state.currentTile?.title.orEmpty(),
                        onInteraction = onInteraction,
                        onNavigation = onNavigation
                    )
                if (renderSpacer) {
                    SpacerP2()
                }
            }
        }
    }
}

@Preview
@Composable
fun TileScreenPreview() {
    // Uses a default TileState with no-op callbacks, so the preview runs without Koin or a view
    // model.
    TileScreen(
        state = TileState(),
        onInteraction = {},
        onNavigation = {},
        onDismiss = {}
    )
}
