package com.dorrabex.qualaza.get_on_track.presentation.track_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

// Lays out the track details sheet as a column holding a single-item lazy list,
// padded at the bottom to leave room for the given inset.
@Composable
fun TrackDetailsScreenSheet(
    uiState: TrackDetailsScreenState,
    bottomInset: Dp = 0.dp,
    vsrServiceState: VsrServiceState,
    onNavigation: (TrackDetailsScreenActions.Navigation) -> Unit,
    onInteraction: (TrackDetailsScreenActions.Interaction) -> Unit,
) {
    // The background always uses the LIGHT component theme's color.
    Column(
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).onSurface.base11)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1 gives the list the column's leftover height. Bottom padding is 130.dp plus the
        // inset, so a 24.dp inset yields 154.dp of trailing space. The content lambda is
        // remembered on all four inputs, so it is rebuilt only when one of them changes, and the
        // whole sheet renders as one item.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Tokens.paddings.p3),
            contentPadding = PaddingValues(bottom = 130.dp + bottomInset),
            content = remember<LazyListScope.() -> Unit>(uiState, onInteraction, onNavigation, vsrServiceState) {
                { item { trackDetailsScreenSheetItem(uiState, onInteraction, onNavigation, vsrServiceState, this) } }
            },
        )
    }
}
