/*
 * Marker interface with no members, extended by ContextualizedError.
 */
package technology.cariad.cat.utility.error

interface SDKError
