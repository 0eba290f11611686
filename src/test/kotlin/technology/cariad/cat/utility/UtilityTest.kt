/*
 * Exercises utility helpers: reading measurements from service JSON and converting units, mapping
 * each side of Result, merging an underlying error into an error context, reading nested JSON
 * paths, and WorkerScope's exception handler. Each test builds its inputs inline and checks the
 * values that come out.
 */
package technology.cariad.cat.utility

import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.keychain.keychainKey
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.reason
import technology.cariad.cat.utility.error.underlyingContextualizedError
import technology.cariad.cat.utility.error.uuid
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.extensions.intList
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.map
import technology.cariad.cat.utility.result.mapError
import technology.cariad.cat.utility.result.resultOrNull

@RunWith(RobolectricTestRunner::class)
class UtilityTest {

    @Test
    fun measurementsAreReadFromServiceJsonAndConverted() {
        // 1.5 in kilometres read from the nested unit object gives 1.5 × 1000 = 1500 metres.
        val distance = DistanceMeasurement.deserialize(JSONObject("""{"value": 1.5, "unit": {"value": "km"}}"""))!!
        assertEquals(1500.0, distance.getValue(DistanceUnit.METER), 1e-9)

        // "day" is read as DAY; a broken measurement gives null instead of throwing.
        val time = TimeMeasurement.deserialize(JSONObject("""{"value": 2, "unit": {"value": "day"}}"""))!!
        // 2 days are 2 × 24 = 48 hours; below, 1.5 hours are 1.5 × 60 = 90 minutes.
        assertEquals(48.0, time.getValue(TimeUnit.HOUR), 1e-9)
        assertEquals(90.0, TimeMeasurement(1.5, TimeUnit.HOUR).getValue(TimeUnit.MINUTE), 1e-9)
        // Without a unit object the measurement is not read and the result is null.
        assertNull(TimeMeasurement.deserialize(JSONObject("""{"value": 2}""")))
    }

    @Test
    fun resultMappingTouchesOnlyItsOwnSide() {
        val success: Result<Int, String> = Success(2)
        val failure: Result<Int, String> = Failure("broken")

        // map doubles only a Success value (2 → 4) and passes a Failure through unchanged;
        // mapError maps only the error, "broken".length = 6.
        assertEquals(Success<Int, String>(4), success.map { it * 2 })
        assertEquals(Failure<Int, String>("broken"), failure.map { it * 2 })
        assertEquals(Failure<Int, Int>(6), failure.mapError { it.length })
        assertEquals(Success<Int, Int>(2), success.mapError { it.length })

        assertEquals(2, success.resultOrNull)
        assertNull(success.errorOrNull)
        assertNull(failure.resultOrNull)
        assertEquals("broken", failure.errorOrNull)
        // convert changes a Failure's success type, here from Int to List<String>, and keeps the
        // same error.
        val converted: Failure<List<String>, String> = (failure as Failure).convert()
        assertEquals("broken", converted.error)
    }

    @Test
    fun errorContextMergesUnderlyingErrorButKeepsItsOwnUuid() {
        val deletion = Keychain.Error.Deletion("token")
        // The context built from a keychain deletion error exposes that error's key and reason.
        val context = ContextualizedErrorContext.withUnderlyingError(deletion)

        assertEquals("token", context.keychainKey)
        assertEquals("Item for token could not be removed.", context.reason)
        // Identity check: the underlying error object itself is kept, not a copy.
        assertTrue(context.underlyingContextualizedError === deletion)
        // The merged view keeps the uuid of the underlying error: one error chain, one uuid.
        assertEquals(deletion.context.uuid, context.uuid)
    }

    @Test
    fun jsonPathsReadNestedValuesAndRejectWrongTypes() {
        val json = JSONObject("""{"a": {"b": {"c": "2.9"}}, "n": null, "s": "x", "list": [1, null, "3"]}""")

        // Each name but the last selects a nested object; the string "2.9" read as an int gives 2.
        assertEquals("2.9", json.stringOrNull("a", "b", "c"))
        assertEquals(2, json.intOrNull("a", "b", "c"))
        // A missing level gives null rather than an exception.
        assertNull(json.stringOrNull("a", "missing", "c"))
        // A JSON null value gives null.
        assertNull(json.intOrNull("n"))
        // JSON nulls keep their place in lists.
        assertEquals(listOf(1, null, 3), json.intList("list"))
        // A level that is not an object, or a value of the wrong type, is an error, not null.
        assertThrows(JSONException::class.java) { json.stringOrNull("s", "b") }
        // "x" cannot be read as an int, so this throws instead of returning null.
        assertThrows(JSONException::class.java) { json.intOrNull("s") }
    }

    @Test
    fun workerScopeOnlyLogsAFailedCoroutine() {
        // The failure is only logged; thrown on, it would reach the thread's uncaught handler.
        val handler = WorkerScope.coroutineContext[CoroutineExceptionHandler]!!
        // The test passes only if handleException returns normally for the failed coroutine's
        // error.
        handler.handleException(WorkerScope.coroutineContext, IllegalStateException("boom"))
    }
}
