/*
 * Reads a URL-encoded PDF address from the "pdfUrl" saved-state key, fetches the PDF as Base64,
 * decodes it, renders its pages to image files through loadPdf and publishes them as bitmaps in a
 * state flow the screen observes. All work runs once, from init, in viewModelScope. startLoading
 * and stopLoading bracket the work, so loading is cleared on the blank-data path and after
 * rendering.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_catalog_pdf_viewer

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.utils.getPdfAsBase64StringFromUrl
import com.dorrabex.qualaza.core.data.utils.loadPdf
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AccessoriesCataloguePdfViewerViewModel(
        savedStateHandle: SavedStateHandle,
        applicationContext: Context
) : ViewModel() {
    var accessoriesCataloguePdfViewerScreenState = MutableStateFlow(AccessoriesCataloguePdfViewerScreenState())
        private set

    init {
        viewModelScope.launch {
            accessoriesCataloguePdfViewerScreenState.startLoading()
            val decodedPdfUrl = Uri.decode(savedStateHandle.get<String>("pdfUrl"))!!
            val base64Data = getPdfAsBase64StringFromUrl(decodedPdfUrl)
            // A blank result means there is nothing to render, so loading is cleared and the
            // coroutine returns early.
            if (base64Data.isBlank()) {
                accessoriesCataloguePdfViewerScreenState.stopLoading()
                return@launch
            }
            val pdfBytes = Base64.decode(base64Data, Base64.DEFAULT)
            val inputStream: InputStream = ByteArrayInputStream(pdfBytes)

            // Each rendered page comes back as a file path to a bitmap
            runCatching { applicationContext.loadPdf(inputStream) }.getOrNull()?.let { imagePaths ->
                val bitmaps = imagePaths.map { imagePath ->
                    BitmapFactory.decodeFile(imagePath).asImageBitmap()
                }
                // Pages reach the state only when loadPdf succeeds; runCatching swallows a
                // rendering failure and the screen simply stops loading.
                accessoriesCataloguePdfViewerScreenState.update(bitmaps)
            }
            accessoriesCataloguePdfViewerScreenState.stopLoading()
        }
    }
}
