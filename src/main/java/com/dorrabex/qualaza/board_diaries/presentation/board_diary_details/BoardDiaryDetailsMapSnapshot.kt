package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

internal suspend fun takeMapSnapshot(
    map: GoogleMap,
    shouldTakeMapScreenshot: Boolean,
    onMapSnapshotReady: ((Bitmap) -> Unit)?,
) {
    // With the flag false no snapshot is taken. A null callback, or a map that gives no bitmap,
    // discards it.
    if (shouldTakeMapScreenshot) map.snapshot { bitmap ->
        bitmap?.let { onMapSnapshotReady?.invoke(it) }
    }
}
