/*
 * Checks the logging pipeline three ways: messages logged through L with a module must reach a
 * RecordingSink passed to L.setup, FilteringLogSink must pass on only some messages to its target,
 * and FileLogSink must write formatted lines to a file in a temp directory. Sinks that deliver off
 * the test thread are awaited through a latch or through the file sink's own queue. Each test
 * instance gets its own temp directory, which tearDown deletes after installing an empty sink
 * list.
 */
package technology.cariad.cat.logger

import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.logger.sink.FileLogSink

@RunWith(RobolectricTestRunner::class)
class LogSinkTest {

    /**
     * count is the number of messages the test expects. print appends before counting down, so the
     * list holds all of them once latch.await returns true.
     */
    private class RecordingSink(count: Int) : LogSink {
        val messages = mutableListOf<LogMessage>()
        val latch = CountDownLatch(count)
        override fun print(logMessage: LogMessage) {
            messages += logMessage
            latch.countDown()
        }
        override fun stop() = Unit
    }

    /** Gives access to the sink's queue, so a test can wait until the file is written. */
    private class TestFileLogSink(dir: String) : FileLogSink(dir, "test") {
        /**
         * Submits an empty task to logService and blocks up to 5 seconds on its future; get throws
         * TimeoutException if the task has not run by then.
         */
        fun awaitWritten() = logService.submit { }.get(5, TimeUnit.SECONDS)
        val file: File? get() = logFile
    }

    private val dir: File = Files.createTempDirectory("logs").toFile()

    @After
    fun tearDown() {
        // Installs no sinks before the temp directory and its log files are removed.
        L.setup(emptyList())
        dir.deleteRecursively()
    }

    @Test
    fun messagesReachSinksWithLevelModuleAndCaller() {
        // Three messages are awaited for two log calls: the first one the sink gets is expected at
        // VERBOSE (named setup below), then the warning, then the error.
        val sink = RecordingSink(3)
        L.setup(listOf(sink))
        val module = L.ModuleName("Test")

        L.w(module) { "careful" }
        L.e(module, IllegalStateException("boom")) { "failed" }
        assertTrue(sink.latch.await(5, TimeUnit.SECONDS))

        // Destructuring reads the first three messages in arrival order; with fewer than three,
        // component3 throws IndexOutOfBoundsException.
        val (setup, warning, error) = sink.messages
        assertEquals(LogLevel.VERBOSE, setup.logLevel)
        assertEquals(LogLevel.WARN, warning.logLevel)
        assertEquals("Test", warning.moduleName.value)
        // The class name is expected to be the calling test class's simple name.
        assertEquals("LogSinkTest", warning.className)
        assertEquals("careful", warning.logMessage)
        // Only the prefix is checked: the message, a newline, then the exception's message after
        // "Message: ".
        assertTrue(error.logMessage.startsWith("failed\nMessage: boom"))
    }

    @Test
    fun filteringSinkPassesOnlyListedModulesAtOrAboveTheLevel() {
        val target = RecordingSink(1)
        // With modules ["Keep"] and level INFO: Keep at DEBUG is below the level, Other at ERROR
        // is not listed, Keep at WARN passes, so exactly one message reaches target.
        val filter = FilteringLogSink(target, listOf("Keep"), LogLevel.INFO)
        fun message(module: String, level: LogLevel) =
            LogMessage(L.ModuleName(module), level, { "m" }, "C", 1, "t")

        filter.print(message("Keep", LogLevel.DEBUG))
        filter.print(message("Other", LogLevel.ERROR))
        filter.print(message("Keep", LogLevel.WARN))

        assertEquals(listOf(LogLevel.WARN), target.messages.map { it.logLevel })
    }

    @Test
    fun fileSinkWritesRedactsAndStartsANewFileWhenTheOldOneIsGone() {
        val sink = TestFileLogSink(dir.path)
        sink.print(LogMessage(L.ModuleName("Net"), LogLevel.INFO, { "hello" }, "Client", 7, "main"))
        // Flagged as sensitive, so its text must not appear in the file.
        sink.print(LogMessage(L.ModuleName("Net"), LogLevel.INFO, { "token=abc" }, "Client", 8, "main", containsSensitiveInformation = true))
        sink.awaitWritten()

        val first = sink.file!!
        val lines = first.readLines()
        // The line itself is the assertion message, so a failure shows what was written; only the
        // part from the level letter on is compared.
        assertTrue(lines[0], lines[0].endsWith(" I/[Net] Client:7 (main): hello"))
        assertTrue(lines[1].endsWith(": *** REDACTED ***"))
        assertFalse(first.readText().contains("abc"))

        // Removes the file under the running sink; the next print is expected to write to a file
        // again, read through sink.file rather than first.
        assertTrue(first.delete())
        sink.print(LogMessage(L.ModuleName("Net"), LogLevel.ERROR, { "again" }, "Client", 9, "main"))
        sink.awaitWritten()
        assertTrue(sink.file!!.readText().contains("E/[Net] Client:9 (main): again"))
        sink.stop()
    }
}
