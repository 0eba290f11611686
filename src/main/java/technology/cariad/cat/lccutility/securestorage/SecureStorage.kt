package technology.cariad.cat.lccutility.securestorage

import kotlin.reflect.KType

/**
 * Secure key-value storage.
 *
 * Failures are reported as failed [Result]s carrying a [SecureStorage.Error].
 */
public interface SecureStorage {

    /**
     * Indicates if there is data for the given [key] in this [SecureStorage].
     *
     * @param key String used to store the value into this secure storage.
     *
     * @return A [Result] holding true if there is a value for the given [key], false otherwise.
     */
    public suspend fun contains(
        key: String
    ): Result<Boolean>

    /**
     * Removes the data stored under [key].
     *
     * @param key String referencing the data to remove.
     */
    public suspend fun remove(
        key: String
    ): Result<Unit>

    /**
     * Retrieves the data stored under [key].
     *
     * @param key String referencing the data to retrieve.
     * @param typeOf Type of the data to retrieve.
     *
     * @return A [Result] holding the data stored under [key].
     */
    public suspend fun <T> retrieve(
        key: String,
        typeOf: KType
    ): Result<T>

    /**
     * Stores [value] under [key].
     *
     * @param key Arbitrary string to address the value.
     * @param value The value to store
     * @param typeOf Type of the value to store.
     */
    public suspend fun <T> store(
        key: String,
        value: T,
        typeOf: KType
    ): Result<Unit>

    /**
     * Errors reported by [SecureStorage] functions.
     */
    public sealed class Error : Throwable() {

        /**
         * The error occurred while decrypting the data for [key].
         *
         * @param message The human-readable message explaining the error
         * @param cause An arbitrary throwable that caused this [Error]
         */
        public data class Decryption(
            public val key: String,
            override val message: String,
            override val cause: Throwable? = null
        ) : Error()

        /**
         * The error occurred while deserializing the data for [key].
         *
         * @param message The human-readable message explaining the error
         * @param cause An arbitrary throwable that caused this [Error]
         */
        public data class Deserialization(
            public val key: String,
            override val message: String,
            override val cause: Throwable? = null
        ) : Error()

        /**
         * The error occurred while encrypting the data for [key].
         *
         * @param message The human-readable message explaining the error
         * @param cause An arbitrary throwable that caused this [Error]
         */
        public data class Encryption(
            public val key: String,
            override val message: String,
            override val cause: Throwable? = null
        ) : Error()

        /**
         * There is no data with the given [key].
         */
        public data class NotFound(
            val key: String
        ) : Error()

        /**
         * Another type of error occurred.
         *
         * @param message The human-readable message explaining the error
         * @param cause An arbitrary throwable that caused this [Error]
         */
        public data class Other(
            public val key: String,
            override val message: String,
            override val cause: Throwable? = null
        ) : Error()

        /**
         * The error occurred while serializing the data for [key].
         *
         * @param message The human-readable message explaining the error
         * @param cause An arbitrary throwable that caused this [Error]
         */
        public data class Serialization(
            public val key: String,
            override val message: String,
            override val cause: Throwable? = null
        ) : Error()
    }
}
