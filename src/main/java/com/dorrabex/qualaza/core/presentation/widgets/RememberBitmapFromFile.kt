/*
 * Decodes an image file on the IO dispatcher and exposes the bitmap as Compose state that starts
 * null and reloads whenever the path changes.
 */
package com.dorrabex.qualaza.core.presentation.widgets

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun rememberBitmapFromFile(path: String?): State<Bitmap?> {
    return produceState<Bitmap?>(initialValue = null, path) {
        value = if (!path.isNullOrBlank()) withContext(Dispatchers.IO) {
            val file = File(path)
            // A missing file yields null without calling the decoder.
            if (!file.exists()) return@withContext null
            BitmapFactory.decodeFile(file.absolutePath)
        } else null
    }
}
