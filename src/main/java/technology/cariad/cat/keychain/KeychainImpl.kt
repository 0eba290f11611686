/*
 * Stores each value as its own file in an app-private directory, encrypted with a cipher from a
 * CryptoProvider built over the Android KeyStore. On store, the value is turned into JSON and
 * encrypted. It is then written as a JSON record holding the format version, the master key id,
 * the IV and the Base64 ciphertext. On retrieve, that record (or an older raw IV-plus-ciphertext
 * file) is read back, a decryption cipher is built for the recorded key id and IV, and the
 * decrypted JSON is passed to the caller's instantiate function. An item whose key the keystore
 * reports as destroyed reads as absent and is removed later on a worker, while nuke wipes the
 * master keys and the whole storage directory.
 */
package technology.cariad.cat.keychain

import android.content.Context
import android.util.Base64
import java.io.File
import javax.crypto.Cipher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.error.underlyingThrowable
import technology.cariad.cat.utility.extensions.e
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.long
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The context is used only to locate the app's files directory; every key and accessibility pair
 * maps to one file named by a SHA-256 hash of the two.
 */
class KeychainImpl(private val context: Context) : Keychain {
    /** Nuke all keys and encrypted information */
    override fun nuke(): Boolean {
        // Starts true and any failed step turns it false, but every later step still runs, so one
        // failure never stops the rest of the cleanup.
        var returnValue = true

        // If the keystore cannot be loaded, no master key is deleted, yet the storage directory
        // below is still removed.
        when (val keyStoreResult = loadAndroidKeyStore()) {
            is Success -> {
                val androidKeyStore = keyStoreResult.result

                // Nuke master keys for the various accessibility types.
                val alwaysResult = nukeMasterKey(KeyAccessibilityAlways(), androidKeyStore)
                if (alwaysResult is Failure) {
                    L.e(MODULE_NAME, alwaysResult) { "nuke(): Failed to nuke always master key" }
                    returnValue = false
                }

                val userAuthenticatedResult = nukeMasterKey(KeyAccessibilityWhenUserAuthenticated(), androidKeyStore)
                if (userAuthenticatedResult is Failure) {
                    L.e(MODULE_NAME, userAuthenticatedResult) { "nuke(): Failed to nuke user authenticated master key" }
                    returnValue = false
                }

                val biometricResult = nukeMasterKey(KeyAccessibilityBiometric(), androidKeyStore)
                if (biometricResult is Failure) {
                    L.e(MODULE_NAME, biometricResult) { "nuke(): Failed to nuke biometric master key" }
                    returnValue = false
                }

                // Remove legacy API23 master key.
                val legacyResult = androidKeyStore.nuke("KeychainMasterKeyAlias")
                if (legacyResult is Failure) {
                    L.e(MODULE_NAME, legacyResult) { "nuke(): Failed to nuke legacy API23 master key" }
                    returnValue = false
                }
            }
            is Failure -> {
                L.e(MODULE_NAME, keyStoreResult) { "nuke(): Failed to load keystore." }
                returnValue = false
            }
        }

        // Delete content directory.
        val path = storageDirectoryAPI23(context)
        try {
            val directory = File(path)

            if (directory.exists()) {
                // The directory content may not delete correctly.
                if (!directory.deleteRecursively()) returnValue = false
            }
        } catch (e: Exception) {
            L.e(MODULE_NAME, e) { "nuke(): Unable to delete API23 storage directory $path" }
            returnValue = false
        }

        return returnValue
    }

    /** Check if a key exists */
    override fun contains(key: String, accessibility: KeyAccessibility): Result<Boolean, Keychain.Error> {
        // A null file means no file name could be hashed for this key, which is reported as not
        // contained rather than as an error.
        val file = encryptedFileForKey(storageDirectory(context), key, accessibility) ?: return Success(false)

        // Existence alone is not enough: the stored key id must still match the current master
        // key, so a file encrypted under a replaced key reports false.
        return when (val result = file.exists()) {
            is Success -> Success(result.result && isMasterKeyValid(key, accessibility))
            is Failure -> result
        }
    }

    /**
     * Store an object associated to a given key
     *
     * The object will be encrypted before being stored in a file
     */
    override fun <T> store(
        key: String,
        value: T,
        accessibility: KeyAccessibility,
        serializer: (T) -> JsonElement,
    ): Keychain.Error? {
        // The pair holds the master key id in first and the initialized encryption cipher in
        // second, both passed on unchanged.
        return when (val result = encryptionCipher(accessibility)) {
            is Success -> result.result.run {
                storeWithMasterKeyAndCipher(
                    key,
                    value,
                    accessibility,
                    first,
                    second,
                    serializer
                )
            }
            is Failure -> result.errorOrNull
        }
    }

    /**
     * Get the object, if existing, associated to the given key
     *
     * The object will be decrypted before being returned
     */
    override fun <T> retrieve(
        key: String,
        accessibility: KeyAccessibility,
        instantiate: (JsonElement) -> T
    ): Result<T?, Keychain.Error> {
        // encryptedContent yields null for a missing file or a destroyed key, and decrypt maps
        // that null to Success(null).
        return when (val result = encryptedContent(key, accessibility, instantiate)) {
            is Success -> decrypt(result.result)
            is Failure -> result.convert()
        }
    }

    /** Remove the object, if existing */
    override fun remove(key: String, accessibility: KeyAccessibility): Result<Boolean, Keychain.Error> {
        // When no file name can be generated there is nothing to delete, so the removal counts as
        // done.
        val file = encryptedFileForKey(storageDirectory(context), key, accessibility) ?: return Success(true)

        return when (val result = file.exists()) {
            is Success -> when (result.result) {
                false -> Success(true)
                true -> try {
                    // The value is delete()'s own result, so Success(false) means the file existed
                    // but could not be removed.
                    Success(File(file.filePath).delete())
                } catch (e: Exception) {
                    Failure(Keychain.Error.FileAccess(e))
                }
            }
            is Failure -> result
        }
    }

    //
    // SUBTASKS
    //

    override fun encryptionCipher(accessibility: KeyAccessibility): Result<Pair<Long, Cipher>, Keychain.Error> {
        // A fresh keystore and provider are created on every call; nothing is cached between
        // calls.
        return when (val result = cryptoProvider()) {
            is Success -> result.result.getEncryptionCipherInstance(accessibility)
            is Failure -> result.convert()
        }
    }

    /**
     * Takes an already initialized encryption cipher and the id of the master key behind it, as
     * returned by encryptionCipher; the IV is read from the cipher only after doFinal.
     */
    override fun <T> storeWithMasterKeyAndCipher(
        key: String,
        value: T,
        accessibility: KeyAccessibility,
        masterKeyId: Long,
        cipher: Cipher,
        serializer: (T) -> JsonElement
    ): Keychain.Error? {
        // 1. Ensure that the content directory exists.
        val directory = File(storageDirectory(context)).apply {
            // Create the content directory.
            if (!exists() && !mkdirs()) {
                // This return leaves storeWithMasterKeyAndCipher itself, not just the apply block.
                return Keychain.Error.Encryption("Directory path $this could not be created.")
            }
        }

        // 2. Retrieve content file.
        val filePath = encryptedFileForKey(directory.path, key, accessibility)?.filePath
        if (filePath == null) {
            // A null path means the key and accessibility could not be hashed into a file name.
            return Keychain.Error.InvalidKey(key)
        }

        val file = File(filePath)

        // 3. Obtain content as byte array.
        val contentBytes: ByteArray
        try {
            val rawJSONObject = serializer(value)
            // The bytes are UTF-8, which matches the UTF-8 decoding in decrypt.
            contentBytes = rawJSONObject.toString().toByteArray()
        } catch (e: Exception) {
            L.e(MODULE_NAME, e) { "storeInternal(): Failed to serialize $value" }
            return Keychain.Error.Serialization(e)
        }

        // 4. Create content json object:
        //    - current json file format version
        //    - master key id
        //    - initialization vector
        //    - encrypted content string
        try {
            //  - encrypted content string
            val encryptedContentBytes = cipher.doFinal(contentBytes)

            //  - initialization vector
            val initializationVector = cipher.iv

            // Write to file.
            val contentObject = JsonObject(
                mapOf(
                    "version" to JsonPrimitive(VERSION),
                    "keyId" to JsonPrimitive(masterKeyId),
                    "iv" to JsonPrimitive(Base64.encodeToString(initializationVector, Base64.NO_WRAP)),
                    "content" to JsonPrimitive(Base64.encodeToString(encryptedContentBytes, Base64.NO_WRAP))
                )
            )

            // writeText replaces any earlier file for the same key, so storing twice keeps only
            // the last value.
            file.writeText(contentObject.toString(), Charsets.UTF_8)
        } catch (e: Exception) {
            L.e(MODULE_NAME, e) { "storeInternal(): Failed to store object with key $key to file ${file.path}" }
            return Keychain.Error.Encryption(error = e)
        }

        // Null signals success; any failure returns a Keychain.Error instead.
        return null
    }

    override fun <T> encryptedContent(
        key: String,
        accessibility: KeyAccessibility,
        instantiate: (JsonElement) -> T
    ): Result<EncryptedContent<T>?, Keychain.Error> {
        // A null record means nothing is stored for this key, which is a success with no content.
        val contentInformation = when (val result = contentInformation(key, accessibility)) {
            is Success -> result.result ?: return Success(null)
            is Failure -> return result.convert()
        }

        val cryptoProvider = when (val result = cryptoProvider()) {
            is Success -> result.result
            is Failure -> return result.convert()
        }

        // The cipher must be built with the key id and IV from the stored record, so the content
        // is decrypted with the same master key and IV that encrypted it.
        return when (
            val result = cryptoProvider.getDecryptionCipherInstance(
                accessibility,
                contentInformation.keyId,
                contentInformation.initializationVector
            )
        ) {
            is Success -> Success(EncryptedContent(contentInformation, result.result, instantiate))
            is Failure -> {
                val error = result.error

                // If the key is destroyed, nuke it to ensure call to contains will return false.
                if (error is Keychain.Error.KeyDestroyed) {
                    // The removal is only posted, so this call returns null at once while the file
                    // may still exist until the worker runs it.
                    nukeInvalidatedItem(key, accessibility)
                    Success(null)
                } else {
                    // Else, return failure.
                    Failure(Keychain.Error.Decryption(error.underlyingThrowable))
                }
            }
        }
    }

    override fun <T> decrypt(encryptedContent: EncryptedContent<T>?): Result<T?, Keychain.Error> {
        // No content means no stored object, so the result is an empty success rather than an
        // error.
        if (encryptedContent == null) return Success(null)

        // Decrypt content.
        val decryptedContent: ByteArray
        try {
            // Any exception from doFinal becomes a Decryption error, kept apart from the
            // ObjectDeserialization error raised when parsing below.
            decryptedContent =
                encryptedContent.cipher.doFinal(encryptedContent.contentInformation.encryptedContent)
        } catch (e: Exception) {
            return Failure(Keychain.Error.Decryption(e))
        }

        // Instantiate and return object.
        return try {
            val jsonString = String(decryptedContent, Charsets.UTF_8)
            val jsonObject = Json.parseToJsonElement(jsonString)

            val instance = encryptedContent.instantiate(jsonObject)
            Success(instance)
        } catch (e: Exception) {
            Failure(Keychain.Error.ObjectDeserialization(e))
        }
    }

    //
    // HELPERS
    //

    /** Check if the currently registered master key matches the EncryptedContent key id */
    internal fun isMasterKeyValid(key: String, accessibility: KeyAccessibility): Boolean {
        // Every failure along the way yields false instead of an error, so contains simply reports
        // the item as missing.
        val contentInformation = when (val result = contentInformation(key, accessibility)) {
            is Success -> result.result ?: return false
            is Failure -> return false
        }

        return when (val result = cryptoProvider()) {
            is Success -> result.result.isMasterKeyValid(accessibility, contentInformation.keyId)
            is Failure -> false
        }
    }

    private fun contentInformation(
        key: String,
        accessibility: KeyAccessibility
    ): Result<ContentInformation?, Keychain.Error> {
        // A file is kept only when its existence check succeeds with true; a failed check is
        // treated the same as a missing file.
        val file = encryptedFileForKey(storageDirectory(context), key, accessibility)
            .takeIf { it?.exists()?.resultOrNull == true }
        val path = file?.let { File(it.filePath) } ?: return Success(null)

        // Reading, Base64 and range errors are all caught below and reported as a Decryption
        // failure for this key.
        try {
            val cryptoProvider = when (val result = cryptoProvider()) {
                is Success -> result.result
                is Failure -> return result.convert()
            }

            val contentBytes = path.readBytes()
            // Stays null for legacy files, which carry no version.
            var version: Int? = null
            var keyId: Long
            var initializationVector: ByteArray
            var encryptedContent: ByteArray

            // Try to read json-based format. If no format is found, use legacy API23 format.
            contentBytes.toString(Charsets.UTF_8).asJsonObject().apply {
                // Read data from json file format.
                if (this != null) {
                    // A legacy binary file fails JSON parsing, so asJsonObject returns null and
                    // the else branch reads the raw layout.
                    version = int("version")
                    keyId = long("keyId")
                    initializationVector = Base64.decode(string("iv"), Base64.NO_WRAP)
                    encryptedContent = Base64.decode(string("content"), Base64.NO_WRAP)
                } else {
                    // Read data from legacy file format: initialization vector followed by encrypted content.
                    keyId = 0
                    // Legacy files have key id 0 and no header. For example, with an IV length of
                    // 12 and a 40-byte file, bytes 0 to 11 are the IV and bytes 12 to 39 are the
                    // ciphertext. A file shorter than the IV makes copyOfRange throw, which the
                    // catch turns into a Decryption error.
                    initializationVector = contentBytes.copyOfRange(0, cryptoProvider.cipherIVLength)
                    encryptedContent = contentBytes.copyOfRange(cryptoProvider.cipherIVLength, contentBytes.size)
                }
            }

            // The stored key id is what encryptedContent and isMasterKeyValid later compare
            // against the current master key.
            return Success(ContentInformation(key, keyId, version, initializationVector, encryptedContent))
        } catch (e: Exception) {
            L.e(MODULE_NAME, e) { "contentInformation(): Failed to retrieve object for key $key from file ${path.path}." }
            return Failure(Keychain.Error.Decryption(e))
        }
    }

    //
    // CALLBACKS
    //

    private fun nukeInvalidatedItem(key: String, accessibility: KeyAccessibility) {
        // Runs remove on the worker and drops its result, so a failed deletion here is never
        // reported.
        WorkerHandler.post { remove(key, accessibility) }
    }
}
