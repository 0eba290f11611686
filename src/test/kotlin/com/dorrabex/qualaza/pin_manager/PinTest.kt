/*
 * Runs PinViewModel from pinModule against a ConnectedCarRig and checks both the PinResult it
 * reports and the owner record, whose securePin and failedPinTries change as the car handles each
 * entry. Most tests connect first, resolve the sheet from Koin and pass each entry through enter.
 * enter collects events, initializes the operation, types the PIN, waits for one result, then
 * resets the sheet, so one sheet can handle several entries in a row. The see-PIN test uses
 * SeePinViewModel alone, without connecting.
 */
package com.dorrabex.qualaza.pin_manager

import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import com.dorrabex.qualaza.controls.ConnectedCarRig
import com.dorrabex.qualaza.pin_manager.data.di.pinModule
import com.dorrabex.qualaza.pin_manager.domain.PinResult
import com.dorrabex.qualaza.pin_manager.domain.PinSheetOperation
import com.dorrabex.qualaza.pin_manager.domain.PinStatus
import com.dorrabex.qualaza.pin_manager.presentation.pin_operations.PinEvents
import com.dorrabex.qualaza.pin_manager.presentation.pin_operations.PinViewModel
import com.dorrabex.qualaza.pin_manager.presentation.see_pin.SeePinViewModel
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The car security PIN as the PIN sheet handles it (pinModule's PinViewModel): each four-digit
 * entry goes to the connected car's S-PIN services on the vehicle stand-in, and the sheet gets
 * the outcome as an event.
 */
@RunWith(RobolectricTestRunner::class)
class PinTest {

    /**
     * A new rig per test instance, closed in tearDown.
     */
    private val rig = ConnectedCarRig(pinModule)
    /**
     * getValue throws if the rig has no such user. The same record is changed by the car side and
     * read by the tests.
     */
    private val owner = rig.cars.users.getValue("anna")

    @After
    fun tearDown() = rig.close()

    /** Types [pin] into the sheet of [operation] and returns the result it reports. */
    private fun PinViewModel.enter(operation: PinSheetOperation, pin: String): PinResult {
        // Filled on the main thread by the collector below.
        val results = mutableListOf<PinResult>()
        // Collection starts before initialize and typing, so the result event emitted after typing
        // is caught. The cast throws if any other event type arrives.
        val collecting = rig.scope.launch(Dispatchers.Main) {
            events.collect { results += (it as PinEvents.OnPinResult).result }
        }
        // Sets the operation before the text changes, so the entry is handled as that operation.
        initialize(operation)
        pinTextFieldState.setTextAndPlaceCursorAtEnd(pin)
        // Delivers the text change to snapshot observers without waiting for a frame; without it
        // the view model may not react to the typed PIN.
        Snapshot.sendApplyNotifications()
        // Polls the main looper until a result arrives.
        rig.awaitMain { results.isNotEmpty() }
        // Stopped before resetState, so the reset cannot add a second result.
        collecting.cancel()
        resetState()
        // The sheet sees the cleared field before the next entry, as it would between two typings.
        Snapshot.sendApplyNotifications()
        // Runs one second of main-looper time, so delayed work started by the reset finishes
        // before the next entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single() fails if the entry produced anything other than exactly one result.
        return results.single()
    }

    @Test
    fun theCarsPinVerifiesAndAnotherDoesNot() {
        rig.connect()
        val sheet = rig.koin.get<PinViewModel>()

        // 1234 is the owner's PIN at the start (the mismatch test also expects it), and the valid
        // result returns it.
        assertEquals(PinResult(PinStatus.VALID, "1234"), sheet.enter(PinSheetOperation.Verify, "1234"))
        assertEquals(PinStatus.INVALID, sheet.enter(PinSheetOperation.Verify, "9999").status)
        // One wrong entry counts one failed try.
        assertEquals(1, owner.failedPinTries)
    }

    @Test
    fun aChangedPinReplacesTheOldOne() {
        rig.connect()
        val sheet = rig.koin.get<PinViewModel>()

        // The old PIN and the first entry 5678 go into the operation; typing 5678 confirms them.
        val changed = sheet.enter(PinSheetOperation.ChangeConfirmation(oldPin = "1234", verificationPin = "5678"), "5678")

        assertEquals(PinResult(PinStatus.VALID, "5678"), changed)
        // The owner record now holds the new PIN.
        assertEquals("5678", owner.securePin)
        assertEquals(PinStatus.VALID, sheet.enter(PinSheetOperation.Verify, "5678").status)
        // The old PIN no longer verifies.
        assertEquals(PinStatus.INVALID, sheet.enter(PinSheetOperation.Verify, "1234").status)
    }

    @Test
    fun aFirstPinIsSetAndAForgottenOneReset() {
        // Cleared before connecting, so the car starts with no PIN set.
        owner.securePin = null
        rig.connect()
        val sheet = rig.koin.get<PinViewModel>()

        assertEquals(PinStatus.VALID, sheet.enter(PinSheetOperation.SetConfirmation(verificationPin = "2468"), "2468").status)
        assertEquals("2468", owner.securePin)
        // Reset needs only the new PIN twice, with no old PIN, and replaces 2468 with 1357.
        assertEquals(PinStatus.VALID, sheet.enter(PinSheetOperation.ResetConfirmation(verificationPin = "1357"), "1357").status)
        assertEquals("1357", owner.securePin)
    }

    @Test
    fun threeWrongPinsLockIt() {
        rig.connect()
        val sheet = rig.koin.get<PinViewModel>()

        assertEquals(PinStatus.INVALID, sheet.enter(PinSheetOperation.Verify, "0000").status)
        assertEquals(PinStatus.INVALID, sheet.enter(PinSheetOperation.Verify, "0001").status)
        // Counting failed tries: 0000 and 0001 fail, and the third wrong entry, 0002, locks the
        // PIN.
        assertEquals(PinStatus.LOCKED, sheet.enter(PinSheetOperation.Verify, "0002").status)
        // Once locked, even the correct PIN 1234 reports LOCKED.
        assertEquals(PinStatus.LOCKED, sheet.enter(PinSheetOperation.Verify, "1234").status)
    }

    @Test
    fun aConfirmationUnlikeTheFirstEntryIsAnErrorTheCarNeverSees() {
        rig.connect()
        val sheet = rig.koin.get<PinViewModel>()
        // Messages received before this point are ignored below; only the mismatch's traffic is
        // checked.
        val before = rig.cars.received.size

        // This calls the view model directly instead of using enter, because a mismatch produces
        // an error state and not a result event.
        sheet.initialize(PinSheetOperation.SetConfirmation(verificationPin = "1111"))
        sheet.pinTextFieldState.setTextAndPlaceCursorAtEnd("2222")
        Snapshot.sendApplyNotifications()
        // Waits for the error flag, since 2222 does not match the first entry 1111.
        rig.awaitMain { sheet.pinSheetState.value.hasError }

        // The field is emptied after the mismatch.
        assertTrue(sheet.pinTextFieldState.text.isEmpty())
        // None of the messages since the snapshot mentions securitypin, so nothing was sent to the
        // car.
        assertTrue(rig.cars.received.drop(before).none { "securitypin" in it })
        assertEquals("1234", owner.securePin)
    }

    @Test
    fun thePinShownAfterBiometricsIsHiddenAgainOnToggle() {
        // No rig.connect here: showing and hiding the PIN only changes local state.
        val seePin = rig.koin.get<SeePinViewModel>()

        seePin.setPinVisibility(canView = true, pin = "1234")
        assertEquals("1234", seePin.state.value.pin)
        assertTrue(seePin.state.value.isPinVisible)
        // pin is omitted here; the test only checks that visibility turns off.
        seePin.setPinVisibility(canView = false)
        assertFalse(seePin.state.value.isPinVisible)
    }
}
