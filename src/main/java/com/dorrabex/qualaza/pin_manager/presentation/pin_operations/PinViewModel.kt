/*
 * Backs a PIN entry sheet. It watches the text field and, once four characters have stayed
 * unchanged for 500 ms, handles the PIN according to the operation stored in the sheet state.
 * Plain entry operations pass the PIN straight through. Confirmation operations first compare it
 * with the PIN carried by the operation. Vehicle calls wrap loading start/stop around the call on
 * the currently connected vehicle and report a PinStatus through a one-shot event channel;
 * mismatches instead update the state and clear the field.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_operations

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.pin_manager.domain.PinResult
import com.dorrabex.qualaza.pin_manager.domain.PinSheetOperation
import com.dorrabex.qualaza.pin_manager.domain.PinStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.rolesandrights.SecurePinError

class PinViewModel(val connectivityRepository: ConnectivityRepository) : ViewModel() {
    var pinTextFieldState = TextFieldState()

    private val _pinSheetState = MutableStateFlow(PinState())
    val pinSheetState: StateFlow<PinState> = _pinSheetState.asStateFlow()

    /**
     * Read anew on every access, so each operation uses whichever vehicle is connected when it
     * runs, or none.
     */
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value

    /**
     * Must be called before the user types, since handlePin reads the operation from this state
     * when a PIN settles.
     */
    fun initialize(pinSheetOperation: PinSheetOperation) {
        _pinSheetState.update(operation = pinSheetOperation)
    }

    fun resetState() {
        pinTextFieldState.clearText()
        _pinSheetState.reset()
    }

    // Handles the entered PIN once it has four digits and typing has settled
    private fun observeTextField() {
        // distinctUntilChanged drops repeated text and debounce waits 500 ms after the last edit,
        // so typing 1,2,3,4 quickly triggers one handling of "1234". The empty text emitted after
        // clearText is ignored by the length check.
        snapshotFlow { pinTextFieldState.text.toString() }
            .distinctUntilChanged()
            .debounce(500L)
            .onEach { pin ->
                if (pin.length == PinState.PIN_LENGTH) {
                    handlePin(pin)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Declared before the init block so the channel exists when observation starts, since property
     * initializers and init blocks run in textual order. Each event goes to a single collector,
     * and send suspends until one receives it.
     */
    private val _eventChannel = Channel<PinEvents>()
    val events: Flow<PinEvents> = _eventChannel.receiveAsFlow()

    init {
        observeTextField()
    }

    private fun handlePin(pin: String) {
        val operation = pinSheetState.value.operation
        // Example: SetConfirmation with verificationPin "1234" and typed "1234" calls setSpin,
        // while typed "1243" calls setError.
        when (operation) {
            PinSheetOperation.Set -> simpleInsert(pin)
            PinSheetOperation.Verify -> verifySpin(pin)
            is PinSheetOperation.SetConfirmation -> {
                if (operation.verificationPin == pin) {
                    setSpin(pin)
                } else {
                    setError()
                }
            }

            is PinSheetOperation.ChangeConfirmation -> {
                if (operation.verificationPin == pin) {
                    changeSpin(operation.oldPin, pin)
                } else {
                    setError()
                }
            }

            is PinSheetOperation.ResetConfirmation -> {
                if (operation.verificationPin == pin) {
                    resetSpin(pin)
                } else {
                    setError()
                }
            }

            PinSheetOperation.InsertNewPin -> simpleInsert(pin)
        }
    }

    private fun setError() {
        _pinSheetState.update(true)
        pinTextFieldState.clearText()
    }

    private fun simpleInsert(pin: String) {
        viewModelScope.launch {
            _eventChannel.send(PinEvents.OnPinResult(PinResult(PinStatus.VALID, pin)))
        }
    }

    private fun verifySpin(pin: String) {
        viewModelScope.launch {
            _pinSheetState.startLoading()
            val vehicle = currentConnectedVehicle
            val result = vehicle?.isSpinValid(pin)
            _pinSheetState.stopLoading()
            when {
                // A null result with a vehicle present means the call returned no error, so the
                // PIN counts as valid.
                vehicle != null && result == null ->
                    _eventChannel.send(PinEvents.OnPinResult(PinResult(PinStatus.VALID, pin)))

                vehicle != null && result != null && isSpinLockedError(result) ->
                    _eventChannel.send(PinEvents.OnPinResult(PinResult(PinStatus.LOCKED, pin)))

                // Without a connected vehicle, no event is sent; the state is marked and the field
                // cleared instead.
                vehicle == null && result == null -> setError()

                else ->
                    _eventChannel.send(PinEvents.OnPinResult(PinResult(PinStatus.INVALID, pin)))
            }
        }
    }

    private fun setSpin(pin: String) {
        viewModelScope.launch {
            _pinSheetState.startLoading()
            val vehicle = currentConnectedVehicle
            val result = vehicle?.setSpin(pin)
            _pinSheetState.stopLoading()
            // With no vehicle the status is INVALID. With a vehicle, a null result gives VALID, a
            // locked error gives LOCKED and any other error gives INVALID.
            val status =
                if (vehicle == null) PinStatus.INVALID else result?.let {
                    if (isSpinLockedError(result)) PinStatus.LOCKED else PinStatus.INVALID
                } ?: PinStatus.VALID

            _eventChannel.send(PinEvents.OnPinResult(PinResult(status, pin)))
        }
    }

    private fun changeSpin(oldPin: String, newPin: String) {
        viewModelScope.launch {
            _pinSheetState.startLoading()
            val vehicle = currentConnectedVehicle
            val result = vehicle?.changeSpin(oldPin, newPin)
            _pinSheetState.stopLoading()
            val status =
                if (vehicle == null) PinStatus.INVALID else result?.let {
                    if (isSpinLockedError(result)) PinStatus.LOCKED else PinStatus.INVALID
                } ?: PinStatus.VALID

            // Reports the new PIN, not the old one, in the result.
            _eventChannel.send(PinEvents.OnPinResult(PinResult(status, newPin)))
        }
    }

    private fun resetSpin(pin: String) {
        viewModelScope.launch {
            _pinSheetState.startLoading()
            val vehicle = currentConnectedVehicle
            val result = vehicle?.resetSpin(pin)
            _pinSheetState.stopLoading()
            val status =
                if (vehicle == null) PinStatus.INVALID else result?.let {
                    if (isSpinLockedError(result)) PinStatus.LOCKED else PinStatus.INVALID
                } ?: PinStatus.VALID

            _eventChannel.send(PinEvents.OnPinResult(PinResult(status, pin)))
        }
    }

    /**
     * Counts as locked only when the error is the SecurePin case wrapping SecurePinError.Locked;
     * every other MBBError maps to INVALID in the callers.
     */
    private fun isSpinLockedError(mbbError: MBBError) =
        mbbError is MBBError.SecurePin && mbbError.error is SecurePinError.Locked
}
