/*
 * Two serializable size options for a widget.
 */
package com.dorrabex.qualaza.video_editor.data

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name.
 */
@Serializable
enum class WidgetSize {
    SMALL,
    LARGE,
}
