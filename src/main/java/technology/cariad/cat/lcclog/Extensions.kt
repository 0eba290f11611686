/*
 * Turns a throwable's printed stack trace, including causes, into one string.
 */
package technology.cariad.cat.lcclog

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.logMessage(): String {

    // 256 is only the starting capacity; longer traces grow the buffer.
    val logMessage = StringWriter(256)
    val printWriter = PrintWriter(logMessage, false)
    printStackTrace(printWriter)
    printWriter.flush()

    return logMessage.toString()
}
