@file:JvmName("KeychainImplKt")

package technology.cariad.cat.keychain

import android.content.Context
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.UnrecoverableEntryException
import javax.crypto.SecretKey
import org.json.JSONObject
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.sha256
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.convert

/**
 * Written into the "version" field of every JSON-format file.
 */
internal const val VERSION: Int = 1

internal val MODULE_NAME = L.ModuleName("Keychain")

//
// KEYSTORE
//

fun loadAndroidKeyStore(): Result<KeyStore, Keychain.Error> {
    return loadKeyStore("AndroidKeyStore")
}

fun loadKeyStore(keyStoreName: String): Result<KeyStore, Keychain.Error> {
    return try {
        val keyStore = KeyStore.getInstance(keyStoreName)
        keyStore.load(null)

        Success(keyStore)
    } catch (e: Exception) {
        Failure(Keychain.Error.KeyStoreAccess(e))
    }
}

/**
 * Every call loads the keystore again and wraps it in a new CryptoProvider.
 */
fun cryptoProvider(): Result<CryptoProvider, Keychain.Error> {
    return when (val result = loadAndroidKeyStore()) {
        is Success -> Success(CryptoProvider(result.result))
        is Failure -> result.convert()
    }
}

//
// FILES
//

/** Retrieve the storage directory */
internal fun storageDirectory(context: Context): String {
    return storageDirectoryAPI23(context)
}

/**
 * Retrieve the legacy storage path. The API23 storage directory adds 23 to this path.
 */
internal fun storagePath(context: Context): String {
    return "${context.filesDir.absolutePath}/KeychainObjectsAPI"
}

/** Retrieve the API 23 specific storage directory. */
internal fun storageDirectoryAPI23(context: Context): String {
    // The result is filesDir/KeychainObjectsAPI23, the directory that nuke deletes.
    return "${storagePath(context)}23"
}

/** Generate the file name of key for key and accessibility */
internal fun fileNameForKey(key: String, accessibility: KeyAccessibility): String? {
    // The hash covers key and accessibility type, so one key stored under two accessibilities
    // gives two files, and the key text never appears in the file name.
    return try {
        "${key}_${accessibility.type()}".sha256()
    } catch (e: IllegalStateException) {
        L.e(e) { "fileNameForKey(): Failed to generate file name for key = $key / accessibility = $accessibility" }

        null
    }
}

/** Generate the encrypted file for key and accessibility */
internal fun encryptedFileForKey(directory: String, key: String, accessibility: KeyAccessibility): EncryptedFile? {
    return fileNameForKey(key, accessibility)?.let {
        EncryptedFile("$directory/$it")
    }
}

/**
 * Test if string key is a valid identifier.
 *
 * Valid string key contains only English alphanumerical characters (a-z A-Z 0-9), dash (-) and dot (.)
 */
internal fun String.isValidKey(): Boolean {
    // The + needs at least one character, so an empty string is never valid.
    return "^([a-zA-Z0-9.-])+$".toRegex().matches(this)
}

/** Return the string as a json object */
internal fun String.asJsonObject(): JSONObject? {
    return try {
        // Any parse failure gives null, which contentInformation takes as the legacy binary
        // format.
        JSONObject(this)
    } catch (e: Exception) {
        null
    }
}

//
// KEYSTORE EXTENSIONS
//

internal fun KeyStore.nuke(alias: String): Result<Unit, Keychain.Error> {
    return try {
        // An alias that is already absent counts as success.
        if (containsAlias(alias)) {
            return try {
                deleteEntry(alias)

                Success(Unit)
            } catch (e: KeyStoreException) {
                Failure(Keychain.Error.Deletion(alias, e))
            }
        }

        Success(Unit)
    } catch (e: Exception) {
        Failure(Keychain.Error.KeyStoreAccess(e))
    }
}

internal fun KeyStore.secretKey(alias: String): Result<SecretKey?, Keychain.Error> {
    return try {
        // Missing aliases and entries that are not secret keys both give Success(null).
        // UnrecoverableEntryException maps to KeyDestroyed, which makes encryptedContent drop the
        // item.
        val saneEntry = getEntry(alias, null) as? KeyStore.SecretKeyEntry
        Success(saneEntry?.secretKey)
    } catch (e: Exception) {
        if (e is UnrecoverableEntryException) {
            Failure(Keychain.Error.KeyDestroyed(e))
        } else {
            Failure(Keychain.Error.KeyStoreAccess(e))
        }
    }
}
