/*
 * Keeps two parallel lists aligned: stepBounds holds each segment's start and end time, and the
 * location flow holds that segment's points. Index i in both describes one step, and stopRecording
 * joins them by index. Calls go start, then any pause and resume pairs, then stop. Pause and
 * resume read the last segment's end and ignore calls made out of turn, while startRecording and
 * clear wipe the lists first.
 */
package com.dorrabex.qualaza.memories.data.repositories

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.data.mappers.toMemoryLocation
import com.dorrabex.qualaza.memories.domain.local.MemoryTimerDataSource
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.models.MemoryLocation
import com.dorrabex.qualaza.memories.domain.models.MemoryStep
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRecordingRepository
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Records a drive: the timer runs while recording, and every location the fused provider reports
 * goes into the current segment. Each start or resume opens a segment, each pause closes it; on
 * stop the segments become the memory's steps.
 */
class MemoryRecordingRepositoryImpl(
    private val context: Context,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val memoryTimerDataSource: MemoryTimerDataSource,
    private val dashboardRepository: DashboardRepository,
    private val scope: CoroutineScope,
) : MemoryRecordingRepository {

    /**
     * One inner list per segment, newest last; observers see the last list grow.
     */
    private val _observableLocations = MutableStateFlow<List<List<MemoryLocation>>>(emptyList())
    override val observableLocations: StateFlow<List<List<MemoryLocation>>> = _observableLocations.asStateFlow()

    private var recordID: String? = null
    private var startedAt: Double? = null
    private var vehicleIdentifier: String? = null
    /**
     * Epoch milliseconds of each segment's start and end; a null end means still open, and only
     * the last segment can be open.
     */
    private val stepBounds = mutableListOf<Pair<Double, Double?>>()

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val locations = result.locations.map { it.toMemoryLocation().copy(recordID = recordID) }
            // Locations go into the open segment only; a paused recording has none.
            if (stepBounds.lastOrNull()?.second != null) return
            // The batch joins the last segment only; with no segment yet it is dropped.
            _observableLocations.update { segments ->
                if (segments.isEmpty()) segments else segments.dropLast(1) + listOf(segments.last() + locations)
            }
        }
    }

    override fun startRecording() {
        clear()
        recordID = UUID.randomUUID().toString()
        startedAt = now()
        // The memory belongs to the selected car: the memories list shows those whose vin is the
        // car's vin, order number or ownership id.
        scope.launch {
            // Set only when the dashboard's first value arrives, so a stop before then leaves the
            // memory's vin null. The first non-null of the three wins, and a null dashboard gives
            // null.
            vehicleIdentifier = dashboardRepository.getMyDashboardData().first()
                ?.let { it.vin ?: it.orderNumber ?: it.ownershipId }
        }
        memoryTimerDataSource.start()
        openSegment()
    }

    override fun pauseRecording() {
        // Ignored without a recording or when already paused, so a second pause keeps the first
        // end time.
        if (recordID == null || stepBounds.lastOrNull()?.second != null) return
        memoryTimerDataSource.pause()
        closeSegment()
    }

    override fun resumeRecording() {
        // Ignored without a recording or while a segment is open, so segments never overlap.
        if (recordID == null || stepBounds.lastOrNull()?.second == null) return
        memoryTimerDataSource.resume()
        openSegment()
    }

    override fun stopRecording(): Memory? {
        val id = recordID ?: return null
        // Closes a segment that is still open; after a pause, the end set at the pause stays.
        if (stepBounds.lastOrNull()?.second == null) closeSegment()
        memoryTimerDataSource.stop()
        val segments = _observableLocations.value
        // A recording without a single location yields no memory.
        if (segments.all { it.isEmpty() }) return null
        val stoppedAt = now()
        // Each location list is paired with the bound at its index. For example, start, pause,
        // resume, stop gives two steps: the first ends at the pause and the second at the stop.
        return Memory(
            recordID = id,
            vin = vehicleIdentifier,
            timestamp = startedAt,
            lastUpdate = stoppedAt,
            steps = segments.mapIndexed { index, locations ->
                MemoryStep(
                    start = stepBounds[index].first,
                    end = stepBounds[index].second,
                    recordID = id,
                    locations = locations
                )
            }
        )
    }

    /**
     * Forgets the recording id, so stopRecording returns null until the next start.
     */
    override fun clear() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        recordID = null
        startedAt = null
        stepBounds.clear()
        _observableLocations.value = emptyList()
    }

    private fun openSegment() {
        // A bound and an empty location list are added together, keeping both lists the same
        // length.
        stepBounds += now() to null
        _observableLocations.update { it + listOf(emptyList()) }
        // Without the location permission the recording keeps time but collects no locations.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        // High-accuracy fixes, requested every second, arrive on the main thread, where the
        // callback updates the state.
        fusedLocationProviderClient.requestLocationUpdates(
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LOCATION_INTERVAL_MS).build(),
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun closeSegment() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        stepBounds[stepBounds.lastIndex] = stepBounds.last().first to now()
    }

    /**
     * Wall-clock epoch milliseconds, the unit of every bound and timestamp here.
     */
    private fun now() = System.currentTimeMillis().toDouble()

    private companion object {
        const val LOCATION_INTERVAL_MS = 1000L
    }
}
