/*
 * Keeps a pausable stopwatch on the monotonic elapsedRealtime clock and publishes its state as
 * StateFlows. Elapsed time equals accumulatedMs, banked over earlier running stretches, plus the
 * time since startRealtime while running. The public methods are synchronized on the instance and
 * the ticker takes the same lock, so the two never interleave field updates. isRunning stays true
 * while paused; only stop clears it and zeroes everything.
 */
package com.dorrabex.qualaza.memories.data.local

import android.os.SystemClock
import com.dorrabex.qualaza.memories.domain.local.MemoryTimerDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MemoryTimerDataSourceImpl(private val appScope: CoroutineScope) :
    MemoryTimerDataSource {

    /**
     * Time banked at each pause; zeroed by start and stop.
     */
    private var accumulatedMs = 0L
    /**
     * Start of the current running stretch; 0 while paused or stopped.
     */
    private var startRealtime = 0L

    private val _elapsedMs = MutableStateFlow(0L)
    override val elapsedMs: StateFlow<Long> get() = _elapsedMs.asStateFlow()

    private val _isRunning = MutableStateFlow(false)
    override val isRunning: StateFlow<Boolean> get() = _isRunning.asStateFlow()

    private val _isPaused = MutableStateFlow(false)
    override val isPaused: StateFlow<Boolean> get() = _isPaused.asStateFlow()

    private var tickerJob: Job? = null

    @Synchronized
    override fun start() {
        // Cancels any earlier ticker and zeroes state before a fresh run.
        stop()
        accumulatedMs = 0L
        startRealtime = SystemClock.elapsedRealtime()
        _isRunning.value = true
        _isPaused.value = false
        startTicker()
    }

    @Synchronized
    override fun pause() {
        // Pause only from running and unpaused, so a second pause adds nothing. Example: started
        // at 10000, paused at 13500 gives accumulatedMs 3500.
        if (!_isRunning.value || _isPaused.value) return
        accumulatedMs += SystemClock.elapsedRealtime() - startRealtime
        startRealtime = 0L
        _isRunning.value = true
        _isPaused.value = true
        tickerJob?.cancel()
        tickerJob = null
        // Publishes the exact paused value, since the ticker only updates on its one-second ticks.
        _elapsedMs.value = accumulatedMs
    }

    @Synchronized
    override fun resume() {
        // Resumes only a paused run; continuing the example, resumed at 20000, a tick at 21000
        // shows 3500 + 1000 = 4500.
        if (!_isRunning.value || !_isPaused.value) return
        startRealtime = SystemClock.elapsedRealtime()
        _isRunning.value = true
        _isPaused.value = false
        startTicker()
    }

    @Synchronized
    override fun stop() {
        tickerJob?.cancel()
        tickerJob = null
        _isRunning.value = false
        _isPaused.value = false
        startRealtime = 0L
        accumulatedMs = 0L
        _elapsedMs.value = 0L
    }

    private fun startTicker() {
        // Keeps at most one ticker alive.
        tickerJob?.cancel()
        // Publishes the elapsed time once per second while the timer runs
        tickerJob = appScope.launch(Dispatchers.Default) {
            while (isActive && _isRunning.value) {
                synchronized(this@MemoryTimerDataSourceImpl) {
                    // Rechecked under the lock because pause or stop may have run while this loop
                    // waited.
                    if (isActive && _isRunning.value && !_isPaused.value) {
                        val now = SystemClock.elapsedRealtime()
                        _elapsedMs.value = accumulatedMs + (now - startRealtime)
                    }
                }
                // Outside the lock: a suspension point cannot sit inside a synchronized block.
                delay(1000L)
            }
        }
    }
}
