/*
 * Base view model for scanners: a subclass supplies the ScannerHelper, and initializeScanner wires
 * the helper's permission and success callbacks to ScannerEvents. Each callback launches in
 * viewModelScope and sends into a private Channel read as a Flow, so each event reaches one
 * collector.
 */
package com.dorrabex.qualaza.core.data.image_analysis

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class ImageAnalyzerViewModel : ViewModel() {

    abstract val scannerHelper: ScannerHelper

    val scannerState: MutableStateFlow<ScannerState>
        get() = scannerHelper.state

    /**
     * Default rendezvous channel: send suspends until a collector receives, so events wait rather
     * than drop while nobody collects.
     */
    private val _scannerEventChannel = Channel<ScannerEvents>()
    val scannerEventChannel: Flow<ScannerEvents> = _scannerEventChannel.receiveAsFlow()

    fun initializeScanner(
        lifecycleOwner: LifecycleOwner,
        validator: (String) -> Boolean,
    ) {
        scannerHelper.initializeScanner(
            coroutineScope = viewModelScope,
            lifecycleOwner = lifecycleOwner,
            validator = validator,
            onPermissionNotGranted = {
                viewModelScope.launch {
                    _scannerEventChannel.send(ScannerEvents.PermissionNotGranted)
                }
            },
            onScanSuccess = { result ->
                viewModelScope.launch {
                    _scannerEventChannel.send(ScannerEvents.ScanSuccess(result))
                }
            }
        )
    }
}
