package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry

/**
 * The kind of video VideoDownloadActivity plays and downloads; it travels in the intent as [type].
 */
enum class VIDEO_TYPE(val type: Int) {
    VIDEO_TELEMETRY(0),
    VIDEO_DRIVE_RECORDER(1);

    companion object {
        /** An absent or unknown value is read as a telemetry video, the activity's default. */
        fun fromInt(type: Int?): VIDEO_TYPE = values().firstOrNull { it.type == type } ?: VIDEO_TELEMETRY
    }
}
