/*
 * Keeps the user's country in memory and persists separate length and temperature
 * measurement-system choices through PreferencesManager. The public getters and setters each
 * delegate to one private reader or writer, passing only their own key, and store
 * MeasurementSystem.value strings.
 */
package com.dorrabex.qualaza.profile.data.repository

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.util.Locale

class UserPreferencesRepositoryImpl(
    private val preferencesManager: PreferencesManager,
) : UserPreferencesRepository {
    /**
     * Returns the in-memory value only, so after a new instance is created it reverts to the
     * device locale's country.
     */
    override fun getUserCountry(): String {
        return selectedCountry
    }

    override fun setUserCountry(newCountry: String) {
        selectedCountry = newCountry
    }

    companion object {
        private const val KEY_LENGTH_MEASUREMENT_SYSTEM = "measurement_system_length"
        private const val KEY_TEMPERATURE_MEASUREMENT_SYSTEM = "measurement_system_temperature"
    }

    /**
     * Read once from the default Locale when the object is built; later locale changes are not
     * picked up.
     */
    private var selectedCountry = Locale.getDefault().country

    override suspend fun getLengthMeasurementSystemPreference(): MeasurementSystem {
        return getMeasurementSystemPreference(KEY_LENGTH_MEASUREMENT_SYSTEM)
    }

    override suspend fun getTemperatureMeasurementSystemPreference(): MeasurementSystem {
        return getMeasurementSystemPreference(KEY_TEMPERATURE_MEASUREMENT_SYSTEM)
    }

    /**
     * A key never written yields INTERNATIONAL's value, which getByValue then maps back to an
     * enum.
     */
    private suspend fun getMeasurementSystemPreference(key: String): MeasurementSystem {
        val measurementSystemValueString =
            preferencesManager.getStringOnce(key, MeasurementSystem.INTERNATIONAL.value)

        return MeasurementSystem.getByValue(measurementSystemValueString)
    }

    override suspend fun setLengthMeasurementSystemPreference(newLengthMeasurementSystem: MeasurementSystem) {
        setMeasurementSystemPreference(KEY_LENGTH_MEASUREMENT_SYSTEM, newLengthMeasurementSystem)
    }

    override suspend fun setTemperatureMeasurementSystemPreference(newTemperatureMeasurementSystem: MeasurementSystem) {
        setMeasurementSystemPreference(
            KEY_TEMPERATURE_MEASUREMENT_SYSTEM,
            newTemperatureMeasurementSystem
        )
    }

    /**
     * Writes the enum's value string, the same form getMeasurementSystemPreference parses back.
     */
    private suspend fun setMeasurementSystemPreference(
        key: String,
        newMeasurementSystem: MeasurementSystem,
    ) {
        preferencesManager.putString(key, newMeasurementSystem.value)
    }
}
