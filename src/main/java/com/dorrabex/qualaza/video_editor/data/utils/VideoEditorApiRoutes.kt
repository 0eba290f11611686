package com.dorrabex.qualaza.video_editor.data.utils

/**
 * Sealed class representing the different API endpoints for the video editor.
 *
 * @property path The URL path for the specific route.
 */
sealed class VideoEditorApiRoutes(val path: String) {

    /**
     * Endpoint for retrieving the default video editor layout for a specific service.
     * URL: /drivingExperiences/{serviceId}/defaultLayout
     */
    object GetDefaultLayout : VideoEditorApiRoutes("/drivingExperiences/{serviceId}/defaultLayout")

    /**
     * Endpoint for retrieving widget availability.
     * URL: /drivingExperiences/widgets
     */
    object GetWidgetAvailability : VideoEditorApiRoutes("/drivingExperiences/widgets")

    /**
     * Endpoint for saving the video editor layout for a specific service.
     * URL: /drivingExperiences/{serviceId}/layout
     */
    object SaveVideoLayout : VideoEditorApiRoutes("/drivingExperiences/{serviceId}/layout")

}
