/*
 * Covers Loadable built with a loadingHandlerWithContext that reports through its context by
 * newValue, failure or newValueOrUnchanged, and the state, value, error and lastUpdatedAt it keeps
 * afterwards. It also covers writing a value through Loadable.Proxy and clearing it with reset.
 * Every load runs under runBlocking, and withTimeout of 5 seconds makes a load that never
 * completes fail the test instead of hanging it.
 */
package technology.cariad.cat.observing

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success

@RunWith(RobolectricTestRunner::class)
class LoadableTest {

    @Test
    fun loadsStoresValueAndKeepsItWhenALaterLoadFails() = runBlocking {
        // Answers are taken in order: the first load gets "first", the second the exception; a
        // third load would make removeFirst throw NoSuchElementException.
        val answers = ArrayDeque(listOf<Any>("first", IllegalStateException("offline")))
        val loadable = Loadable<String, Exception>(loadingHandlerWithContext = { context ->
            when (val next = answers.removeFirst()) {
                is Exception -> context.failure(next)
                else -> context.newValue(next as String)
            }
        })

        assertTrue(loadable.state is LoadingState.NotYetLoaded)
        assertEquals(Success<String, Exception>("first"), withTimeout(5000) { loadable.suspendReload() })
        assertEquals("first", loadable.value)
        assertTrue(loadable.state is LoadingState.Loaded)
        assertTrue(loadable.lastUpdatedAt != null)

        val second = withTimeout(5000) { loadable.suspendReload() }
        // The failed reload stores its error but keeps the value of the first load.
        assertEquals("offline", (second as Failure).error.message)
        assertEquals("offline", loadable.error?.message)
        assertEquals("first", loadable.value)
        // Already loaded once: no new load, the stored value comes back.
        assertEquals(Success<String, Exception>("first"), loadable.suspendLoadIfNotYetLoaded())
    }

    @Test
    fun equalValueIsReportedUnchangedOnlyAfterAFirstRefresh() = runBlocking {
        val results = mutableListOf<LoadingResult<Int, String>>()
        val loadable = Loadable<Int, String>(loadingHandlerWithContext = { context ->
            context.newValueOrUnchanged(7).also { results += it }
        })

        withTimeout(5000) { loadable.suspendReload() }
        withTimeout(5000) { loadable.suspendReload() }

        // First load: nothing stored yet, so NewValue; second load: 7 equals the stored 7, so
        // UnchangedValue.
        assertTrue(results[0] is LoadingResult.NewValue)
        assertTrue(results[1] is LoadingResult.UnchangedValue)
        assertEquals(7, loadable.value)
    }

    @Test
    fun writtenValueEndsNotYetLoadedAndResetClearsIt() = runBlocking {
        // The handler only fails; the value below comes from the proxy write.
        val loadable = Loadable<Int, String>(loadingHandlerWithContext = { context -> context.failure("unused") })
        val proxy = Loadable.Proxy(loadable)

        proxy.suspendSet(3)
        assertEquals(3, loadable.value)
        assertTrue(loadable.state is LoadingState.Loaded)

        // After reset the value is null and the state is back to NotYetLoaded.
        loadable.reset(CancellableError("cancelled"))
        assertNull(loadable.value)
        assertTrue(loadable.state is LoadingState.NotYetLoaded)
    }
}
