/*
 * Reads and writes the user's country and their length and temperature measurement systems; the
 * country calls do not suspend, but the measurement-system calls do and so need a coroutine.
 */
package com.dorrabex.qualaza.profile.domain.repository

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

interface UserPreferencesRepository {
    fun getUserCountry(): String
    fun setUserCountry(newCountry: String)

    suspend fun getLengthMeasurementSystemPreference(): MeasurementSystem
    suspend fun setLengthMeasurementSystemPreference(newLengthMeasurementSystem: MeasurementSystem)
    suspend fun getTemperatureMeasurementSystemPreference(): MeasurementSystem
    suspend fun setTemperatureMeasurementSystemPreference(newTemperatureMeasurementSystem: MeasurementSystem)
}
