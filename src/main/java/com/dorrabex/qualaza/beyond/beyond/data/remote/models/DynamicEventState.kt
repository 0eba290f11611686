/*
 * Enumerates event states; each value string equals its entry name.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * kotlinx serializes these by entry name, which matches value here.
 */
@Serializable
enum class DynamicEventState(val value: String) {
    draft("draft"),
    inReview("inReview"),
    rejected("rejected"),
    published("published"),
    scheduledForPublishing("scheduledForPublishing"),
    unpublished("unpublished");
}
