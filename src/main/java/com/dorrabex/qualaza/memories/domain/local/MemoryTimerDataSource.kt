/*
 * Timer contract: start, pause, resume and stop drive the elapsed time and state exposed as
 * StateFlows.
 */
package com.dorrabex.qualaza.memories.domain.local

import kotlinx.coroutines.flow.StateFlow

interface MemoryTimerDataSource {
    val elapsedMs: StateFlow<Long>
    val isRunning: StateFlow<Boolean>
    val isPaused: StateFlow<Boolean>
    fun start()
    fun pause()
    fun resume()
    fun stop()
}
