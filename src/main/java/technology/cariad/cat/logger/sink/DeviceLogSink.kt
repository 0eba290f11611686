package technology.cariad.cat.logger.sink

import android.util.Log

import technology.cariad.cat.logger.LogMessage
import technology.cariad.cat.logger.LogSink

/**
 * Sink that uses [android.util.Log] to log messages.
 */
open class DeviceLogSink : LogSink {

    /**
     * Synchronised so that the chunks of one long message are not interleaved with chunks from
     * another call on this sink.
     */
    @Synchronized
    override fun print(logMessage: LogMessage) {
        val deviceLogMessage =
                "[${logMessage.millisTimestamp}] ${logMessage.className}:${logMessage.lineNumber} " +
                        "(${logMessage.threadName}) > ${logMessage.logMessage}"

        // Cap moduleName to max 23 characters.
        var moduleName = "[${logMessage.moduleName.value}]"
        val priority = logMessage.logLevel.rawValue

        // Tags over 23 characters keep their first 18 characters plus "...]", 22 in all. A
        // 30-character module name gives a 32-character tag, which is cut to 22.
        if (moduleName.length > 23) {
            moduleName = moduleName.substring(0, 18)
            moduleName += "...]"
        }
        log(priority, moduleName, deviceLogMessage)
    }

    /**
     * Divides the message into chunks of at most 4000 bytes minus the size
     * of the tag and sends them one by one.
     *
     * @param priority The priority of the message.
     * @param tag Tag for the message to be sent.
     * @param message The message itself.
     */
    protected fun log(priority: Int, tag: String, message: String) {
        val tagAsBytes = tag.toByteArray()
        val tagSize = tagAsBytes.size
        val bytes = message.toByteArray()
        val size = bytes.size
        var chunkStart = 0

        // A do-while so that an empty message still logs one empty line.
        do {
            // Each chunk is at most 4000 bytes minus the tag's bytes. With a 10-byte tag, a
            // 9000-byte message goes out as 3990, 3990 and 1020 bytes.
            var chunkSize = Math.min(4000 - tagSize, size - chunkStart)
            // Do not end a chunk inside a multi-byte UTF-8 character.
            while (chunkStart + chunkSize < size && (bytes[chunkStart + chunkSize].toInt() and 0xC0) == 0x80) {
                chunkSize--
            }
            val chunk = bytes.sliceArray(chunkStart until (chunkStart + chunkSize))
            val chunkString = String(chunk)

            if (chunkStart == 0) {
                Log.println(priority, tag, chunkString)
            } else {
                Log.println(priority, tag, " \n$chunkString")
            }
            chunkStart += chunkSize
        } while (chunkStart < size)
    }

    override fun stop() {
        // Nothing.
    }
}
