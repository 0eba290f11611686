/*
 * Captures log calls in memory for tests: each level method runs the message lambda at once and
 * appends an Entry to that level's list, which tests read through the getters and reset with
 * clear. If the lambda throws, the exception reaches the caller and nothing is added.
 */
package technology.cariad.cat.loggerinterface.testing

import java.util.Collections

import technology.cariad.cat.loggerinterface.Logger

class LogRecorder : Logger {
    /**
     * There is one synchronized list per level, so each add and clear locks its list and several
     * threads can append at once; iterating still requires synchronizing on the list, per the JDK
     * wrapper's rule.
     */
    private val _verboseLogs = Collections.synchronizedList(mutableListOf<Entry>())
    private val _debugLogs = Collections.synchronizedList(mutableListOf<Entry>())
    private val _infoLogs = Collections.synchronizedList(mutableListOf<Entry>())
    private val _warnLogs = Collections.synchronizedList(mutableListOf<Entry>())
    private val _errorLogs = Collections.synchronizedList(mutableListOf<Entry>())

    /**
     * Each Entry is a snapshot of one call: message holds the lambda's result, not the lambda, so
     * later changes to captured state don't alter it.
     */
    data class Entry(
        val tag: String?,
        val throwable: Throwable?,
        val containsSensitiveInformation: Boolean,
        val message: String
    )

    /**
     * Returns the live synchronized list typed as List, not a copy, so it grows as more calls are
     * recorded and empties on clear.
     */
    val verboseLogs: List<Entry> get() = _verboseLogs

    val debugLogs: List<Entry> get() = _debugLogs

    val infoLogs: List<Entry> get() = _infoLogs

    val warnLogs: List<Entry> get() = _warnLogs

    val errorLogs: List<Entry> get() = _errorLogs

    override fun v(
        tag: String?,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: () -> String
    ) {
        _verboseLogs.add(
            Entry(
                tag,
                throwable,
                containsSensitiveInformation,
                message.invoke()
            )
        )
    }

    override fun d(
        tag: String?,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: () -> String
    ) {
        _debugLogs.add(
            Entry(
                tag,
                throwable,
                containsSensitiveInformation,
                message.invoke()
            )
        )
    }

    override fun i(
        tag: String?,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: () -> String
    ) {
        _infoLogs.add(
            Entry(
                tag,
                throwable,
                containsSensitiveInformation,
                message.invoke()
            )
        )
    }

    override fun w(
        tag: String?,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: () -> String
    ) {
        _warnLogs.add(
            Entry(
                tag,
                throwable,
                containsSensitiveInformation,
                message.invoke()
            )
        )
    }

    override fun e(
        tag: String?,
        throwable: Throwable?,
        containsSensitiveInformation: Boolean,
        message: () -> String
    ) {
        _errorLogs.add(
            Entry(
                tag,
                throwable,
                containsSensitiveInformation,
                message.invoke()
            )
        )
    }

    /**
     * Empties the five lists one after another, not atomically, so a call recorded from another
     * thread during clear may survive.
     */
    fun clear() {
        _verboseLogs.clear()
        _debugLogs.clear()
        _infoLogs.clear()
        _warnLogs.clear()
        _errorLogs.clear()
    }
}
