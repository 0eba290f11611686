/*
 * Tests UnitsViewModel over an in-memory preferences repository and a real UserRepositoryImpl. Its
 * remote is a proxy that records each UserUnitsPreferences sent and returns one fixed result. Its
 * local source is a proxy that throws on any call, so touching the user cache during a unit change
 * fails the test. The main looper is idled after construction and after each action so that
 * view-model work posted there has run before the assertions.
 */
package com.dorrabex.qualaza.profile.presentation.units_screen

import android.os.Looper
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.data.repository.UserRepositoryImpl
import com.dorrabex.qualaza.profile.domain.local.UserLocalDataSource
import com.dorrabex.qualaza.profile.domain.models.UserUnitsPreferences
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A unit change is kept (stored and shown) only once the server accepts it. */
@RunWith(RobolectricTestRunner::class)
class UnitsViewModelTest {

    /**
     * Both systems start as INTERNATIONAL; the country is fixed and its setter ignored.
     */
    private class MemoryPreferences : UserPreferencesRepository {
        var length = MeasurementSystem.INTERNATIONAL
        var temperature = MeasurementSystem.INTERNATIONAL
        override fun getUserCountry() = "IT"
        override fun setUserCountry(newCountry: String) = Unit
        override suspend fun getLengthMeasurementSystemPreference() = length
        override suspend fun setLengthMeasurementSystemPreference(newLengthMeasurementSystem: MeasurementSystem) { length = newLengthMeasurementSystem }
        override suspend fun getTemperatureMeasurementSystemPreference() = temperature
        override suspend fun setTemperatureMeasurementSystemPreference(newTemperatureMeasurementSystem: MeasurementSystem) { temperature = newTemperatureMeasurementSystem }
    }

    /**
     * Every units payload passed to the remote, in call order.
     */
    private val sent = mutableListOf<UserUnitsPreferences>()

    /**
     * Every remote call must be updateUserUnitsPreferences, and each one gets answer back
     * unchanged.
     */
    private fun viewModel(preferences: UserPreferencesRepository, answer: Result<Unit, DataError.Network>): UnitsViewModel {
        val remote = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRemoteDataSource::class.java)) { _, method, args ->
            assertEquals("updateUserUnitsPreferences", method.name)
            sent += args[0] as UserUnitsPreferences
            answer
        } as UserRemoteDataSource
        val local = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserLocalDataSource::class.java)) { _, method, _ ->
            error("local ${method.name}")
        } as UserLocalDataSource
        // Idling here runs whatever the constructor posted to the main looper, so the state
        // already reflects the stored preferences when the test acts.
        return UnitsViewModel(preferences, UserRepositoryImpl(remote, local, RuntimeEnvironment.getApplication()))
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun acceptedLengthChangeIsStoredAndShownWithTheTemperatureKept() {
        // Temperature is made IMPERIAL first, so the payload checked below shows the stored
        // temperature rather than the default.
        val preferences = MemoryPreferences().apply { temperature = MeasurementSystem.IMPERIAL }
        val viewModel = viewModel(preferences, Result.Success(Unit))

        viewModel.setLengthMeasurementSystem(MeasurementSystem.IMPERIAL)
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one payload is sent, with length IMPERIAL as chosen and temperature IMPERIAL as
        // stored.
        assertEquals(listOf(UserUnitsPreferences(MeasurementSystem.IMPERIAL, MeasurementSystem.IMPERIAL)), sent)
        assertEquals(MeasurementSystem.IMPERIAL, preferences.length)
        assertEquals(MeasurementSystem.IMPERIAL, viewModel.state.value.lengthMeasurementSystem)
        assertFalse(viewModel.state.value.isLoading)
    }

    @Test
    fun refusedTemperatureChangeReportsAnErrorAndKeepsTheOldUnit() = runBlocking {
        val preferences = MemoryPreferences()
        // The server refuses the update with ServerError.
        val viewModel = viewModel(preferences, Result.Error(DataError.Network.ServerError))

        viewModel.setTemperatureMeasurementSystem(MeasurementSystem.IMPERIAL)
        // first() suspends until the view model emits its error event; the looper is idled
        // afterwards so the state update that follows also runs.
        assertEquals(UnitsEvents.OnError, viewModel.events.first())
        shadowOf(Looper.getMainLooper()).idle()

        // Neither the stored preference nor the shown state moves off INTERNATIONAL after the
        // refusal.
        assertEquals(MeasurementSystem.INTERNATIONAL, preferences.temperature)
        assertEquals(MeasurementSystem.INTERNATIONAL, viewModel.state.value.temperatureMeasurementSystem)
        assertFalse(viewModel.state.value.isLoading)
    }
}
