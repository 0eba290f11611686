/*
 * Scales an offset to unit length for the hexagon corner math. A zero offset comes back unchanged
 * instead of being divided by zero.
 */
@file:JvmName("InclinedHexagonShapeKt")

package com.dorrabex.qualaza.profile.presentation.club_screen

import androidx.compose.ui.geometry.Offset
import kotlin.math.sqrt

internal fun Offset.normalized(): Offset {
    val len = length(); return if (len == 0f) this else Offset(x / len, y / len)
}

private fun Offset.length(): Float = sqrt(x * x + y * y)
