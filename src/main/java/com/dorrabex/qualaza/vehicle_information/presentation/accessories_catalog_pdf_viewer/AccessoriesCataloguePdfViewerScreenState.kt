/*
 * Holds the page bitmaps and loading flag for the viewer screen, plus state flow extensions that
 * replace selected fields in one atomic step.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_catalog_pdf_viewer

import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class AccessoriesCataloguePdfViewerScreenState(
    val pdfPageImageBitmaps : List<ImageBitmap> = emptyList(),
    val isLoading: Boolean  = false,
)

/**
 * A null argument keeps the current value, so update(isLoading = true) changes the flag and leaves
 * the pages as they were.
 */
fun MutableStateFlow<AccessoriesCataloguePdfViewerScreenState>.update(
    pdfPageImageBitmaps: List<ImageBitmap>? = null,
    isLoading: Boolean? = null
) {
    this.update {
        it.copy(
            pdfPageImageBitmaps =  pdfPageImageBitmaps ?: it.pdfPageImageBitmaps,
            isLoading =  isLoading ?: it.isLoading,
        )
    }
}

fun MutableStateFlow<AccessoriesCataloguePdfViewerScreenState>.startLoading() {
    update(isLoading = true)
}

fun MutableStateFlow<AccessoriesCataloguePdfViewerScreenState>.stopLoading() {
    update(isLoading = false)
}
