/*
 * Runs a recording session. Start, pause toggling and stop go to the recording repository and to
 * MemoryRecordingService, which receives intents with the START_RECORDING, UPDATE_RECORDING and
 * STOP_RECORDING actions. From construction on, the timer flows and the repository's location
 * stream are collected in the given scope, and every emission is merged into one StateFlow the UI
 * can observe. Each elapsed-time tick refreshes the time text and unit labels, then pushes the
 * current values to the service's notification. Stopping returns the repository's memory with a
 * title, the timer's duration and its calculated statistics.
 */
package com.dorrabex.qualaza.core.domain.memories

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.core.content.ContextCompat
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.data.unit_measure.mtToKm
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.memories.domain.local.MemoryTimerDataSource
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRecordingRepository
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.lamborghini_design_system.extensions.roundTo
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MemoryRecordingManager(
    private val context: Context,
    private val scope: CoroutineScope,
    private val memoriesRecordingRepository: MemoryRecordingRepository,
    private val memoryTimerDataSource: MemoryTimerDataSource,
    private val userPreferencesRepository: UserPreferencesRepository
) {
    /**
     * Only the collectors in setupCallbacks write this, so the public methods' guards see whatever
     * the timer last emitted.
     */
    private val _state = MutableStateFlow(MemoryRecordingManagerState())
    val state: StateFlow<MemoryRecordingManagerState> = _state.asStateFlow()

    /**
     * This follows the timer's isRunning flow, not the calls on this class, so it changes only
     * after the timer emits.
     */
    private val isRecording: Boolean
        get() = _state.value.isRecording

    /**
     * This is true while stop runs, so timer ticks that arrive meanwhile send no update intent
     * after STOP_RECORDING.
     */
    private var isStopping = false

    init {
        // The collectors must exist before any guard here can work, because only the timer flow
        // sets isRecording.
        setupCallbacks()
    }

    fun start() {
        // A second start while the timer runs is ignored, so neither the service nor the
        // repository is started twice.
        if (isRecording) return

        startRecordingNotificationService()
        startRecordingRepository()
    }

    fun togglePause() {
        if (!isRecording) return

        togglePauseRecordingRepository()
    }

    /**
     * This returns null if nothing is recording or the repository yields no memory; otherwise it
     * returns the finished memory from constructMemory.
     */
    suspend fun stop(): Memory? {
        if (!isRecording) return null

        isStopping = true

        stopRecordingNotificationService()
        // The repository is stopped after the service; isStopping keeps the elapsedMs collector
        // from sending updates between the two steps.
        val memory = stopRecordingRepository()

        isStopping = false

        return constructMemory(memory)
    }

    private fun setupCallbacks() {
        // Setup timer callbacks
        memoryTimerDataSource.isPaused
            .onEach { isPaused -> _state.update(isPaused = isPaused) }
            .launchIn(scope)

        memoryTimerDataSource.isRunning
            .onEach { isRunning -> _state.update(isRecording = isRunning) }
            .launchIn(scope)

        // Time text and unit labels are rebuilt on every tick, so a change to the length
        // preference shows without restarting.
        memoryTimerDataSource.elapsedMs
            .onEach { ms ->

                val userMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()

                val recordingTime = formatHms(ms)

                // Unit labels get an upper-case first letter; for example, a unit value "km"
                // becomes "Km".
                val memoryRecordingDistanceUnit = userMeasurementSystem.toDistanceUnit(false).value.let {
                    it.replaceFirstChar { char -> char.titlecase() }
                }

                val memoryRecordingSpeedUnit = userMeasurementSystem.toSpeedUnit().value.let {
                    it.replaceFirstChar { char -> char.titlecase() }
                }

                _state.update(
                    recordingTimeInMs = ms.toDouble(),
                    recordingTime = recordingTime,
                    memoryRecordingDistanceUnit = memoryRecordingDistanceUnit,
                    memoryRecordingSpeedUnit = memoryRecordingSpeedUnit
                )

                // The notification is refreshed only from timer ticks, so a new distance or speed
                // appears there at the next tick.
                updateRecordingNotificationService()
            }
            .launchIn(scope)

        // Setup repository callbacks
        memoriesRecordingRepository.observableLocations
            .onEach { locations ->
                _state.update(
                    lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
                )

                // The preference was stored in state just above because both calculate helpers
                // read the measurement system from state.
                val totalDistanceCalculation = calculateMemoryTotalDistance(locations)
                val memoryRecordingDistance = calculateDistanceByMeasurementSystem(totalDistanceCalculation).roundTo(1).toString()

                // Speed is the last point across all segments, or 0.0 when there are no points.
                val speedCalculation = locations.flatten().lastOrNull()?.speed ?: 0.0
                val memoryRecordingSpeed = calculateSpeedByMeasurementSystem(speedCalculation).roundTo(1).toString()

                _state.update(
                    memoryRecordingDistance = memoryRecordingDistance,
                    memoryRecordingSpeed = memoryRecordingSpeed
                )
            }
            .launchIn(scope)
    }

    private fun startRecordingRepository() {
        memoriesRecordingRepository.startRecording()
    }

    private fun togglePauseRecordingRepository() {
        // A paused timer means this call resumes; any other state pauses.
        when (state.value.isPaused) {
            true -> memoriesRecordingRepository.resumeRecording()
            else -> memoriesRecordingRepository.pauseRecording()
        }
    }

    private fun stopRecordingRepository(): Memory? {
        // The memory is taken before clear is called on the repository.
        val memory = memoriesRecordingRepository.stopRecording()
        memoriesRecordingRepository.clear()

        return memory
    }

    fun startRecordingNotificationService() {
        val startIntent = Intent(context, MemoryRecordingService::class.java).apply {
            action = "START_RECORDING"
        }

        ContextCompat.startForegroundService(context, startIntent)
    }

    fun updateRecordingNotificationService() {
        // This is skipped while stop runs, so no update intent follows STOP_RECORDING.
        if (isStopping) return

        // trim drops the joining space when the value or unit is empty; for example, an empty
        // distance with unit "Km" yields "Km".
        val recordingDistance = "${_state.value.memoryRecordingDistance} ${_state.value.memoryRecordingDistanceUnit}".trim()
        val recordingSpeed = "${_state.value.memoryRecordingSpeed} ${_state.value.memoryRecordingSpeedUnit}".trim()

        val updateIntent = Intent(context, MemoryRecordingService::class.java).apply {
            action = "UPDATE_RECORDING"
            putExtra("EXTRA_TIME", _state.value.recordingTime)
            putExtra("EXTRA_DISTANCE", recordingDistance)
            putExtra("EXTRA_SPEED", recordingSpeed)
            putExtra("EXTRA_IS_PAUSED", _state.value.isPaused)
        }

        // This is a plain startService call; only START_RECORDING uses startForegroundService.
        context.startService(updateIntent)
    }

    private fun stopRecordingNotificationService() {
        val stopIntent = Intent(context, MemoryRecordingService::class.java).apply {
            action = "STOP_RECORDING"
        }

        context.startService(stopIntent)
    }

    /**
     * Null stays null. The title is the stop time; the duration is the timer's last elapsed value
     * and the statistics are those the memory calculates from its recorded locations.
     */
    private fun constructMemory(memory: Memory?): Memory? =
        memory?.copy(
            title = DateUtils.format(date = Date.from(Instant.now()), pattern = DatePattern.MMM_dd_yyyy_H_mm_a),
            duration = _state.value.recordingTimeInMs,
            altitude = memory.calculatedMaxAltitude,
            avgSpeed = memory.calculatedAvgSpeed,
            distance = memory.calculatedTotalDistance,
            maxSpeed = memory.calculatedMaxSpeed,
            minSpeed = memory.calculatedMinSpeed
        )

    /**
     * Distance comes in kilometres from calculateMemoryTotalDistance and is converted to miles
     * only for IMPERIAL.
     */
    private fun calculateDistanceByMeasurementSystem(distance: Double): Double =
        when (_state.value.lengthMeasurementSystem) {
            MeasurementSystem.IMPERIAL -> distance.kmToMil()
            else -> distance
        }

    /**
     * Location speed is treated as km/h here and is converted only for IMPERIAL.
     */
    private fun calculateSpeedByMeasurementSystem(speed: Double): Double =
        when (_state.value.lengthMeasurementSystem) {
            MeasurementSystem.IMPERIAL -> speed.kmhToMph()
            else -> speed
        }

    /**
     * This sums distances between consecutive points within each segment, never across segments,
     * so a gap between segments adds nothing. For example, a segment [A,B,C] with 100 m and 150 m
     * legs gives 250 and a one-point segment gives 0; the 250 m total then goes through mtToKm.
     * Null input gives 0.0.
     */
    private fun calculateMemoryTotalDistance(steps: List<List<MemoryLocation>>?): Double =
        steps?.map {
            var distance = 0f

            // A missing coordinate is read as 0.0, so that point is measured against latitude or
            // longitude zero.
            if (it.size > 1) it.forEachIndexed { index: Int, pair: MemoryLocation ->
                if (index + 1 < it.size) FloatArray(3).also { results ->
                    Location.distanceBetween(
                        pair.latitude ?: 0.0,
                        pair.longitude ?: 0.0,
                        it[index + 1].latitude ?: 0.0,
                        it[index + 1].longitude ?: 0.0,
                        results
                    )
                    // Location.distanceBetween writes the distance in metres to results[0], and
                    // the sum is kept as a Float.
                    distance += results[0]
                }
            }

            distance
        }?.sum()?.toDouble()?.mtToKm() ?: 0.0

    /**
     * Sub-second remainders are dropped. For example, 3,725,000 ms is 3725 s, which gives
     * "01:02:05". Hours are not capped, so 100 hours prints three digits.
     */
    private fun formatHms(ms: Long): String {
        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return "%02d:%02d:%02d".format(hours, minutes, seconds)
    }
}
