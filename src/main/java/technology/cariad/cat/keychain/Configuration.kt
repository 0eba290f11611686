/*
 * Describes a keychain by a type string and its master key prefix.
 */
package technology.cariad.cat.keychain

interface Configuration {
    val type: String
    val masterKeyPrefix: String
}
