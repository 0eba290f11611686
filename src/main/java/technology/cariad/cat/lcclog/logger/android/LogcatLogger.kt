/*
 * Writes log messages to Android logcat, tagged "[moduleName]" and prefixed with the
 * epoch-millisecond time, class name and thread name. Texts of 4000 characters or more are split
 * at line breaks, then into 4000-character chunks, and each piece goes out in its own logcat call.
 */
package technology.cariad.cat.lcclog.logger.android

import android.util.Log
import java.time.temporal.ChronoUnit
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage

private const val MAX_LOG_LENGTH = 4000

internal class LogcatLogger(
  private val minimumLogLevel: LogLevel,
) : LCCLog.Logger {

  override fun uninstall() {
    super.uninstall()
  }

  override fun isLoggable(logLevel: LogLevel): Boolean {
    // Levels equal to the minimum pass, because the logInt comparison uses >=.
    return logLevel.logInt >= minimumLogLevel.logInt
  }

  override fun logMessage(logMessage: LogMessage) {
    val message = inAndroidLogcatFormat(logMessage)
    val tag = "[${logMessage.moduleName}]"

    return if (message.length < MAX_LOG_LENGTH) {
      printMessageOnLogcat(logLevel = logMessage.logLevel, tag = tag, message = message)
    } else {
      // For example, a single 9000-character line yields chunks of 4000, 4000 and 1000, while two
      // 2500-character lines go out as two calls.
      val splittedAtBreak = message.split('\n')
      splittedAtBreak.forEach { messageWithoutBreak ->
        if (messageWithoutBreak.length < MAX_LOG_LENGTH) {
          printMessageOnLogcat(
            logLevel = logMessage.logLevel,
            tag = tag,
            message = messageWithoutBreak,
          )
        } else {
          messageWithoutBreak.chunked(MAX_LOG_LENGTH).forEach {
            printMessageOnLogcat(logLevel = logMessage.logLevel, tag = tag, message = it)
          }
        }
      }
    }
  }

  private fun printMessageOnLogcat(logLevel: LogLevel, tag: String, message: String) {
    // Log.println takes the level's logInt as the logcat priority.
    Log.println(logLevel.logInt, tag, message)
  }

  private fun inAndroidLogcatFormat(logMessage: LogMessage): String {
    val logTime: Long = with(logMessage.logTimestamp.truncatedTo(ChronoUnit.MILLIS)) {
      this.toEpochMilli()
    }

    return "[$logTime] ${logMessage.className} " +
      "(${logMessage.threadName}) > " +
      logMessage.messageWithStackTraceIfAvailable
  }
}
