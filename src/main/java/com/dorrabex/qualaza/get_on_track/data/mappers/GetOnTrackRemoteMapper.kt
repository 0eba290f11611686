/*
 * Converts between the remote DTOs for tracks, track details, track events and circuit advices and
 * their domain models, and maps circuit advices back to DTOs. The track and track-detail mappers
 * take their favorite flag from a string set of track ids in PreferencesManager, because the DTOs
 * do not carry it. The event mapper replaces missing fields with defaults. The section lists of
 * circuit advices are converted in both directions by the home page section mappers.
 */
package com.dorrabex.qualaza.get_on_track.data.mappers

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.get_on_track.data.remote.model.CircuitAdvicesDTO
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackDTO
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackDetailsDTO
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackEventDTO
import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.models.Track
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.get_on_track.domain.models.Tracks
import com.dorrabex.qualaza.home_page.data.mappers.toDomainSection
import com.dorrabex.qualaza.home_page.data.mappers.toSectionDTO

object GetOnTrackRemoteMapper {

    // ------------------------------ Track List ------------------------------
    suspend fun List<TrackDTO>.toTracks(preferencesManager: PreferencesManager) : Tracks {
        // Each element goes through toTrack, which reads the favorites set again, so a list of n
        // tracks makes n preference reads under the same key.
        return Tracks(this.map { it.toTrack(preferencesManager) })
    }

    suspend fun TrackDTO.toTrack(preferencesManager: PreferencesManager) : Track {
        val tracksIdString = "get_on_track_favorite_"
        // The empty-set default means that when no favorites are stored, every track is marked as
        // not favorite.
        val favoriteTracksId = preferencesManager.getStringSetOnce(tracksIdString, emptySet())
        val isFavorite = favoriteTracksId.contains(this.trackId)
        // The length is divided by 1000f, so a trackLength of 5300 becomes 5.3f.
        return Track(
            id = this.trackId,
            name = this.trackName,
            imageUrl = this.trackImageURL,
            city = this.trackCity,
            length = (this.trackLength / 1000f),
            distances = this.trackDistances,
            country = this.trackCountry,
            isFavorite = isFavorite,
            latitude = this.trackLatitude,
            longitude = this.trackLongitude
        )
    }

    // ------------------------------ Track Details ------------------------------
    suspend fun TrackDetailsDTO.toTrackDetails(preferencesManager: PreferencesManager) : TrackDetail {
        // This uses the same key as toTrack, so a track's favorite flag is the same in the list
        // and in the detail view.
        val tracksIdString = "get_on_track_favorite_"
        val favoriteTracksId = preferencesManager.getStringSetOnce(tracksIdString, emptySet())
        val isFavorite = favoriteTracksId.contains(this.trackId)
        // The arguments are positional, so their order must match TrackDetail's constructor. Data
        // points with a null latitude or longitude are dropped before becoming LatLng values. A
        // null point list stays null rather than becoming empty.
        return TrackDetail(
            this.trackId,
            this.trackName,
            this.trackCity,
            this.trackImageURL,
            this.trackAddress,
            this.trackTurns,
            (this.trackLength / 1000f).toDouble(),
            this.trackLatitude,
            this.trackLongitude,
            isFavorite,
            this.trackStartPoint,
            this.trackDataPoints?.filter { it.trackLongitude != null && it.trackLatitude != null }?.map { track ->
                LatLng(
                    track.trackLatitude ?: 0.0,
                    track.trackLongitude ?: 0.0
                )
            },
            this.trackSectorsPoints
        )
    }

    // ------------------------------ Track Event ------------------------------
    suspend fun TrackEventDTO.toTrackEvent() : TrackEvent {

        // Each nullable field gets a default, so the domain event never holds null. For example, a
        // missing driver becomes Driver("") and a missing telemetryRecord becomes false.
        return TrackEvent(
            id = this.id ?: "",
            driver = Driver(this.driver ?: ""),
            reservationDate = this.reservationDate ?: "",
            trackId = this.trackId ?: "",
            telemetryRecord = this.telemetryRecord ?: false,
            vin = this.vin ?: ""
        )
    }

    suspend fun List<TrackEventDTO>.toTrackEvent() : List<TrackEvent> {
        return this.map { it.toTrackEvent() }
    }

    /**
     * Sections go through the home page section mapper; null sections stay null rather than
     * becoming an empty list.
     */
    suspend fun CircuitAdvicesDTO.toCircuitAdvices(): CircuitAdvices{
        return  CircuitAdvices(
            id = this.id,
            title = this.title,
            circuitAdviceType = this.circuitAdviceType,
            sections = this.sections?.map { it.toDomainSection() }
        )
    }
    suspend fun List<CircuitAdvicesDTO>.toCircuitAdvices(): List<CircuitAdvices>  {
        return  this.map { it.toCircuitAdvices() }
    }


    /**
     * This reverses toCircuitAdvices. It copies id, title and type unchanged and converts each
     * section back with toSectionDTO.
     */
    suspend fun CircuitAdvices.toCircuitAdvicesDTO(): CircuitAdvicesDTO{
        return  CircuitAdvicesDTO(
            id = this.id,
            title = this.title,
            circuitAdviceType = this.circuitAdviceType,
            sections = this.sections?.map { it.toSectionDTO() }
        )
    }
    suspend fun List<CircuitAdvices>.toCircuitAdvicesDTO(): List<CircuitAdvicesDTO>  {
        return  this.map { it.toCircuitAdvicesDTO() }
    }
}
