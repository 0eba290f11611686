/*
 * Holds a driver's optional id and name; both default to null, so Driver() is valid.
 */
package com.dorrabex.qualaza.telemetries.data.remote.models

data class Driver(
    val id: Int? = null,
    val name: String? = null)
