/*
 * Alert categories, each with a fixed stepNumber: radius 1, speed 2, duration 3.
 */
package com.dorrabex.qualaza.controls.presentation.states

enum class AlertType(val stepNumber: Int) {
    RADIUS(1),
    SPEED(2),
    DURATION(3)
}
