/*
 * Stores, loads and removes a ClientKeyPair in the Keychain under a caller-chosen key, logging
 * failures as warnings instead of throwing. Writing turns the pair's org.json text into a kotlinx
 * JsonElement. Reading turns the stored element back into text, then into a JSONObject for
 * deserialize.
 */
@file:JvmName("ClientKeyPairKt")

package technology.cariad.cat.bleident

import kotlinx.serialization.json.Json
import org.json.JSONObject
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.w
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success

/**
 * A failed removal is only logged; the caller gets no result.
 */
internal fun ClientKeyPair.Companion.deleteFromKeychain(keychain: Keychain, key: String) {
    when (val result = keychain.remove(key)) {
        is Failure -> L.w(MODULE_NAME, result) { "deleteFromKeychain(): Failed to delete key pair from Keychain using key $key." }
        is Success -> {}
    }
}

/**
 * Any Failure from retrieve becomes null after a warning, so callers cannot tell failure kinds
 * apart.
 */
internal fun ClientKeyPair.Companion.readFromKeychain(keychain: Keychain, keyPairProvider: BLEIdent.KeyPairProvider, key: String) =
    when (val result = keychain.retrieve(key) { ClientKeyPair.deserialize(keyPairProvider, JSONObject(it.toString())) }) {
        is Failure -> {
            L.w(MODULE_NAME, result) { "readFromKeychain(): Failed to retrieve key pair from Keychain using key $key." }
            null
        }
        is Success -> result.result
    }

/**
 * Returns the Keychain error after logging it, or null when storing succeeded.
 */
internal fun ClientKeyPair.writeToKeychain(keychain: Keychain, key: String): Keychain.Error? {
    val error = keychain.store(key, this) {
        Json.parseToJsonElement(string = it.serialize().toString())
    }
    if (error != null) {
        L.w(MODULE_NAME, error) { "writeToKeychain(): Failed to store key pair using $key" }
        return error
    }
    return null
}
