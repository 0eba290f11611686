/*
 * Offers three hash choices for a pinning configuration's fingerprint, including NONE.
 */
package technology.cariad.cat.httpclient.requestmanager

enum class HashType {
    NONE, SHA1, SHA256
}
