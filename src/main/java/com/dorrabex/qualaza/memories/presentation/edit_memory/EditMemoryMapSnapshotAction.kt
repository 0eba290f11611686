package com.dorrabex.qualaza.memories.presentation.edit_memory

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope

// Map effect that hands a snapshot of the map to the caller when requested.
internal fun mapSnapshotAction(
    shouldTakeMapScreenshot: Boolean,
    onMapSnapshotReady: (Bitmap?) -> Unit
): suspend CoroutineScope.(GoogleMap) -> Unit = { googleMap ->
    if (shouldTakeMapScreenshot) {
        // The bitmap arrives later in the callback, and nothing is captured when
        // shouldTakeMapScreenshot is false.
        googleMap.snapshot { bitmap ->
            onMapSnapshotReady(bitmap)
        }
    }
}
