package technology.cariad.cat.logger.sink

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService

import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

import technology.cariad.cat.logger.LogExceptionsExecutor
import technology.cariad.cat.logger.LogMessage
import technology.cariad.cat.logger.LogSink

/**
 * Sink that logs messages encrypted to files using
 * provided [secretKey].
 *
 * @param secretKey the key to be used to encrypt the logs.
 * Must have a size of 32.
 * @param pathToLogDirectory the directory where the log files
 * should be created in.
 * @param filePrefix the prefix of the log file.
 */
open class EncryptedFileLogSink @Throws(
    IOException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    NoSuchPaddingException::class
) constructor(
    protected val secretKey: SecretKey,
    protected val pathToLogDirectory: String,
    protected val filePrefix: String
): LogSink {

    protected val logService: ExecutorService = LogExceptionsExecutor("EncryptedFileLogSink")
    protected var logFile: File? = null
    protected var cipherOutputStream: CipherOutputStream? = null
    protected var isNewLogFile: Boolean = false

    init {
        // The encoded key must be exactly 32 bytes, or the constructor throws before any file is
        // created.
        if (secretKey.encoded.size != 32) {
            throw InvalidKeyException("Secret key must be 256 bit long!")
        }

        // Opens the file and cipher at once, so IO and crypto failures surface from the
        // constructor.
        prepareFileAndCipher(filePrefix)
    }

    override fun print(logMessage: LogMessage) {
        // After stop() messages are dropped. A submit that races with shutdown throws, and the
        // catch below handles it.
        if (logService.isShutdown) {
            return
        }

        try {
            // Formatting and writing run on the executor thread, so callers never wait on disk
            // I/O.
            logService.submit {
                val timestamp = Date(logMessage.millisTimestamp)
                val formattedLogMessage = formatLogMessage(
                    timestamp,
                    logMessage.logLevel,
                    logMessage.tag,
                    logMessage.logMessage
                )

                logMessage(formattedLogMessage)
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "Already stopped. -> Unable to log message.", e)
        }
    }

    @Synchronized
    override fun stop() {
        // Closing first lets the cipher write its final output before queued tasks are discarded.
        try {
            closeFile()
        } finally {
            logService.shutdownNow()
        }
    }

    /**
     * Creates a full filename for a log file from the provided [fileName].
     * Appends a timestamp to it and a ".txt" suffix.
     *
     * @param fileName Relative filename to create the full name from.
     *
     * @return Full filename including the timestamp.
     */
    protected open fun createFileName(fileName: String): String {
        val now = System.currentTimeMillis()
        val date = Date(now)
        // Locale.US keeps the digits ASCII whatever the device locale is.
        val dateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
        val dateString = dateFormat.format(date)

        // Gives "<prefix>_yyyyMMdd-HHmmss.txt". Two files opened in the same second get the same
        // name.
        return "${fileName}_${dateString}.txt"
    }

    /**
     * Creates the log file in [pathToLogDirectory] with the name built
     * by [createFileName].
     *
     * @param fileName Filename of the log file to be created.
     *
     * @return The log file to be used.
     */
    protected open fun createLogFile(fileName: String): File {
        val increasedFileName = createFileName(fileName)

        return File(pathToLogDirectory, increasedFileName)
    }

    @Synchronized
    protected fun logMessage(message: String) {
        if (logService.isShutdown) {
            return
        }

        try {
            // Opens a fresh file when the stream was closed after an error or the file was deleted
            // while in use.
            if (cipherOutputStream == null || logFile == null || logFile?.exists() == false) {
                this.closeFile()
                this.prepareFileAndCipher(filePrefix)
            }

            cipherOutputStream?.write(message.toByteArray())
            cipherOutputStream?.flush()
        } catch (e: Exception) {
            val exceptionMessage = e.message

            // Permission errors are not reported. Exceptions without a message are reported.
            if (exceptionMessage?.contains("EACCES") != true &&
                exceptionMessage?.contains("Permission denied") != true) {
                SentryLogcatAdapter.e(TAG,"logMessage(): Exception while trying to log the message. -> Close file", e)
            }

            // A null stream makes the next message reopen a file.
            this.closeFile()
        }
    }

    @Synchronized
    @Throws(IOException::class)
    fun flush() {
        cipherOutputStream?.flush()
    }

    @Synchronized
    fun closeFile() {
        try {
            flush()
        } finally {
            try {
                // Closing the CipherOutputStream finalises the cipher, so a file is complete only after
                // this.
                cipherOutputStream?.close()
            } finally {
                cipherOutputStream = null
                logFile = null
            }
        }
    }

    @Synchronized
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    private fun prepareFileAndCipher(fileName: String) {
        val logFile = createLogFile(fileName)

        if (logFile != null) {
            this.logFile = logFile
            val directory: File? = logFile.parentFile

            // Fails unless the parent directory exists or can be created.
            if (directory == null || (!directory.isDirectory && !directory.mkdirs())) {
                throw IOException("Could not create directory for log files")
            }

            // False when the file already exists. FileOutputStream then truncates it.
            isNewLogFile = logFile.createNewFile()
            val fileOutputStream = FileOutputStream(logFile)
            val cipher = Cipher.getInstance(String(ca))

            cipher.init(Cipher.ENCRYPT_MODE, secretKey)

            // The IV goes unencrypted at the start of each file, ahead of the ciphertext, and is
            // needed to decrypt it.
            fileOutputStream.write(cipher.iv)

            cipherOutputStream = CipherOutputStream(fileOutputStream, cipher)
        }
    }

    companion object {
        private const val TAG = "EncryptedFileLogSink"
    }
}
