/*
 * Holds what the optional legal document screen shows: rendered PDF page images and a loading
 * flag.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.optional_legal_docs

import androidx.compose.ui.graphics.ImageBitmap

data class OptionalLegalDocsScreenState(
    val pdfPageImageBitmaps: List<ImageBitmap> = emptyList(),
    val isLoading: Boolean = false,
)
