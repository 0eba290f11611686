/*
 * Turns each emitted Boolean into a load-more request for the data behind the pager page on
 * screen. A true value sends one interaction only while nothing is loading or refreshing and the
 * last scroll went forward. False values are ignored.
 */
package com.dorrabex.qualaza.media_gallery.presentation

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

import com.dorrabex.qualaza.media_gallery.presentation.actions.MediaGalleryActions

import kotlinx.coroutines.flow.FlowCollector

internal class MediaGalleryLoadMoreCollector(
    private val scrollState: ScrollState,
    private val pagerState: PagerState,
    private val onInteraction: (MediaGalleryActions.Interaction) -> Unit,
    private val isLoading: State<Boolean>,
    private val isRefreshing: State<Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The loading and refreshing flags are read at emit time, so a request still in flight
        // blocks repeats, and a true reached by scrolling back never asks for more.
        if (value && !isLoading.value && !isRefreshing.value && scrollState.lastScrolledForward) {
            // Page 0 holds the events, the other pages the vehicle gallery
            if (pagerState.currentPage == 0) {
                onInteraction(MediaGalleryActions.Interaction.OnLoadMoreEvents)
            } else {
                onInteraction(MediaGalleryActions.Interaction.OnLoadMoreVehicleGalleryItems)
            }
        }
    }
}
