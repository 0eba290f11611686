/*
 * Reads one frame of a remote video as a bitmap, returning null if reading fails.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

internal fun extractVideoFirstFrame(videoUrl: String): Bitmap? {
    return runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoUrl, HashMap())
            // 100_000 microseconds is 0.1 s, and the sync frame closest to that time is taken.
            retriever.getFrameAtTime(100_000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            retriever.release()
        }
    }.getOrNull()
}
