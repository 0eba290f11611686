/*
 * Puts plain text on a Compose clipboard, using the text itself as the clip label unless a label
 * is given.
 */
package com.dorrabex.qualaza.core.presentation.utils

import android.content.ClipData
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.toClipEntry

suspend fun Clipboard.setText(text: String, label: String = text) {
    val clipData = ClipData.newPlainText(label, text)
    setClipEntry(clipData.toClipEntry())
}
