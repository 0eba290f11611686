/*
 * Chooses the outline GenericShadow fills with its gradient.
 */
package com.dorrabex.qualaza.controls.presentation.utils

enum class ShadowShape {
    Oval,
    Rectangle
}
