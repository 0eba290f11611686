package com.dorrabex.qualaza.core.data.analytics

/**
 * AnalyticsHelper sends each event from a coroutine of its own on Dispatchers.Default, which reads
 * the cached dashboard and user through Koin. A test that stops Koin while one still runs makes it
 * fail later, inside another test: call this before stopKoin(). Waits (at most [timeoutMillis])
 * until no thread has been in AnalyticsHelper for 100 ms.
 */
fun awaitAnalyticsDispatches(timeoutMillis: Long = 5_000) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    var quietSince = System.currentTimeMillis()
    while (System.currentTimeMillis() < deadline) {
        val busy = Thread.getAllStackTraces().values.any { stack ->
            stack.any { it.className.startsWith(AnalyticsHelper::class.java.name) }
        }
        if (busy) quietSince = System.currentTimeMillis()
        else if (System.currentTimeMillis() - quietSince >= 100) return
        Thread.sleep(10)
    }
}
