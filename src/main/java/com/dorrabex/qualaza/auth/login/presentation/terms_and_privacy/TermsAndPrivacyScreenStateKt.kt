/*
 * Lets a caller set any subset of the screen state's fields on a MutableStateFlow, while every
 * argument it leaves out defaults to the flow's current value.
 */
package com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy

import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<TermsAndPrivacyScreenState>.update(
    isLoading: Boolean = this.value.isLoading,
    rawFile: ByteArray? = this.value.rawFile,
    pdfPageImageBitmaps: List<ImageBitmap> = this.value.pdfPageImageBitmaps
) {
    // The defaults are read when the call is made, so copy writes back every field, including the
    // ones the caller omitted.
    this.update {
        it.copy(
            isLoading = isLoading,
            rawFile = rawFile,
            pdfPageImageBitmaps = pdfPageImageBitmaps
        )
    }
}
