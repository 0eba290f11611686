package com.dorrabex.qualaza.telemetries.data.remote.models

/**
 * A null divers list is distinct from an empty list; callers must handle both.
 */
data class Drivers(val divers: List<Driver>? = null)
