/*
 * Opens the system share sheet for a single file. It builds an ACTION_SEND intent that carries the
 * Uri as a stream, grants the receiving app read access, and wraps the intent in a chooser.
 */
package com.dorrabex.qualaza.core.data.utils.download_file_utils

import android.content.Context
import android.content.Intent
import android.net.Uri

class MediaShareUtils(val context: Context) {

    fun shareFile(fileUri: Uri, mimeType: String = "application/pdf", chooserTitle: String = "Share file") {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity Context, such as the
        // application context.
        context.startActivity(
            Intent.createChooser(shareIntent, chooserTitle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
