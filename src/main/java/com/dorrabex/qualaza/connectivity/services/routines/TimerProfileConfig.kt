package com.dorrabex.qualaza.connectivity.services.routines

import technology.cariad.cat.mbb.remotedeparturetime.TimerProfileId

/**
 * The timer profile a routine position writes: the profile's id and the name given to its
 * request data's profile builder.
 */
data class TimerProfileConfig(
    val id: TimerProfileId,
    val name: String,
)
