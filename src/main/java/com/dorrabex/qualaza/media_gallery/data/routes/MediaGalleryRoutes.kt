/*
 * Names the media gallery endpoints as a closed set of singleton objects, each holding a relative
 * path template whose braced segments, such as {identifier}, stay literal text until replaced with
 * real values.
 */
package com.dorrabex.qualaza.media_gallery.data.routes

sealed class MediaGalleryRoutes(val path: String) {
    object GetThronPhotos : MediaGalleryRoutes("/unica/my/vehicles/{identifier}/media-gallery")

    object GetAddedByMePhotos :
        MediaGalleryRoutes("/unica/my/vehicles/{identifier}/user-pictures")

    object AddPersonalPhoto :
        MediaGalleryRoutes("/dataservice/car-photos/{ownershipId}")

    /**
     * Same base path as AddPersonalPhoto, with the photo name appended.
     */
    object DeletePersonalPhoto :
        MediaGalleryRoutes("/dataservice/car-photos/{ownershipId}/{photoName}")

    object GetThronVideoUrl : MediaGalleryRoutes("/contentservice/thron/videos/{videoId}/download")

    object GetDrivingExperiencesContents :
        MediaGalleryRoutes("/drivingExperiences/mediaGallery")

    object GetEventsGalleryContents : MediaGalleryRoutes("/unica/my/events/{eventId}/media-gallery")
}
