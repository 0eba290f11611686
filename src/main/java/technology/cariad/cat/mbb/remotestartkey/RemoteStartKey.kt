/*
 * Derives a remote start key by running a 32-round XTEA block cipher over a 16-hex-character
 * secret, then uses that key to encrypt hex-encoded verification and activation payloads. All hex
 * work passes through encryptXTEA, which turns 16 hex characters of plain text and 32 of key into
 * 16 hex characters of cipher text. The derived key has 16 hex characters, so every encryption
 * pads it with sixteen zero characters to reach a full 32-character key. Derived keys are kept in
 * one keychain entry holding a JSON map from VIN to key, and each write or removal reads that map,
 * edits it and stores it back.
 */
package technology.cariad.cat.mbb.remotestartkey

import java.time.Instant
import java.util.Base64
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import technology.cariad.cat.keychain.KeyAccessibilityAlways
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.mobiledevicepairing.MobileDevicePairingError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.extensions.asHex
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Remote start key derived from a secret key, stored per VIN in the keychain.
 */
@Serializable
@JvmInline
public value class RemoteStartKey(public val remoteStartKey: String) {

    /**
     * Encrypts two 8-byte blocks and concatenates them into 32 hex characters: the last eight VIN
     * characters as bytes, then the timestamp as 16 hex characters.
     */
    internal fun calculateEncryptedVerificationData(
        vin: String,
        timestamp: Instant,
    ): String {
        // VINs shorter than eight characters return the marker string instead of cipher text, so
        // callers get a string in both cases.
        if (vin.isEmpty() || vin.length < 8) {
            Logger.w("mbbconnector") { "Failed to calculate EncryptedVerificationData. Invalid VIN." }
            return "SUCCESS_WITHOUT_DATA"
        }

        // Eight single-byte characters yield 8 bytes, which is 16 hex characters, exactly one
        // cipher block; multi-byte characters would yield more, and encryptXTEA reads only the
        // first 16.
        val vinBytes = vin.takeLast(8).toByteArray()
        val vinHex = vinBytes.joinToString("") { "%02x".format(it) }
        val data = timestamp.toHexString(length = 16)

        return encryptXTEA(vinHex, remoteStartKey + "0000000000000000") + encryptXTEA(
            data,
            remoteStartKey + "0000000000000000",
        )
    }

    /**
     * Builds three encrypted blocks and concatenates them into 48 hex characters: start and end
     * timestamps, the first 8 bytes of the decoded token, and the expiration timestamp with a
     * CRC-8 checksum.
     */
    internal fun calculateEncryptedActivationData(
        ts1: Instant,
        ts2: Instant,
        ts3: Instant,
        securityToken: String,
    ): String {
        val securityTokenDecoded = Base64.getDecoder().decode(securityToken)
        // The slice keeps the first 16 hex characters, which is 8 bytes, so the token must decode
        // to at least 8 bytes or the slice throws.
        val securityTokenHex = securityTokenDecoded.asHex().slice(0..15)
        val startTimestampHex = ts1.toHexString()
        val endTimestampHex = ts2.toHexString()
        val expirationTimestampHex = ts3.toHexString()

        // The checksum loop reads 44 hex characters of this string, so the parts must add up to at
        // least that; the trailing "0000" falls inside the checked range.
        val data1 = startTimestampHex + endTimestampHex + securityTokenHex + expirationTimestampHex + "0000"

        // The checksum starts at 0xff, updates byte by byte through the lookup table, and is
        // inverted at the end.
        var crc = 0xffu

        // CRC-8 over the first 22 bytes of the hex data
        for (i in 0 until 22) {
            // Each step takes two hex characters, for example characters 4 and 5 when i is 2, and
            // parses them as one byte value from 0 to 255, which is always a valid table index.
            val numSlice = data1.slice((2 * i)..(2 * i + 1))
            crc = crc xor numSlice.toUInt(16)
            crc = crcTable[crc.toInt()]
        }

        crc = crc xor 0xffu

        // encryptXTEA reads exactly 16 hex characters of plain text, so the last block must get
        // them from the expiration hex plus "0000", two checksum characters and "00".
        return encryptXTEA(
            plain = startTimestampHex + endTimestampHex,
            key = remoteStartKey + "0000000000000000",
        ) + encryptXTEA(plain = securityTokenHex, key = remoteStartKey + "0000000000000000") + encryptXTEA(
            plain = expirationTimestampHex + "0000" + crc.toHexString(length = 2) + "00",
            key = remoteStartKey + "0000000000000000",
        )
    }

    /**
     * Adds or replaces this VIN's entry in the stored map and returns the store call's error; a
     * failed read is returned as is, and nothing is written.
     */
    internal fun writeToKeychain(
        vin: String,
        keychain: Keychain,
        keychainKey: String,
    ): Keychain.Error? {
        return when (
            val retrieveResult = keychain.retrieve(
                key = keychainKey,
                instantiate = {
                    Json.decodeFromJsonElement<MutableMap<String, RemoteStartKey>>(it)
                },
            )
        ) {
            is Failure -> retrieveResult.error
            is Success -> {
                // When no map is stored yet, the result is null and a new map holding only this
                // VIN is written; an existing entry for the VIN is overwritten.
                val updateStorage = retrieveResult.result?.plus(
                    Pair(vin, RemoteStartKey(remoteStartKey)),
                ) ?: mapOf(Pair(vin, RemoteStartKey(remoteStartKey)))

                return keychain.store(
                    key = keychainKey,
                    obj = updateStorage,
                    toJson = {
                        Json.encodeToJsonElement<Map<String, RemoteStartKey>>(value = it)
                    },
                )
            }
        }
    }

    public companion object {
        /**
         * Lookup table for the byte-wise checksum in calculateEncryptedActivationData, indexed by
         * the running checksum after it is combined with the next data byte.
         */
        private val crcTable = arrayOf(
            0x00u, 0x2fu, 0x5eu, 0x71u, 0xbcu, 0x93u, 0xe2u, 0xcdu,
            0x57u, 0x78u, 0x09u, 0x26u, 0xebu, 0xc4u, 0xb5u, 0x9au,
            0xaeu, 0x81u, 0xf0u, 0xdfu, 0x12u, 0x3du, 0x4cu, 0x63u,
            0xf9u, 0xd6u, 0xa7u, 0x88u, 0x45u, 0x6au, 0x1bu, 0x34u,
            0x73u, 0x5cu, 0x2du, 0x02u, 0xcfu, 0xe0u, 0x91u, 0xbeu,
            0x24u, 0x0bu, 0x7au, 0x55u, 0x98u, 0xb7u, 0xc6u, 0xe9u,
            0xddu, 0xf2u, 0x83u, 0xacu, 0x61u, 0x4eu, 0x3fu, 0x10u,
            0x8au, 0xa5u, 0xd4u, 0xfbu, 0x36u, 0x19u, 0x68u, 0x47u,
            0xe6u, 0xc9u, 0xb8u, 0x97u, 0x5au, 0x75u, 0x04u, 0x2bu,
            0xb1u, 0x9eu, 0xefu, 0xc0u, 0x0du, 0x22u, 0x53u, 0x7cu,
            0x48u, 0x67u, 0x16u, 0x39u, 0xf4u, 0xdbu, 0xaau, 0x85u,
            0x1fu, 0x30u, 0x41u, 0x6eu, 0xa3u, 0x8cu, 0xfdu, 0xd2u,
            0x95u, 0xbau, 0xcbu, 0xe4u, 0x29u, 0x06u, 0x77u, 0x58u,
            0xc2u, 0xedu, 0x9cu, 0xb3u, 0x7eu, 0x51u, 0x20u, 0x0fu,
            0x3bu, 0x14u, 0x65u, 0x4au, 0x87u, 0xa8u, 0xd9u, 0xf6u,
            0x6cu, 0x43u, 0x32u, 0x1du, 0xd0u, 0xffu, 0x8eu, 0xa1u,
            0xe3u, 0xccu, 0xbdu, 0x92u, 0x5fu, 0x70u, 0x01u, 0x2eu,
            0xb4u, 0x9bu, 0xeau, 0xc5u, 0x08u, 0x27u, 0x56u, 0x79u,
            0x4du, 0x62u, 0x13u, 0x3cu, 0xf1u, 0xdeu, 0xafu, 0x80u,
            0x1au, 0x35u, 0x44u, 0x6bu, 0xa6u, 0x89u, 0xf8u, 0xd7u,
            0x90u, 0xbfu, 0xceu, 0xe1u, 0x2cu, 0x03u, 0x72u, 0x5du,
            0xc7u, 0xe8u, 0x99u, 0xb6u, 0x7bu, 0x54u, 0x25u, 0x0au,
            0x3eu, 0x11u, 0x60u, 0x4fu, 0x82u, 0xadu, 0xdcu, 0xf3u,
            0x69u, 0x46u, 0x37u, 0x18u, 0xd5u, 0xfau, 0x8bu, 0xa4u,
            0x05u, 0x2au, 0x5bu, 0x74u, 0xb9u, 0x96u, 0xe7u, 0xc8u,
            0x52u, 0x7du, 0x0cu, 0x23u, 0xeeu, 0xc1u, 0xb0u, 0x9fu,
            0xabu, 0x84u, 0xf5u, 0xdau, 0x17u, 0x38u, 0x49u, 0x66u,
            0xfcu, 0xd3u, 0xa2u, 0x8du, 0x40u, 0x6fu, 0x1eu, 0x31u,
            0x76u, 0x59u, 0x28u, 0x07u, 0xcau, 0xe5u, 0x94u, 0xbbu,
            0x21u, 0x0eu, 0x7fu, 0x50u, 0x9du, 0xb2u, 0xc3u, 0xecu,
            0xd8u, 0xf7u, 0x86u, 0xa9u, 0x64u, 0x4bu, 0x3au, 0x15u,
            0x8fu, 0xa0u, 0xd1u, 0xfeu, 0x33u, 0x1cu, 0x6du, 0x42u,
        )

        /**
         * Lets callers write RemoteStartKey(secret) to get a Result that holds either the derived
         * key or an MBBError.
         */
        public operator fun invoke(secretKey: String): Result<RemoteStartKey, MBBError> {
            return calculateRemoteStartKey(secretKey)
        }

        /**
         * Calculates remote start key locally based on secret key.
         */
        private fun calculateRemoteStartKey(secretKey: String): Result<RemoteStartKey, MBBError> {
            // Accepts only 16 hex characters, which is 8 bytes; an empty string fails the hex
            // parse, and longer strings fail either the parse or the length check.
            if (!isHexadecimal(secretKey) || secretKey.length != 16) {
                Logger.w("mbbconnector") { "Failed to Generate Remote Start key. Invalid secret key." }
                return Failure(
                    MBBError.MobileDevicePairing(
                        MobileDevicePairingError.InvalidSecretKeyLength(
                            context = ContextualizedErrorContext.withReason(reason = "Secret key must be 8 bytes long."),
                        ),
                    ),
                )
            }

            // Splits the secret into two 32-bit halves; as unsigned values, "FFFFFFFF" still fits.
            val key1 = secretKey.slice(0..7).toUInt(16)
            val key2 = secretKey.slice(8..15).toUInt(16)

            // The cipher key is the secret followed by the bitwise complement of each half, 16 + 8
            // + 8 = 32 hex characters; for the secret 00000000FFFFFFFF the appended part is
            // FFFFFFFF00000000.
            val key = secretKey + key1.inv().toHexString(8) + key2.inv().toHexString(8)

            // Any exception raised during encryption becomes a RemoteStartKeyGeneration failure
            // instead of propagating.
            try {
                val remoteStartKey = encryptXTEA(secretKey, key)
                return Success(RemoteStartKey(remoteStartKey))
            } catch (e: Exception) {
                Logger.w("mbbconnector") { "Failed to Generate Remote Start key.$e" }
                return Failure(
                    MBBError.MobileDevicePairing(
                        MobileDevicePairingError.RemoteStartKeyGeneration(
                            context = ContextualizedErrorContext.withUnderlyingError(throwable = e),
                        ),
                    ),
                )
            }
        }

        // Check if the string is hexadecimal
        internal fun isHexadecimal(secretKey: String): Boolean {
            // Parsing as an unsigned 64-bit number accepts at most 16 hex digits, so longer hex
            // strings also return false.
            return try {
                secretKey.toULong(16)
                true
            } catch (e: NumberFormatException) {
                false
            }
        }

        /**
         * Encrypts one 64-bit block and returns 16 hex characters; it reads only the first 16
         * characters of plain and the first 32 of key, throws if they are shorter, and throws
         * NumberFormatException on non-hex characters.
         */
        internal fun encryptXTEA(
            plain: String,
            key: String,
        ): String {
            // Initialize variables
            var v0 = plain.slice(0..7).toUInt(16) // Part 1 of 2 of the data block
            var v1 = plain.slice(8..15).toUInt(16) // Part 2 of 2 of the data block
            // All cipher arithmetic is on UInt, so additions and shifts wrap modulo 2^32.
            var sum = 0u
            val delta = 0x9e3779b9u // Constant value used in the algorithm
            val rounds = 32 // Number of rounds in the algorithm
            val mask = 4u // Number of key parts; mask - 1 selects the corresponding key value

            // Convert the key to a list of Longs
            val keyParts = listOf(
                key.slice(0..7).toLong(16),
                key.slice(8..15).toLong(16),
                key.slice(16..23).toLong(16),
                key.slice(24..31).toLong(16),
            )

            // Run the XTEA algorithm
            for (i in 0 until rounds) {
                // The first half-round picks its key word from the low two bits of sum before sum
                // advances, so in round 0 it uses key word 0.
                val key0 = keyParts[(sum and (mask - 1u)).toInt()].toUInt()
                val shift1 = (v1 shl 4) xor (v1 shr 5)
                val shiftSum1 = key0 + sum
                val s1 = shift1 + v1
                val xor1 = shiftSum1 xor s1

                // Update v0
                v0 += xor1

                // Update sum
                sum += delta

                // The second half-round uses the updated v0 and picks its key word from bits 11
                // and 12 of the advanced sum, so the two halves usually use different key words.
                val shift2 = (v0 shl 4) xor (v0 shr 5)
                val key1 = keyParts[((sum shr 11) and (mask - 1u)).toInt()].toUInt()
                val s2 = shift2 + v0
                val shiftSum2 = key1 + sum
                val xor2 = s2 xor shiftSum2

                // Update v1
                v1 += xor2
            }

            // Convert the encrypted data back to hexadecimal
            return v0.toHexString(length = 8) + v1.toHexString(length = 8)
        }

        /**
         * Returns the key stored for this VIN, or null when neither the VIN nor the legacy entry
         * exists; a failed read is passed on as a Failure.
         */
        internal fun retrieveFromKeychain(
            vin: String,
            keychain: Keychain,
            keychainKey: String,
        ): Result<RemoteStartKey?, Keychain.Error> =
            when (
                val retrieveResult = keychain.retrieve(
                    key = keychainKey,
                    instantiate = {
                        Json.decodeFromJsonElement<MutableMap<String, RemoteStartKey>>(it)
                    },
                )
            ) {
                is Failure -> Failure(retrieveResult.error)
                is Success -> {
                    // Falls back to the legacy "remoteStartKey" entry and migrates it to the VIN entry
                    val remoteStartKey = retrieveResult.result?.get(vin)?.remoteStartKey
                        ?: retrieveResult.result?.get("remoteStartKey")?.remoteStartKey?.also {
                            // Moves the legacy value under the VIN key in the same map, so later
                            // lookups find it directly.
                            val updatedMap = retrieveResult.result?.minus(
                                key = "remoteStartKey",
                            )?.plus(
                                pair = vin to RemoteStartKey(it),
                            )

                            // This write uses KeyAccessibilityAlways; writeToKeychain and
                            // removeFromKeychain call store without an accessibility argument.
                            keychain.store(
                                key = keychainKey,
                                obj = updatedMap,
                                accessibility = KeyAccessibilityAlways(),
                                toJson = {
                                    Json.encodeToJsonElement<Map<String, RemoteStartKey>?>(value = it)
                                },
                            )
                        }
                    // The found string is wrapped again so callers get a RemoteStartKey value or
                    // null.
                    Success(remoteStartKey?.let { RemoteStartKey(it) })
                }
            }

        /**
         * Deletes only this VIN's entry and writes the map back; other VINs stay stored, and a
         * failed read returns its error without writing.
         */
        internal fun removeFromKeychain(
            vin: String,
            keychain: Keychain,
            keychainKey: String,
        ): Keychain.Error? {
            return when (
                val retrieveResult = keychain.retrieve(
                    key = keychainKey,
                    instantiate = {
                        Json.decodeFromJsonElement<Map<String, RemoteStartKey>>(it)
                    },
                )
            ) {
                is Failure -> retrieveResult.error

                is Success -> {
                    // When nothing is stored yet, an empty map is written; removing a VIN that is
                    // not present rewrites the map unchanged.
                    val updateStorage = retrieveResult.result?.minus(key = vin) ?: emptyMap()

                    keychain.store(
                        key = keychainKey,
                        obj = updateStorage,
                        toJson = {
                            Json.encodeToJsonElement<Map<String, RemoteStartKey>>(value = it)
                        },
                    )
                }
            }
        }
    }
}
