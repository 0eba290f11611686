@file:JvmName("SecureStorageKt")

package technology.cariad.cat.lccutility.securestorage

import kotlin.reflect.typeOf

import technology.cariad.cat.lcclog.logWarn

/**
 * Retrieves the data stored under [key].
 *
 * This extension function wraps the [SecureStorage.retrieve] method to provide a simple and typesafe
 * approach to retrieving specific types of data from [SecureStorage].
 *
 * Usage: val data = secureStorage.retrieve<SpecificDataType>(key)
 *
 * @param key String referencing the data to retrieve.
 *
 * @return A [Result] holding the data stored under [key].
 */
@Suppress("unused")
public suspend inline fun <reified T> SecureStorage.retrieve(
    key: String
): Result<T> = retrieve(
    key = key,
    typeOf = typeOf<T>()
)

/**
 * Stores [value] under [key].
 *
 * This extension function wraps the [SecureStorage.store] method to provide a simple and typesafe
 * approach to storing specific types of data into [SecureStorage].
 *
 * Usage: secureStorage.store(key, value)
 *
 * @param key String referencing the data to retrieve.
 * @param value The value to store.
 */
@Suppress("unused")
public suspend inline fun <reified T> SecureStorage.store(
    key: String,
    value: T
): Result<Unit> = store(
    key = key,
    value = value,
    typeOf = typeOf<T>()
)

/**
 * Retrieves the data stored under [key].
 *
 * If the retrieval is successful, it returns the retrieved data of the specified type. Otherwise
 * null is returned, and the failure is logged as a warning unless it is [SecureStorage.Error.NotFound].
 *
 * Usage: val data: SpecificDataType? = secureStorage.retrieveOrNull(key)
 *
 * @param key String referencing the data to retrieve.
 *
 * @return The data, if there is any for [key], else null.
 */
public suspend inline fun <reified T> SecureStorage.retrieveOrNull(
    key: String
): T? {
    // This goes through the reified overload, so typeOf<T>() keeps the nullability and type
    // arguments of T.
    val outcome = retrieve<T>(key = key)
    if (outcome.isSuccess) {
        // For a nullable T, a stored null also comes back as null, which looks the same as a
        // failure.
        return outcome.getOrNull()
    }

    // This is non-null here, since the outcome is a failure.
    val error = outcome.exceptionOrNull()

    // A missing key is an expected outcome and is not logged. Every other failure is logged,
    // including throwables that are not SecureStorage.Error.
    if (error !is SecureStorage.Error.NotFound) {
        logWarn(
            moduleName = "SecureStorage",
            throwable = error
        ) {
            "retrieveOrNull(): Failed to retrieve value for $key"
        }
    }

    return null
}
