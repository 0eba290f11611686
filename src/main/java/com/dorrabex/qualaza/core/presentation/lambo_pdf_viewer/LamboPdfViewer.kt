/*
 * Shows rendered PDF pages, given as a list of ImageBitmaps, in a lazily composed scrolling list.
 * LamboPdfViewer checks the list and hands it to PdfViewer, which picks a LazyRow or LazyColumn by
 * direction and calls a page slot for each bitmap. That slot is filled with PdfPage, a card around
 * LamboZoomableImage. One LazyListState is shared by the list and every page, so the caller that
 * owns it can read or drive the scroll position.
 */
package com.dorrabex.qualaza.core.presentation.lambo_pdf_viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun LamboPdfViewer(
    modifier: Modifier = Modifier,
    pdfPageImageBitmaps: List<ImageBitmap>,
    lazyListState: LazyListState,
    backgroundColor: Color = Tokens.colorSchemeSystem.onSurface.base11,
    pageColor: Color = Color.White,
    listDirection: LamboPdfViewerListDirection = LamboPdfViewerListDirection.VERTICAL,
    arrangement: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(8.dp)
) {
    // With no pages nothing is composed at all, not even the background, so the modifier's size
    // has no effect until bitmaps arrive.
    if (pdfPageImageBitmaps.isNotEmpty()) {
        // The same lazyListState goes both to the list and into each PdfPage, so
        // LamboZoomableImage receives the state of the list that holds it.
        PdfViewer(
            modifier = modifier,
            pdfPageImageBitmaps = pdfPageImageBitmaps,
            backgroundColor = backgroundColor,
            lazyListState = lazyListState,
            listDirection = listDirection,
            arrangement = arrangement
        ) { image ->
            PdfPage(
                image = image,
                lazyState = lazyListState,
                backgroundColor = pageColor
            )
        }
    }
}

@Composable
private fun PdfViewer(
    modifier: Modifier = Modifier,
    pdfPageImageBitmaps: List<ImageBitmap>,
    backgroundColor: Color = Tokens.colorSchemeSystem.onSurface.base11,
    lazyListState: LazyListState,
    listDirection: LamboPdfViewerListDirection = LamboPdfViewerListDirection.VERTICAL,
    arrangement: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(8.dp),
    page: @Composable (image: ImageBitmap) -> Unit
) {
    // Arrangement.HorizontalOrVertical is both a Horizontal and a Vertical arrangement. The default
    // spacedBy(8.dp) puts 8 dp between pages in either direction.
    when (listDirection) {
        // The background is applied to the list itself, so it shows in the gaps set by arrangement
        // and around the pages.
        LamboPdfViewerListDirection.HORIZONTAL -> {
            LazyRow(
                modifier = modifier.background(backgroundColor),
                state = lazyListState,
                horizontalArrangement = arrangement
            ) {
                items(pdfPageImageBitmaps) { path ->
                    path?.let { page(it) }
                }
            }
        }

        LamboPdfViewerListDirection.VERTICAL -> {
            LazyColumn(
                modifier = modifier.background(backgroundColor),
                state = lazyListState,
                verticalArrangement = arrangement
            ) {
                items(pdfPageImageBitmaps) { path ->
                    path?.let { page(it) }
                }
            }
        }
    }
}

@Composable
private fun PdfPage(
    image: ImageBitmap,
    lazyState: LazyListState,
    backgroundColor: Color = Color.White
) {
    // An elevation of 5 dp gives each page a shadow against the list background. The caller's
    // pageColor becomes the card's container colour, which is white by default.
    val elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
    Card(
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = elevation
    ) {
        LamboZoomableImage(
            painter = BitmapPainter(image),
            scrollableState = lazyState
        )
    }
}
