/*
 * Adapts a Keychain to the SecureStorage interface, running every keychain call on Dispatchers.IO
 * and turning its Success/Failure results into Kotlin Result values. Keychain failures are
 * translated through asSecureStorageError, which attaches the key being accessed. retrieve and
 * store first resolve a kotlinx serializer for the requested KType on the caller's dispatcher and
 * return early on failure. Values then pass to and from the keychain as JSON elements.
 */
package technology.cariad.cat.lccutility.securestorage.keychain

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.lccutility.securestorage.SecureStorage
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success
import kotlin.reflect.KType

class KeychainSecureStorage internal constructor(
    internal val keychain: Keychain
) : SecureStorage {

    /**
     * Builds its own Keychain from a Context, while the internal primary constructor lets an
     * existing Keychain be supplied instead.
     */
    constructor(context: Context) : this(Keychain(context = context))

    override suspend fun contains(key: String): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            when (val result = keychain.contains(key)) {
                is Success -> Result.success(result.result)
                is Failure -> Result.failure(result.error.asSecureStorageError(key))
            }
        }
    }

    override suspend fun remove(key: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            when (val result = keychain.remove(key)) {
                is Success -> Result.success(Unit)
                is Failure -> Result.failure(result.error.asSecureStorageError(key))
            }
        }
    }

    /**
     * The type arrives as a KType rather than a reified parameter, so the serializer is looked up
     * at runtime; callers must pass a KType that matches T.
     */
    override suspend fun <T> retrieve(key: String, typeOf: KType): Result<T> {
        val serializer = try {
            // serializer(typeOf) throws SerializationException for a type with no serializer,
            // handled by the catch below. A result that is not a KSerializer becomes null and is
            // handled by the elvis branch.
            serializer(typeOf) as? KSerializer<T>
        } catch (e: SerializationException) {
            return Result.failure(
                SecureStorage.Error.Deserialization(
                    key = key,
                    message = "$typeOf is not serializable / has no Serializer",
                    cause = e
                )
            )
        } ?: return Result.failure(
            SecureStorage.Error.Deserialization(
                key = key,
                message = "Cannot create serializer for $typeOf"
            )
        )

        // Only the keychain access is moved to the IO dispatcher; serializer lookup failures
        // return before any keychain work.
        return withContext(Dispatchers.IO) {
            when (val result = keychain.retrieve(
                key = key,
                instantiate = { element ->
                    Json.decodeFromJsonElement(serializer, element)
                }
            )) {
                is Success -> result.result?.let { Result.success(it) } ?: Result.failure(
                    SecureStorage.Error.NotFound(key = key)
                )
                is Failure -> Result.failure(result.error.asSecureStorageError(key))
            }
        }
    }

    override suspend fun <T> store(key: String, value: T, typeOf: KType): Result<Unit> {
        val serializer = try {
            serializer(typeOf) as? KSerializer<T>
        } catch (e: SerializationException) {
            return Result.failure(
                SecureStorage.Error.Serialization(
                    key = key,
                    message = "$typeOf is not serializable / has no Serializer",
                    cause = e
                )
            )
        } ?: return Result.failure(
            SecureStorage.Error.Serialization(
                key = key,
                message = "Cannot create serializer for $typeOf"
            )
        )

        // keychain.store returns an error object, or null when it succeeds. So a non-null error
        // becomes a failure, and null falls through to success.
        return withContext(Dispatchers.IO) {
            keychain.store(
                key = key,
                obj = value,
                toJson = { o ->
                    Json.encodeToJsonElement(serializer, o)
                }
            )?.asSecureStorageError(key)?.let {
                Result.failure(it)
            } ?: Result.success(Unit)
        }
    }
}
