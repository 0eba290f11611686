package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

private suspend fun takeMapSnapshot(
    map: GoogleMap,
    shouldTakeMapScreenshot: Boolean,
    onMapSnapshotReady: ((Bitmap) -> Unit)?,
) {
    // With the flag false no snapshot is taken. A null callback discards the bitmap.
    if (shouldTakeMapScreenshot) map.snapshot {
        onMapSnapshotReady?.invoke(it)
    }
}
