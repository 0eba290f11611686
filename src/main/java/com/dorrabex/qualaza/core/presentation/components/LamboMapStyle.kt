package com.dorrabex.qualaza.core.presentation.components

/**
 * Map styles, each backed by a JSON style config file.
 */
enum class LamboMapStyle(val jsonConfigFileName: String) {
    /**
     * The enum adds no path or extension to these file names.
     */
    ENABLED("lambo_map_style"),
    DISABLED("lambo_map_style_disabled"),
    SATELLITE("lambo_map_style_satellite")
}
