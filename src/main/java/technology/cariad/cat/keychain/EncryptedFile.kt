package technology.cariad.cat.keychain

import java.io.File

import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Reference to a file holding encrypted keychain content.
 */
internal data class EncryptedFile(
    /**
     * Path of the encrypted file.
     */
    val filePath: String
) {

    /**
     * Checks whether the file exists.
     */
    fun exists(): Result<Boolean, Keychain.Error> {
        // File construction or the exists check may throw; the exception is returned as FileAccess
        // instead of propagating.
        return try {
            val file = File(filePath)
            Success(file.exists())
        } catch (e: Exception) {
            Failure(Keychain.Error.FileAccess(e))
        }
    }
}
