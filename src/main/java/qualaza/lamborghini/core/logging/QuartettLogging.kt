/*
 * Configures the app logger and manages text files under the app cache directory. setupDebugLogger
 * has to run before logging so that entries go to both the device log and a file sink writing into
 * the LogFiles directory. saveLogFile and deleteCaringFile build the same directory as
 * getLogDirectory and add a .txt suffix to the given name.
 */
package qualaza.lamborghini.core.logging

import android.content.Context

import java.io.File

import kotlin.io.appendText
import kotlin.io.writeText

import technology.cariad.cat.logger.L
import technology.cariad.cat.logger.sink.DeviceLogSink
import technology.cariad.cat.logger.LogSink

object QuartettLogging {

    private const val FILE_PREFIX = "unica2app"

    const val LOG_FILES = "LogFiles"
    const val VSR_STORED_FILES = "VsrStored"
    const val OPERATION_LIST_FILES = "OperationList"

    fun setupDebugLogger(applicationContext: Context) {
        val directoryPath = getLogDirectory(applicationContext, LOG_FILES)

        val sinks = ArrayList<LogSink>()
        sinks.add(DeviceLogSink())
        sinks.add(AppFileLogSink(applicationContext, directoryPath, filePrefix))

        L.setup(sinks)
    }

    fun saveLogFile(
        context: Context,
        dir: String,
        filename: String,
        fileString: String,
        appendText: Boolean = false
    ) {
        val saveLogDirectory = File(getLogDirectory(context, dir))
        val path = getLogDirectory(context, dir) + File.separator + filename + ".txt"
        val file = File(path)
        // mkdirs can fail, so existence is checked again before writing; if the directory is still
        // missing, the call does nothing and reports nothing.
        if (!saveLogDirectory.exists()) {
            saveLogDirectory.mkdirs()
        }

        if (saveLogDirectory.exists()) {
            file.createNewFile()
            if (appendText) {
                file.appendText(fileString)
            } else
                file.writeText(fileString)
        }
    }

    fun deleteCaringFile(
        context: Context,
        dir: String,
        filename: String,
    ) {
        val path = getLogDirectory(context, dir) + File.separator + filename + ".txt"
        val file = File(path)
        file.delete()
    }

    fun getLogDirectory(applicationContext: Context, dir: String): String {
        // Example: a dir of LogFiles gives <cacheDir>/logs/LogFiles/release.
        return applicationContext.cacheDir.absolutePath + "/logs/" + dir + "/" + "release"
    }

    private val filePrefix: String
        get() {
            return FILE_PREFIX + "_" + "release"
        }
}
