/*
 * Holds three fixed composable lambdas for the documents archive screen. The first is a full-width
 * info card for when there are no results. The second is a small placeholder without shimmer. The
 * third renders DocumentsArchiveScreen with one sample document and an event handler that ignores
 * every event.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo

internal object ComposableSingletonsDocumentArchiveScreen {
    internal val lambda836939954: @Composable (LazyItemScope.() -> Unit) = @Composable {
        // Both title and description are looked up through TranslationProvider by key, so the card
        // shows whatever those keys resolve to.
        LamboCardInfo(
            modifier = Modifier.fillMaxWidth(),
            title = TranslationProvider.translateString("documents_archive_no_results_title"),
            description = TranslationProvider.translateString("documents_archive_no_results_description")
        )
    }
    internal val lambda1950637250: @Composable (LazyItemScope.() -> Unit) = @Composable {
        LamboShimmerSmall(showShimmer = false)
    }
    internal val lambda261892922: @Composable (() -> Unit) = @Composable {
        // The list state is remembered, so scroll position survives recomposition; onEvent is
        // empty, so nothing the screen emits has an effect.
        val listState = rememberLazyListState()
        DocumentsArchiveScreen(
            listState = listState,
            state = DocumentsArchiveScreenState(listOf(VehicleDocument(name = "Test document", sharedWith = emptyList()))),
            onEvent = {}
        )
    }
}
