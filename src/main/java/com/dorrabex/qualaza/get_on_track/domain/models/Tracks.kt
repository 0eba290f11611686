/*
 * Wraps the list of tracks returned by a track search as one value.
 */
package com.dorrabex.qualaza.get_on_track.domain.models

data class Tracks(
    val tracks: List<Track>
)
