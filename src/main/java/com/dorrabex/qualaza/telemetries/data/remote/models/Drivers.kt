package com.dorrabex.qualaza.telemetries.data.remote.models

/**
 * A null drivers list is distinct from an empty list; callers must handle both.
 */
data class Drivers(val drivers: List<Driver>? = null)
