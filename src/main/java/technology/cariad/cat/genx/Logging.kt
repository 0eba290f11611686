/*
 * Connects the native GenX layer's logging to LCCLog in both directions. Assigning config pushes
 * the JNI switch, the core switch and the core minimum level to native code as an integer. The
 * static log and jniLog entry points take integer levels, which getLogLevel turns back into a
 * LogLevel. The scan-response flag is only read on this side.
 */
package technology.cariad.cat.genx

import java.time.Instant
import kotlin.jvm.JvmStatic
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.logger.L
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage

object Logging {
    data class Config(
        val isCoreGenXLoggingEnabled: Boolean = false,
        val minimumCoreGenXLogLevel: LogLevel = LogLevel.Debug,
        val isJNILoggingEnabled: Boolean = false,
        val isScanResponseLoggingEnabled: Boolean = false,
    )

    private const val JNI_MODULE_NAME = "GenXJNI"
    private const val CORE_MODULE_NAME = "CoreGenX"

    var config: Config = Config()
        set(newValue) {
            // The field is stored before the verbose log and the native calls, so both see the new
            // value. The three native setters run on every assignment, even when the value is
            // unchanged.
            field = newValue
            logVerbose { "Logging.config: $field" }
            nativeSetJNILogging(field.isJNILoggingEnabled)
            nativeSetCoreGenXLogging(field.isCoreGenXLoggingEnabled)
            nativeSetCoreGenXLogLevel(getGenXLogLevel(field.minimumCoreGenXLogLevel))
        }

    internal val isScanResponseLoggingEnabled: Boolean
        get() = config.isScanResponseLoggingEnabled

    @JvmStatic
    fun log(logLevel: Int, fileName: String, functionName: String, message: String) {
        logMessage(
            module = CORE_MODULE_NAME,
            logLevel = logLevel,
            functionName = functionName,
            message = message,
            fileName = fileName
        ).also { logMessage ->
            LCCLog.log(logMessage)
        }
    }

    @JvmStatic
    fun jniLog(logLevel: Int, fileName: String, functionName: String, message: String) {
        logMessage(
            module = JNI_MODULE_NAME,
            logLevel = logLevel,
            functionName = functionName,
            message = message,
            fileName = fileName
        ).also { logMessage ->
            LCCLog.log(logMessage)
        }
    }

    /**
     * The file name becomes className and the function name prefixes the text: function scan with
     * message started gives "scan: started". The timestamp is taken when the record is built.
     */
    private fun logMessage(
        module: String,
        logLevel: Int,
        functionName: String,
        message: String,
        fileName: String
    ) = LogMessage(
        moduleName = module,
        logLevel = getLogLevel(logLevel),
        message = { "$functionName: $message" },
        throwable = null,
        className = fileName,
        threadName = Thread.currentThread().name,
        logTimestamp = Instant.now()
    )

    /**
     * Levels 0 to 4 map from Error to Verbose. Any other value, such as -1 or 7, also falls back
     * to Verbose.
     */
    private fun getLogLevel(logLevel: Int) = when (logLevel) {
        // Error
        0 -> LogLevel.Error
        // Warn
        1 -> LogLevel.Warn
        // Info
        2 -> LogLevel.Info
        // Debug
        3 -> LogLevel.Debug
        // Verbose
        4 -> LogLevel.Verbose
        else -> LogLevel.Verbose
    }

    /**
     * Inverse of getLogLevel: Debug becomes 3, so the default Config sends 3. Any level outside
     * the four listed maps to 4.
     */
    private fun getGenXLogLevel(level: LogLevel) = when (level) {
        LogLevel.Error -> 0
        LogLevel.Warn -> 1
        LogLevel.Info -> 2
        LogLevel.Debug -> 3
        else -> 4
    }

    private external fun nativeSetJNILogging(isEnabled: Boolean)
    private external fun nativeSetCoreGenXLogging(isEnabled: Boolean)
    private external fun nativeSetCoreGenXLogLevel(logLevel: Int)
}

internal val MODULE_NAME = L.ModuleName("GenX")
