package qualaza.lamborghini.features.memories.recording

private const val PACKAGE_NAME = "qualaza.lamborghini.features.memories.recording"

private const val TAG = "MemoryRecordingService"

private const val CHANNEL_ID = "memory_channel"

/**
 * Prefixed with the package name so the extra key does not clash with other extras.
 */
private const val EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION = "$PACKAGE_NAME.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION"

private const val NOTIFICATION_ID = 12345678

/**
 * Normal and fastest intervals are equal, 1000 ms each.
 */
private const val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 1000

private const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 1000

private const val UPDATE_DISPLACEMENT_IN_METERS: Float = 15.0f
