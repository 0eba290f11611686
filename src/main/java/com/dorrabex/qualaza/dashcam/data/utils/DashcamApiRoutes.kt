/*
 * Names dashcam API endpoint paths as singletons of a sealed class.
 */
package com.dorrabex.qualaza.dashcam.data.utils

sealed class DashcamApiRoutes(val path: String) {
    data object DrivingExperiencesDashcam : DashcamApiRoutes("/drivingExperiences/dashcam")
}
