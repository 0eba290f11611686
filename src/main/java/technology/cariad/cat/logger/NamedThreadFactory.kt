/*
 * Creates non-daemon threads in the creating thread's group, with a fixed priority and numbered
 * names.
 */
package technology.cariad.cat.logger

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(
    namePrefix: String,
    private val threadPriority: Int = Thread.NORM_PRIORITY
) :
    ThreadFactory {
    private val poolNumber = AtomicInteger(1)

    private val group: ThreadGroup = Thread.currentThread().threadGroup

    private val threadNumber = AtomicInteger(1)

    /**
     * poolNumber is per instance, so every prefix ends in #1; for example, the prefix "io" gives
     * threads io#1-1, then io#1-2.
     */
    private val threadPoolPrefix = namePrefix + "#" + poolNumber.getAndIncrement()

    override fun newThread(r: Runnable): Thread {
        val thread = Thread(
            group, r,
            threadPoolPrefix + "-" + threadNumber.getAndIncrement(),
            0
        )
        // Non-daemon threads keep the JVM running until the pool shuts down.
        if (thread.isDaemon) thread.isDaemon = false
        if (thread.priority != threadPriority) thread.priority = threadPriority
        return thread
    }
}
