package com.dorrabex.qualaza.pairing.presentation

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * Legge dal video l'immagine e la traduce in un bitmap
 * Ritorna il fotogramma chiave più vicino a 100 ms, altrimenti restituisce null
 */
internal fun videoFirstFrame(videoUrl: String): Bitmap? {
    return try {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoUrl, HashMap<String, String>())
            // getFrameAtTime takes microseconds, so 100_000 is 100 ms.
            retriever.getFrameAtTime(100_000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            // This runs on every path, including when a read throws.
            retriever.release()
        }
    } catch (e: Throwable) {
        null
    }
}
