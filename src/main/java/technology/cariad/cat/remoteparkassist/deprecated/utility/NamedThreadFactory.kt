/*
 * Builds threads for executors: each joins the constructing thread's group, gets the name
 * prefix#1-n from a per-factory counter, is made non-daemon and gets the configured priority.
 */
package technology.cariad.cat.remoteparkassist.deprecated.utility

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * ThreadFactory implementation that sets custom thread name prefix and priority (optional) on created threads.
 */
internal class NamedThreadFactory constructor(
    namePrefix: String,
    private val threadPriority: Int = Thread.NORM_PRIORITY
) : ThreadFactory {
    private val poolNumber: AtomicInteger
    private val group: ThreadGroup
    private val threadNumber = AtomicInteger(1)
    private val threadPoolPrefix: String

    override fun newThread(r: Runnable): Thread {
        // Stack size 0 lets the JVM choose; for prefix FW the names run FW#1-1, FW#1-2, and so on.
        val thread = Thread(group, r, threadPoolPrefix + "-" + threadNumber.getAndIncrement(), 0)

        // New threads copy the creating thread's daemon flag, so a daemon caller would otherwise
        // produce daemon workers.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        if (thread.priority != threadPriority) {
            thread.priority = threadPriority
        }

        return thread
    }

    init {
        poolNumber = AtomicInteger(1)

        group = Thread.currentThread().threadGroup

        threadPoolPrefix = "$namePrefix#${poolNumber.getAndIncrement()}"
    }
}
